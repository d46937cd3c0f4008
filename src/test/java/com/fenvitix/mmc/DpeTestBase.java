package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvitix.mmc.views.activities.LoginActivity;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The DPE forms as the primary-only officer reaches them: a device with location on, the app's
 * permissions granted and a network fix, logged in through LoginActivity into OfficerActivity.
 * The camera is answered as a camera app would: it writes a JPEG where EXTRA_OUTPUT points while
 * the host is stopped, and the host comes back with RESULT_OK.
 */
public abstract class DpeTestBase extends AppTest {
    static final String PRIMARY_SCHOOL = "11110001";
    static final double LAT = 23.8583, LNG = 90.2667;

    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    protected ActivityController<OfficerActivity> host;

    @After
    public void restoreSpinners() {
        System.clearProperty(REAL_SPINNERS);
    }

    @Before
    public void prepareDevice() throws Exception {
        // Spinners report a pick as Android does, once, after layout. By default Robolectric's
        // AbsSpinner also calls the listener from setSelection itself: every pick twice.
        System.setProperty(REAL_SPINNERS, "true");
        deviceReady(LAT, LNG);
    }

    /** Logs the primary-only officer in through LoginActivity and keeps the host it opens. */
    protected OfficerActivity logInPrimaryOfficer() {
        LoginActivity login = open(launch(null));
        ((TextView) login.findViewById(R.id.user_name)).setText("primary");
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.sign_in_button).performClick();
        host = Robolectric.buildActivity(OfficerActivity.class, nextStarted(login)).setup();
        waitFor("officer home", () -> screen() instanceof OfficerHomeFragment);
        return host.get();
    }

    protected Fragment screen() {
        return host.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(screen()) && screen().isResumed());
        return (T) screen();
    }

    /** A view of the screen shown now (the one leaving may still be animating out). */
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

    /** The first view under root showing exactly this text (a checkbox, a row). */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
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

    /** The dialog shown last, once it is showing. */
    protected Dialog dialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        waitFor("the click to settle", () -> true);
    }

    /** Taps the trigger, and answers the camera it opens with a photo. */
    protected void takePhoto(View trigger) {
        trigger.performClick();
        Activity activity = host.get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the camera was not opened", request);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        host.pause().stop();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(40, 120, 200));
        try (OutputStream out = new FileOutputStream(new File(activity.getCacheDir(), output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        host.restart();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        host.resume();
        waitFor("the photo to settle", () -> true);
    }
}
