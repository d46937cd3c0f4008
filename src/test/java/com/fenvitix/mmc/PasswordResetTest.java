/*
 * Tests the forgot-password screen reached from the login screen. A submitted email goes to the
 * server, and the reply appears in a message view whose colour shows success or failure. Each test
 * must call openReset first, because submit, message and waitForMessage all read the reset field
 * that it sets. Counting the server's recorded posts to auth/forgot before and after shows whether
 * a request was really made.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvitix.mmc.views.activities.LoginActivity;
import com.fenvitix.mmc.views.activities.PasswordResetActivity;

import org.junit.Test;

/** The password reset request, reached from the login screen's forgot-password button. */
public class PasswordResetTest extends SessionTest {

    /**
     * Set by openReset and null until then.
     */
    private PasswordResetActivity reset;

    private void openReset() {
        LoginActivity login = open(launch(null));
        login.findViewById(R.id.forget_password_button).performClick();
        // The reset screen is built from the intent that the forgot-password click started.
        reset = open(nextStarted(login));
    }

    private void submit(String email) {
        ((TextView) reset.findViewById(R.id.et_email)).setText(email);
        reset.findViewById(R.id.btn_submit_forget_password).performClick();
    }

    private TextView message() {
        return reset.findViewById(R.id.password_reset_message);
    }

    /**
     * The message view becomes visible only after the server's answer arrives, so the test waits
     * on its visibility.
     */
    private void waitForMessage() {
        waitFor("the server's message", () -> message().getVisibility() == View.VISIBLE);
    }

    @Test
    public void knownEmailShowsTheServersSuccessAndBackLeaves() {
        // The count is taken first so the test can check for exactly one new post, whatever
        // earlier tests have sent.
        int before = server().posted("auth/forgot").size();
        openReset();

        submit("school1@example.org");
        waitForMessage();

        assertEquals("school1@example.org ঠিকানায় পাসওয়ার্ড পুনরুদ্ধারের নির্দেশনা পাঠানো হয়েছে।", message().getText().toString());
        assertEquals(ContextCompat.getColor(reset, R.color.flat_green_2), message().getCurrentTextColor());
        // On success the email field is hidden and only the message stays on screen.
        assertEquals(View.GONE, reset.findViewById(R.id.et_email).getVisibility());
        assertEquals(before + 1, server().posted("auth/forgot").size());
        // The new post carries userId 1, the user the server matched to the submitted email.
        assertEquals(1, server().posted("auth/forgot").get(before).userId);

        reset.findViewById(R.id.back_button_password_reset).performClick();
        assertTrue(reset.isFinishing());
    }

    @Test
    public void unknownEmailShowsTheFailureAndBackReturnsToTheForm() {
        openReset();

        submit("nobody@example.org");
        waitForMessage();

        assertEquals("এই ইমেইল ঠিকানার কোনো ব্যবহারকারী পাওয়া যায়নি।", message().getText().toString());
        assertEquals(ContextCompat.getColor(reset, R.color.flat_red_2), message().getCurrentTextColor());

        // After a failure, the first back press returns to the form: the message is hidden and the
        // field and submit button come back. Only the second back press finishes the activity.
        reset.onBackPressed();
        assertFalse(reset.isFinishing());
        assertEquals(View.GONE, message().getVisibility());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.et_email).getVisibility());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.btn_submit_forget_password).getVisibility());

        reset.onBackPressed();
        assertTrue(reset.isFinishing());
    }

    @Test
    public void emptyAndMalformedEmailsAreRefused() {
        int before = server().posted("auth/forgot").size();
        openReset();

        // Both refusals happen on the phone. The empty field and the address that ends without a
        // dot each bring up a snackbar.
        submit("");
        assertSnackbar(reset, "অনুগ্রহ করে ইমেইল এড্রেস লিখুন");
        submit("school1@example");
        assertSnackbar(reset, "ভুল ইমেইল এড্রেস!");

        // settle gives any request started by mistake time to arrive, before the test checks that
        // nothing was posted and no message appeared.
        settle(300);
        assertEquals(View.GONE, message().getVisibility());
        assertEquals(before, server().posted("auth/forgot").size());
    }
}
