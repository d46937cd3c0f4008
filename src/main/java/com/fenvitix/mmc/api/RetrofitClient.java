package com.fenvitix.mmc.api;

import android.content.Context;

import com.fenvitix.mmc.exceptions.NoConnectivityException;
import com.fenvitix.mmc.helper.Util;

import androidx.core.content.ContextCompat;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance behind ApiClient. Every call first checks connectivity: with no
 * active network it fails with NoConnectivityException, whose message Util.showFailedSnackbarRetrofit
 * shows as is.
 */
public class RetrofitClient {

    private RetrofitClient() {
    }

    public static Retrofit getClient(Context context, String baseUrl) {
        // ApiClient keeps the result for the life of the process, so hold the application context
        // rather than the calling activity.
        final Context appContext = context.getApplicationContext();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    if (!Util.isInternetAvailable(appContext)) {
                        throw new NoConnectivityException();
                    }
                    return chain.proceed(chain.request());
                })
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                // callbacks on the main thread, as Retrofit does on a device
                .callbackExecutor(ContextCompat.getMainExecutor(appContext))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
