// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics; its service cannot be had):
// log lines go to the device log, as Crashlytics.log(priority, tag, msg) also does, and the user
// identifier is kept for the (never sent) crash report. Needs no Fabric initialisation.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static String userIdentifier;

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg == null ? "null" : msg);
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
