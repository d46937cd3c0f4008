/*
 * Supplies the paging library with sent message sources. Each create() call, made whenever a fresh
 * source is needed after invalidation, builds a new MessageSentDataSource that shares this
 * factory's context and error listener. The newest source is kept in latestSource and posted to
 * sourceLiveData; postValue lets the post happen from a background thread.
 */
package com.fenvitix.mmc.datasourcefactory;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.fenvitix.mmc.datasources.MessageSentDataSource;
import com.fenvitix.mmc.listeners.OnPagedDataSourceErrorListener;
import com.fenvitix.mmc.models.pojos.GetMessageSubData;

public class MessageSentDataSourceFactory extends DataSource.Factory<Long, GetMessageSubData>
{
    private Context mContext;
    private OnPagedDataSourceErrorListener mListener;

    private MutableLiveData<MessageSentDataSource> sourceLiveData = new MutableLiveData<>();
    private MessageSentDataSource latestSource;

    public MessageSentDataSourceFactory(Context context, OnPagedDataSourceErrorListener listener)
    {
        this.mContext = context;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public DataSource<Long, GetMessageSubData> create()
    {
        MessageSentDataSource source = new MessageSentDataSource(mContext, mListener);
        latestSource = source;

        sourceLiveData.postValue(source);
        return latestSource;
    }
}
