/*
 * Drives `LoginActivity` through `signIn`, which opens the app with no intent, fills both fields
 * and taps sign in. Each test then checks the snackbar shown, the next activity started, and what
 * `SharedPrefAssistant` and the stored Realm user hold. Refused input must start nothing and store
 * nothing; a good login stores the user and opens the host that matches the account, institute or
 * officer. The last test counts posts to `my/device_id` across two launches after a login, to show
 * the FCM token is sent once only.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.activities.LoginActivity;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

import java.util.List;

import server.StandInServer;

/** Logging in, and the FCM token that a launch after login sends once. */
public class LoginTest extends SessionTest {

    /**
     * `launch(null)` starts the app as a plain launch; with no one logged in, it opens on the
     * login screen.
     */
    private static LoginActivity signIn(String userName, String password) {
        LoginActivity login = open(launch(null));
        ((TextView) login.findViewById(R.id.user_name)).setText(userName);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    @Test
    public void emptyUserNameThenEmptyPasswordAreRefused() {
        // The user name is checked first, so its snackbar is shown even though the password is
        // filled.
        LoginActivity login = signIn("", "123456");
        assertSnackbar(login, "অনুগ্রহ করে ইউজার নেম লিখুন");

        ((TextView) login.findViewById(R.id.user_name)).setText("school1");
        ((TextView) login.findViewById(R.id.password)).setText("");
        login.findViewById(R.id.sign_in_button).performClick();
        // With the name filled and the password empty, the password's own snackbar is shown.
        assertSnackbar(login, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8");
        // Neither refusal started another activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = signIn("school1", "654321");

        // The snackbar carries the message the server returned for the bad password.
        assertSnackbar(login, "কিছু একটা সমস্যা! ইউজার নেম অথবা পাসওয়ার্ড সঠিক নয়।");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SharedPrefAssistant.isUserLoggedIn(login));
    }

    @Test
    public void instituteUserIsStoredAndOpensInstituteHost() {
        // Mixed case and a trailing space still log in, and the name is stored as `school1`.
        LoginActivity login = signIn("School1 ", "123456");

        assertEquals(InstituteActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("school1", SharedPrefAssistant.getUserName(login));
        // The institute account's group id; the officer test below expects 13 for `zilla`.
        assertEquals(20, SharedPrefAssistant.getUserGroupID(login));
        assertFalse(SharedPrefAssistant.getUserToken(login).isEmpty());
        UsersInfoRealmModel user = SharedPrefAssistant.getUserFromDb();
        assertEquals("institute-admin", user.getRole());
        assertEquals("108001", user.getInstituteCode());
    }

    @Test
    public void officerIsStoredWithHisAreaAndOpensOfficerHost() {
        LoginActivity login = signIn("zilla", "123456");

        assertEquals(OfficerActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(13, SharedPrefAssistant.getUserGroupID(login));
        UsersInfoRealmModel user = SharedPrefAssistant.getUserFromDb();
        assertEquals("zilla-admin", user.getRole());
        assertEquals("11", user.getZilaId());
        assertFalse(user.getZilaName().isEmpty());
    }

    @Test
    public void launchAfterLoginSendsTheFcmTokenOnceOnly() {
        // The server keeps posts from earlier tests, so counts are taken relative to `before`.
        int before = server().posted("my/device_id").size();
        logIn("division", "123456");

        // The first launch after login is the one that posts the token.
        launch(null);
        waitFor("the token to be sent", () -> server().posted("my/device_id").size() == before + 1);
        List<StandInServer.Posted> sent = server().posted("my/device_id");
        // The post is recorded against user id 3, the `division` account.
        assertEquals(3, sent.get(before).userId);
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, sent.get(before).get("device_id"));
        // Waiting for the sent flag ensures the second launch sees it already set.
        waitFor("the token marked sent", () -> SharedPrefAssistant.isFcmTokenSent(app));

        launch(null);
        // Gives a wrongly repeated post time to arrive before the count is checked again.
        settle(1000);
        assertEquals(before + 1, server().posted("my/device_id").size());
    }
}
