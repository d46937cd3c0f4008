/*
 * Receives Firebase Cloud Messaging callbacks and turns them into app actions: each new
 * registration token is handed to Util for upload, and each incoming message becomes a system
 * notification that opens SplashActivity in a fresh task. A data payload takes priority over a
 * notification payload. A data message is also stored through RealmHelper, and its intent carries
 * an extra that the notification-payload branch does not add.
 */
package com.fenvitix.mmc.services;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.db.RealmHelper;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.views.activities.SplashActivity;

import java.util.Map;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    static final String TAG = "MyFCMService";

    @Override
    public void onNewToken(String token) {
        Timber.d("Refreshed token: %s", token);
        // The token is forwarded at once; the service keeps no copy of it.
        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            processData(remoteMessage.getData());
        } else if (remoteMessage.getNotification() != null) { // Check if message contains a notification payload.
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
            // drops any existing task so the app restarts at the splash screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String notificationTitle = remoteMessage.getNotification().getTitle();
            // A null or empty title falls back to the app's full-name string resource.
            if (notificationTitle == null || notificationTitle.isEmpty()) {
                notificationTitle = getApplicationContext().getString(R.string.app_name_full_bn);
            }
            Util.sendNotification(this, notificationTitle, remoteMessage.getNotification().getBody(), intent);
        }
    }

    private void sendRegistrationToServer(String toke) {
        Util.sendRegistrationToServer(this.getApplicationContext(), toke);
    }

    private void processData(Map<String, String> data) {
        String title = data.get("title");
        String messageBody = data.get("message");
        // A data message with no body is dropped, so nothing is saved or shown. A null title is
        // not checked and is passed on as is.
        if (messageBody == null || messageBody.isEmpty()) return;

        // The message is saved before the notification is posted, so the stored record exists by
        // the time the user taps it.
        RealmHelper.Notification.saveNewNotification(title, messageBody);
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra(Util.INTENT_EXTRA_KEY_TARGET, Util.INTENT_EXTRA_VAL_TARGET_NOTIFICATION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Util.sendNotification(this, title, messageBody, intent);
    }

}
