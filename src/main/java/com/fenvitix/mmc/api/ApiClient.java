/*
 * Lazily builds one shared ApiInterface; the context matters only on the first call.
 */
package com.fenvitix.mmc.api;

import android.content.Context;

import com.fenvitix.mmc.helper.Constants;

public class ApiClient {
    /**
     * Read once when the class loads, so later changes to Constants.API are not seen.
     */
    private static final String BASE_URL = Constants.API;
    private static ApiInterface apiInterface;

    private ApiClient() {
    }

    public static ApiInterface getClient(Context context) {
        if (apiInterface == null) {
            apiInterface = RetrofitClient.getClient(context, BASE_URL).create(ApiInterface.class);
        }
        return apiInterface;
    }

}
