/*
 * Checks the notifications list that `NotificationFragment` shows, opened from the drawer of
 * either host or by launching with the extra `target` 3. `receive` feeds data messages straight
 * into the app's messaging service, which stores them for the list. `shownList` waits for the
 * fragment by its tag until it is visible and laid out, and `messages` reads the message line of
 * each row on screen, top first.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.services.MyFirebaseMessagingService;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.fragments.common.NotificationFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The notifications list, from the drawer of both hosts and from the launch extra target 3. */
public class NotificationTest extends AppTest {

    @Test
    public void instituteDrawerListsStoredNotificationsNewestFirst() {
        InstituteActivity host = logIn("school1", "123456");
        // Received first, so it must be listed below the later one.
        receive("সভা", "আগামীকাল সকাল ১০টায় সভা।");
        receive("ছুটি", "শুক্রবার অফিস বন্ধ।");

        View list = openFromDrawer(host);

        assertEquals("নোটিফিকেশন", host.getTitle().toString());
        List<String> messages = messages(list);
        // the daily evaluation may be listed too (it depends on yesterday's reports on the server)
        assertTrue(messages.toString(), messages.indexOf("শুক্রবার অফিস বন্ধ।") >= 0);
        // If the older message were missing, `indexOf` would give -1 and this check fails, because
        // the first index is at least 0.
        assertTrue(messages.toString(), messages.indexOf("শুক্রবার অফিস বন্ধ।") < messages.indexOf("আগামীকাল সকাল ১০টায় সভা।"));
    }

    @Test
    public void officerDrawerShowsTheEmptyStateWithoutNotifications() {
        // `upazila` has no stored notifications.
        OfficerActivity host = logIn("upazila", "123456");

        View list = openFromDrawer(host);

        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recycle_view_notifications).getVisibility());
        assertEquals(app.getString(R.string.notification_empty),
                ((TextView) list.findViewById(R.id.empty_layout)).getText().toString());
    }

    @Test
    public void officerLaunchWithTarget3OpensTheList() {
        logIn("division", "123456");
        receive("পরিদর্শন", "আজ দুটি প্রতিষ্ঠান পরিদর্শন করুন।");

        // The `target` extra set to 3 makes the host open straight on the notifications list.
        OfficerActivity host = open(launch(new Intent().putExtra("target", 3)));

        View list = shownList(host);
        assertEquals("নোটিফিকেশন", host.getTitle().toString());
        // An exact list: one row, the message just received.
        assertEquals(List.of("আজ দুটি প্রতিষ্ঠান পরিদর্শন করুন।"), messages(list));
    }

    /** A data message as Firebase hands it to the app's messaging service. */
    static void receive(String title, String message) {
        // Keys as a data message carries them; `from` names a topic sender.
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/debug");
        bundle.putString("title", title);
        bundle.putString("message", message);
        // The service is created through Robolectric and its handler called directly, with no
        // Firebase connection.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
    }

    private static View openFromDrawer(FragmentActivity host) {
        NavigationView drawer = host.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        return shownList(host);
    }

    /** The view of the notifications list, once it is shown and laid out. */
    static View shownList(FragmentActivity host) {
        waitFor("the notifications list", () -> {
            // Found by tag rather than by container, and checked for a height above 0, so its rows
            // are laid out before they are read.
            Fragment f = host.getSupportFragmentManager().findFragmentByTag("NotificationFragment");
            return f instanceof NotificationFragment && f.isVisible() && f.getView().getHeight() > 0;
        });
        return host.getSupportFragmentManager().findFragmentByTag("NotificationFragment").getView();
    }

    /** The message lines of the rows shown, top first. */
    static List<String> messages(View list) {
        RecyclerView rows = list.findViewById(R.id.recycle_view_notifications);
        List<String> messages = new ArrayList<>();
        // `getChildCount` counts only the row views attached on screen, not the adapter's full
        // item count.
        for (int i = 0; i < rows.getChildCount(); i++) {
            messages.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_message)).getText().toString());
        }
        return messages;
    }
}
