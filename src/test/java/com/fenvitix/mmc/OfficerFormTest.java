package com.fenvitix.mmc;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/**
 * What the DPE and DSHE form tests share: a device with location on, the app's permissions granted
 * and a fix at hand; an officer logged in through LoginActivity into OfficerActivity, whose
 * lifecycle is kept for the camera; the form shown and its views.
 */
abstract class OfficerFormTest extends OfficerAppTest {
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    protected ActivityController<OfficerActivity> host;

    @Before
    public void prepareDevice() throws Exception {
        // Spinners report a pick as Android does, once, after layout. By default Robolectric's
        // AbsSpinner also calls the listener from setSelection itself: every pick twice.
        System.setProperty(REAL_SPINNERS, "true");
        deviceReady(LAT, LNG);
    }

    @After
    public void restoreSpinners() {
        System.clearProperty(REAL_SPINNERS);
    }

    /** Logs the officer in and waits for his home screen. */
    protected OfficerActivity logInOfficer(String userName) {
        host = logInKeepingHost(userName, "123456");
        waitForScreen(OfficerHomeFragment.class);
        return host.get();
    }

    protected Fragment screen() {
        return shown(host.get());
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        return waitShown(host.get(), type);
    }

    /** A view of the screen shown now (the one leaving may still be in the container). */
    protected View view(int id) {
        View view = screen().requireView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        waitFor("the input to settle", () -> true);
    }

    protected void click(int id) {
        view(id).performClick();
        waitFor("the click to settle", () -> true);
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        waitFor("the click to settle", () -> true);
    }

    /** The first view under root showing exactly this text (a checkbox, a row). */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the code into the lookup the form opened and goes on. */
    protected void lookUp(String code) {
        waitForScreen(RichEiinFragment.class);
        type(R.id.et_eiin, code);
        click(R.id.btn_next);
    }

    /** Taps the trigger and answers the camera it opens with a photo. */
    protected void takePhoto(View trigger) throws Exception {
        trigger.performClick();
        answerCamera(host);
        waitFor("the photo to settle", () -> true);
    }
}
