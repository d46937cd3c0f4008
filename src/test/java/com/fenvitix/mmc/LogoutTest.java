/*
 * Logs out from each host in two ways, the options menu and the drawer, always through a
 * confirmation dialog. `declineThenConfirm` takes the two ways in opposite orders for the
 * institute and officer hosts, so each way is both declined and confirmed once. Before asking, it
 * puts an unsent report into Realm, so a confirmed logout must clear reports as well as the stored
 * user and token.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.models.realmmodels.ReportRealmModel;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.views.activities.LoginActivity;

import org.junit.Test;

import io.realm.Realm;

/** Log out from the drawer and the options menu of both hosts, after a confirmation. */
public class LogoutTest extends SessionTest {

    /**
     * Checks that the latest dialog is showing and that it is the logout question, by title and
     * message.
     */
    private static Dialog confirmation() {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("লগ আউট", text(dialog, R.id.tv_title));
        assertEquals("আপনি কি লগ আউট করতে চান?", text(dialog, R.id.tv_message));
        return dialog;
    }

    /** Declining keeps the session; confirming clears the stored user and reports and opens LoginActivity. */
    private static void declineThenConfirm(Activity host, Runnable askOnce, Runnable askAgain) {
        // Report id 1 is written before logging out, so the count of 0 below shows logout deleted
        // it.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            ReportRealmModel unsent = new ReportRealmModel();
            unsent.setId(1);
            realm.insertOrUpdate(unsent);
        });

        askOnce.run();
        // Declining leaves the host running and the user still logged in.
        confirmation().findViewById(R.id.btn_negative).performClick();
        assertFalse(host.isFinishing());
        assertTrue(SharedPrefAssistant.isUserLoggedIn(host));

        askAgain.run();
        confirmation().findViewById(R.id.btn_positive).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        assertTrue(host.isFinishing());
        // After confirming, the stored user id reads 0 and the token reads empty.
        assertEquals(0, SharedPrefAssistant.getUserID(host));
        assertEquals("", SharedPrefAssistant.getUserToken(host));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(UsersInfoRealmModel.class).count());
        assertEquals(0, realm.where(ReportRealmModel.class).count());
    }

    private static Runnable optionsMenu(Activity host) {
        // Uses Robolectric's shadow to click the logout item as if chosen from the options menu.
        return () -> shadowOf(host).clickMenuItem(R.id.action_logout);
    }

    private static Runnable drawer(Activity host) {
        return () -> tapDrawerItem(host, R.id.nav_logout);
    }

    @Test
    public void instituteHostOptionsMenuThenDrawer() {
        Activity host = logIn("school1", "123456");
        declineThenConfirm(host, optionsMenu(host), drawer(host));
    }

    @Test
    public void officerHostDrawerThenOptionsMenu() {
        Activity host = logIn("upazila", "123456");
        declineThenConfirm(host, drawer(host), optionsMenu(host));
    }
}
