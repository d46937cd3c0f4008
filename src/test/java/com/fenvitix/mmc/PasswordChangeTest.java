/*
 * Drives the profile's password-change form in an officer host and checks the form's own field
 * errors as well as the server's answers. Each test logs in, opens the profile from the drawer,
 * taps the change button and fills the three fields through send. passwordForm returns the form
 * view, and send and error both work on that view. The first test changes the password on the
 * server, so its finally block logs in with the new password through the API and, if that works,
 * sets the old password back so later logins still succeed.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.models.pojos.LoginPojo;
import com.fenvitix.mmc.views.activities.OfficerActivity;

import org.junit.Test;

import retrofit2.Response;

/** The password change from the profile; the server checks the old password. */
public class PasswordChangeTest extends CommonScreenTest {

    @Test
    public void rightChangeLetsTheUserLogInWithTheNewPassword() throws Exception {
        OfficerActivity host = logIn("division", "123456");
        View form = passwordForm(host);
        assertEquals("পাসওয়ার্ড পরিবর্তন", host.getTitle().toString());

        // Everything after the change is sent sits inside the try, so the restore in finally still
        // runs when an assertion fails partway.
        try {
            send(form, "123456", "n3w-pass", "n3w-pass");

            assertEquals("আপনার পাসওয়ার্ড সফল ভাবে পরিবর্তন করা হয়েছে।", confirmSuccess());
            // Waiting for ProfileFragment shows that the screen returned to the profile after the
            // success dialog.
            screen(host, "ProfileFragment", v -> true);
            logOut(host);
            assertTrue(logIn("division", "n3w-pass") instanceof OfficerActivity);
        } finally {
            // The restore calls the API synchronously with execute() and does not use the UI. The
            // old password is set back only when this login reports status 1, and the token from
            // that login is used to do it.
            Response<LoginPojo> login = ApiClient.getClient(host).doUserLogin("division", "n3w-pass").execute();
            if (login.body().getStatus() == 1) {
                ApiClient.getClient(host).updatePassword(login.body().getToken(), "n3w-pass", "123456", "123456").execute();
            }
        }
    }

    @Test
    public void formAndServerRefuseAWrongChange() {
        OfficerActivity host = logIn("zilla", "123456");
        View form = passwordForm(host);

        // With the old password empty, the form itself catches the error and marks that field.
        send(form, "", "n3w-pass", "n3w-pass");
        assertEquals("আগের পাসওয়ার্ড দিন!", error(form, R.id.et_old_password));

        // Once the old password is filled in, its error clears and reads null. The two new fields
        // differ ("n3w-pass" against "n3w-pas"), so the error moves to the repeat field.
        send(form, "123456", "n3w-pass", "n3w-pas");
        assertNull(error(form, R.id.et_old_password));
        assertEquals("পাসওয়ার্ড দুটি মেলেনি!", error(form, R.id.et_new_password_again));

        // Both local checks pass here, so the request reaches the server. The server rejects the
        // wrong old password, and its message comes back in a snackbar.
        send(form, "654321", "n3w-pass", "n3w-pass");
        assertEquals("কিছু একটা সমস্যা! পুরনো পাসওয়ার্ড সঠিক নয়।", snackbarText(host));
    }

    private static View passwordForm(OfficerActivity host) {
        View profile = fromDrawer(host, R.id.nav_profile, "ProfileFragment", v -> true);
        tap(profile, R.id.btn_change_password);
        return screen(host, "PasswordChangeFragment", v -> true);
    }

    private static void send(View form, String old, String password, String again) {
        type(form, R.id.et_old_password, old);
        type(form, R.id.et_new_password, password);
        type(form, R.id.et_new_password_again, again);
        tap(form, R.id.btn_update);
    }

    /**
     * Turns the field's error into a String, or returns null when no error is set, so assertNull
     * can confirm that an earlier error was cleared.
     */
    private static String error(View form, int field) {
        CharSequence error = ((EditText) form.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }
}
