// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase; Google's
// servers cannot be had): each event is recorded to the device log under the tag "FA", as the SDK
// does with verbose logging on.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: origin=app, name=").append(name).append(", params={");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.v("FA", text.append('}').toString());
    }
}
