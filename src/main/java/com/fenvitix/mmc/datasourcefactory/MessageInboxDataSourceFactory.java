/*
 * Supplies the paging library with inbox message sources. Each create() call, made whenever a
 * fresh source is needed after invalidation, builds a new MessageInboxDataSource that shares this
 * factory's context and error listener. The newest source is kept in latestSource and posted to
 * sourceLiveData; postValue lets the post happen from a background thread.
 */
package com.fenvitix.mmc.datasourcefactory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.fenvitix.mmc.datasources.MessageInboxDataSource;
import com.fenvitix.mmc.listeners.OnPagedDataSourceErrorListener;
import com.fenvitix.mmc.models.pojos.GetMessageSubData;

public class MessageInboxDataSourceFactory extends DataSource.Factory<Long, GetMessageSubData>
{
    private Context mContext;
    private OnPagedDataSourceErrorListener mListener;

    private MutableLiveData<MessageInboxDataSource> sourceLiveData = new MutableLiveData<>();
    private MessageInboxDataSource latestSource;

    public MessageInboxDataSourceFactory(Context context, OnPagedDataSourceErrorListener listener)
    {
        this.mContext = context;
        this.mListener = listener;
    }


    @NonNull
    @Override
    public DataSource<Long, GetMessageSubData> create()
    {
        MessageInboxDataSource source = new MessageInboxDataSource(mContext, mListener);
        latestSource = source;

        sourceLiveData.postValue(source);
        return latestSource;
    }
}
