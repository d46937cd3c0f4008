/*
 * Checks two screens reached from a logged-in session. Each test logs in as a different user and
 * then follows the intents each tap starts: nextStarted waits for the intent and open builds the
 * activity it names. The tests check the text and visibility shown, and each ends by tapping the
 * back button and asserting the screen is finishing.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.views.activities.AboutActivity;
import com.fenvitix.mmc.views.activities.FaqActivity;

import org.junit.Test;

/** About from the drawer, and FAQ from the error dialog's FAQ button. */
public class AboutFaqTest extends SessionTest {

    @Test
    public void aboutFromDrawerShowsVersionAndLinksAndGoesBack() {
        Activity host = logIn("school1", "123456");
        tapDrawerItem(host, R.id.nav_about);
        AboutActivity about = open(nextStarted(host));

        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        assertEquals("সংস্করণ ২.০.০.২০০০০০-dshe-debug\n(127.0.0.1)", version);
        // In this build only one of the two logos shows: dpe_logo is hidden and iv_dshe is
        // visible.
        assertEquals(View.GONE, about.findViewById(R.id.dpe_logo).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_dshe).getVisibility());

        // Tapping the logo does not open the link at once: it first asks in a dialog, and only the
        // positive button starts the view intent.
        about.findViewById(R.id.iv_a2i).performClick();
        Dialog ask = latestDialog();
        assertEquals("আপনি কি এই লিঙ্কে যেতে চান - a2i.gov.bd?", text(ask, R.id.tv_title));
        ask.findViewById(R.id.btn_positive).performClick();
        Intent link = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://a2i.gov.bd", link.getDataString());

        about.findViewById(R.id.img_btn_back).performClick();
        // Back finishes the activity rather than starting another, so isFinishing is what is
        // checked.
        assertTrue(about.isFinishing());
    }

    @Test
    public void errorDialogFaqButtonOpensTheRemoteConfigFaq() {
        Activity host = logIn("upazila", "123456");
        Util.showErrorMessageDialog(host, null, "রিপোর্টটি দাখিল করা যায়নি!");
        Dialog error = latestDialog();
        assertEquals("রিপোর্টটি দাখিল করা যায়নি!", text(error, R.id.message));

        error.findViewById(R.id.btn_faq).performClick();
        // The FAQ button closes the error dialog as well as starting the FAQ screen.
        assertFalse(error.isShowing());
        FaqActivity faq = open(nextStarted(host));

        String shown = ((TextView) faq.findViewById(R.id.tv_faq)).getText().toString();
        // Only the start of the FAQ text is pinned, and no '<' may remain, so raw markup tags
        // never reach the screen.
        assertTrue(shown, shown.startsWith("প্রশ্নঃ লগইন করতে পারছি না, কী করব?\nউত্তরঃ"));
        assertFalse(shown, shown.contains("<"));
        faq.findViewById(R.id.img_btn_back).performClick();
        assertTrue(faq.isFinishing());
    }
}
