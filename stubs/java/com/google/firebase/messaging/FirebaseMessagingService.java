// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging): the
// service an app extends to receive push messages and new tokens. Firebase's part, handing over a
// RemoteMessage or a token, is played by whoever holds the service (a test, or a host in its place).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
