/*
 * Loads the user's sent messages page by page for the paging library, with pages numbered from 1.
 * loadInitial asks for page 1 and loadAfter asks for the page in params.key; each call sends the
 * stored user token and waits on a synchronous Retrofit request. Messages reach the paging
 * callback only for an HTTP 200 reply whose body status is 1. Every other reply, and every
 * exception, is reported through the error listener, and that load's paging callback is left
 * uncalled.
 */
package com.fenvitix.mmc.datasources;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.listeners.OnPagedDataSourceErrorListener;
import com.fenvitix.mmc.models.pojos.GetMessageResponse;
import com.fenvitix.mmc.models.pojos.GetMessageSubData;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Response;

public class MessageSentDataSource extends PageKeyedDataSource<Long, GetMessageSubData>
{
    private Context mContext;
    private OnPagedDataSourceErrorListener mListener;

    public MessageSentDataSource(Context context, OnPagedDataSourceErrorListener listener)
    {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Long> params, @NonNull PageKeyedDataSource.LoadInitialCallback<Long, GetMessageSubData> callback)
    {
        try
        {
            Response<GetMessageResponse> response = ApiClient.getClient(mContext)
                    .getSentMessagesPaged(SharedPrefAssistant.getUserToken(mContext.getApplicationContext()), 1L)
                    .execute();
            // Requiring exactly 200 on top of isSuccessful turns other 2xx replies, such as 204,
            // into errors.
            if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK)
            {
                GetMessageResponse responseBody = response.body();
                // Within a 200 reply, a status other than 1 is the server refusing the request,
                // and its message becomes the error text.
                if (responseBody.getStatus() == 1)
                {
                    List<GetMessageSubData> messageSubDataArray = responseBody.getData();
                    // The null previous key marks page 1 as the start; the next key 2 is what
                    // loadAfter receives first.
                    callback.onResult(messageSubDataArray, null, 2L);
                } else
                {
                    mListener.onError(new Exception(response.body().getMessage()));
                }
            } else
            {
                mListener.onError(new Exception("Error code: " + response.code() + " & Message: " + response.message()));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            mListener.onError(e);
        }
    }

    /**
     * Nothing is loaded before page 1, and the null previous key from the initial load keeps this
     * from being asked for.
     */
    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Long> params, @NonNull PageKeyedDataSource.LoadCallback<Long, GetMessageSubData> callback)
    {
        //nothing
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Long> params, @NonNull PageKeyedDataSource.LoadCallback<Long, GetMessageSubData> callback)
    {
        try
        {
            Response<GetMessageResponse> response = ApiClient.getClient(mContext)
                    .getSentMessagesPaged(SharedPrefAssistant.getUserToken(mContext.getApplicationContext()), params.key)
                    .execute();
            if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK)
            {
                GetMessageResponse responseBody = response.body();
                if (responseBody.getStatus() == 1)
                {
                    List<GetMessageSubData> messageSubDataArray = responseBody.getData();
                    // The next key is the current key plus one, for example page 4 leads to a
                    // request for page 5.
                    callback.onResult(messageSubDataArray, params.key + 1);
                } else
                {
                    mListener.onError(new Exception(response.body().getMessage()));
                }
            } else
            {
                mListener.onError(new Exception("Error code: " + response.code() + " & Message: " + response.message()));
            }
        } catch (Exception e)
        {
            // Thrown failures from the request or from reading the body go to the listener
            // unchanged.
            e.printStackTrace();
            mListener.onError(e);
        }
    }
}
