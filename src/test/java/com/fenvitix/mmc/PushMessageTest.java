/*
 * Feeds RemoteMessages straight into MyFirebaseMessagingService and checks the system
 * notifications it posts and the notification records it keeps in Realm. A data message with a
 * title and text is stored and notified, and tapping its notification leads to the list that shows
 * it. A notification-only message is notified under the app's name without being stored. A data
 * message with empty text is dropped. A new FCM token is sent to the server for the logged-in
 * user.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.models.realmmodels.NotificationRealmModel;
import com.fenvitix.mmc.services.MyFirebaseMessagingService;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.activities.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import io.realm.Realm;
import server.StandInServer;

/** Push messages reaching MyFirebaseMessagingService, and the new FCM token. */
public class PushMessageTest extends AppTest {

    @Test
    public void dataMessageIsStoredAndItsNotificationOpensTheList() {
        logIn("school1", "123456");

        // NotificationTest.receive delivers a data message with this title and text to the
        // service.
        NotificationTest.receive("নতুন নির্দেশনা", "প্রতিদিন ক্লাসের রিপোর্ট পাঠান।");

        Notification shown = notification("প্রতিদিন ক্লাসের রিপোর্ট পাঠান।");
        assertEquals("নতুন নির্দেশনা", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The saved intent of the PendingIntent is what a tap would start. Launching it must reach
        // the institute host with the message in its list.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        InstituteActivity host = open(launch(tapped));
        assertTrue(NotificationTest.messages(NotificationTest.shownList(host)).contains("প্রতিদিন ক্লাসের রিপোর্ট পাঠান।"));
    }

    @Test
    public void notificationOnlyMessageIsNotifiedUnderTheAppName() {
        launch(null);
        Bundle bundle = new Bundle();
        // The gcm.notification keys make RemoteMessage carry a notification payload, with no data
        // title or message.
        bundle.putString("from", "/topics/debug");
        bundle.putString("gcm.notification.body", "অ্যাপের নতুন সংস্করণ এসেছে।");

        service().onMessageReceived(new RemoteMessage(bundle));

        Notification shown = notification("অ্যাপের নতুন সংস্করণ এসেছে।");
        assertEquals(app.getString(R.string.app_name_full_bn), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The tap intent carries no target other than the default 0, and the message is not stored
        // in Realm.
        assertEquals(0, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("target", 0));
        assertEquals(0, Realm.getDefaultInstance().where(NotificationRealmModel.class).count());
    }

    @Test
    public void dataMessageWithoutTextIsIgnored() {
        launch(null);
        Bundle bundle = new Bundle();
        bundle.putString("title", "শিরোনাম");
        // The title is present but the message is empty, so neither a notification nor a record
        // may appear.
        bundle.putString("message", "");

        service().onMessageReceived(new RemoteMessage(bundle));

        assertEquals(0, notifications().size());
        assertEquals(0, Realm.getDefaultInstance().where(NotificationRealmModel.class).count());
    }

    @Test
    public void newTokenIsSentForTheLoggedInUser() {
        logIn("school1", "123456");
        // nanoTime makes the token differ from any token sent before, so the post found below
        // belongs to this test.
        String token = "token-" + System.nanoTime();

        service().onNewToken(token);

        // The app sets the sent flag once the server has taken the token, so waiting on it avoids
        // racing the asynchronous request.
        waitFor("the token to be taken", () -> SharedPrefAssistant.isFcmTokenSent(app));
        List<StandInServer.Posted> posted = server().posted("my/device_id");
        StandInServer.Posted last = posted.get(posted.size() - 1);
        assertEquals(token, last.get("device_id"));
        // userId 1 is the school1 user logged in above.
        assertEquals(1, last.userId);
    }

    private static MyFirebaseMessagingService service() {
        // Builds a new service on each call and runs only create().
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The system notification whose text is the given message. */
    private Notification notification(String text) {
        for (Notification n : notifications()) {
            // A missing text becomes "null" through String.valueOf, which never matches a real
            // message.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        // The failure names the text sought and how many notifications were present.
        throw new AssertionError("no notification \"" + text + "\" among " + notifications().size());
    }
}
