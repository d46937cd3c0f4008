package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import org.junit.After;
import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.Map;

/**
 * The DSHE forms as the upazila officer (secondary, Savar) reaches them from the app's start, on a
 * device with network location on, the app's permissions granted and a fix at hand. The camera is
 * answered as a camera app would: the host is covered while a JPEG is written where EXTRA_OUTPUT
 * points, then it comes back with RESULT_OK.
 */
public abstract class DsheTestBase extends AppTest {
    static final String EIIN = "108001";
    static final String INSTITUTE = "সাভার মডেল উচ্চ বিদ্যালয়";
    static final double LAT = 23.8583, LNG = 90.2667;

    protected OfficerActivity host;

    @Before
    public void prepareDevice() {
        // a spinner tells of a choice once, after its layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        deviceReady(LAT, LNG);
    }

    @After
    public void spinnersAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Logs the upazila officer in from the app's start and waits for his home screen. */
    protected OfficerActivity logInOfficer() {
        host = logIn("upazila", "123456");
        waitForScreen(OfficerHomeFragment.class);
        return host;
    }

    protected Fragment screen() {
        return host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(screen()) && screen().isResumed());
        return type.cast(screen());
    }

    /** A view of the screen shown now (one leaving may still be in the container). */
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

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** Picks the entry with this name in a spinner of name maps, once it is listed. */
    @SuppressWarnings("unchecked")
    protected void choose(int spinnerId, String name) {
        Spinner spinner = (Spinner) view(spinnerId);
        int[] at = {-1};
        waitFor(name + " listed", () -> {
            for (int i = 0; i < spinner.getCount(); i++)
                if (name.equals(((Map<String, String>) spinner.getItemAtPosition(i)).get("name"))) at[0] = i;
            return at[0] >= 0;
        });
        spinner.setSelection(at[0]);
        waitFor(name + " chosen", () -> spinner.getSelectedItemPosition() == at[0] && !spinner.isLayoutRequested());
    }

    /** The first view under root showing exactly this text. */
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

    /** Types the code into the lookup that opened and goes on. */
    protected void lookUp(String code) {
        waitForScreen(RichEiinFragment.class);
        type(R.id.et_eiin, code);
        click(R.id.btn_next);
    }

    /** The dialog shown last, once it shows. */
    protected static Dialog dialog() {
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

    /** Taps the trigger and answers the camera it opens with a photo. */
    protected void takePhoto(View trigger) throws Exception {
        trigger.performClick();
        ShadowActivity shadow = shadowOf(host);
        waitFor("the camera", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the controller that logIn's open() started the host with: the camera covers it meanwhile
        ActivityController<?> controller = ReflectionHelpers.getField(shadow, "controller");
        controller.pause().stop();
        Robolectric.buildContentProvider(FileProvider.class).create();
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff2e7d32);
        try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        controller.restart();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        controller.resume();
        waitFor("the photo to settle", () -> true);
    }
}
