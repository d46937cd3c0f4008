/*
 * Checks the profile screen in both the institute and officer hosts. It covers the fields and
 * location rows shown for each user level, a failed load with a retry, the update form for names
 * and mobile, and replacing the photo through the camera and a crop. Screens are reached with
 * fromDrawer and screen, which wait on a predicate such as loaded, true once the profile layout is
 * visible. The update test restores the server's profile in finally so other tests still see the
 * original values. The photo test keeps the host's ActivityController so it can stop and restart
 * the activity around the camera and crop results.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.activities.LoginActivity;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.google.android.material.navigation.NavigationView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import server.StandInServer;

/** The profile in both hosts, its update (names and mobile) and a new photo. */
public class ProfileTest extends CommonScreenTest {

    @Test
    public void instituteProfileShowsTheServersFields() {
        InstituteActivity host = logIn("school1", "123456");

        // loaded keeps the wait going until the profile layout is visible, meaning the server's
        // data has been filled in.
        View profile = fromDrawer(host, R.id.nav_profile, "ProfileFragment", ProfileTest::loaded);

        assertEquals("প্রোফাইল", host.getTitle().toString());
        assertEquals("মোঃ রফিকুল ইসলাম", text(profile, R.id.tv_name_bn));
        assertEquals("school1", text(profile, R.id.tv_username));
        assertEquals("সাভার মডেল উচ্চ বিদ্যালয়", text(profile, R.id.tv_institute_name));
        assertEquals("সাধারণ (মাধ্যমিক)", text(profile, R.id.tv_education_type));
        assertEquals("সাভার", text(profile, R.id.tv_upazila_name));
        // an institute admin has no designation row
        assertEquals(View.GONE, profile.findViewById(R.id.designation_layout).getVisibility());
    }

    @Test
    public void officerProfileShowsTheLocationRowsOfTheAdminLevel() {
        // The zilla user shows designation, district and division rows, and no upazila, institute
        // or education type rows. The ministry user checked next shows none of the division,
        // district or upazila rows.
        OfficerActivity zilla = logIn("zilla", "123456");
        View profile = fromDrawer(zilla, R.id.nav_profile, "ProfileFragment", ProfileTest::loaded);

        assertEquals("জেলা শিক্ষা অফিসার", text(profile, R.id.tv_designation));
        assertEquals("ঢাকা", text(profile, R.id.tv_zila_name));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.division_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.upazilla_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.institute_name_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.education_type_layout).getVisibility());

        logOut(zilla);
        OfficerActivity ministry = logIn("ministry", "123456");
        profile = fromDrawer(ministry, R.id.nav_profile, "ProfileFragment", ProfileTest::loaded);

        assertEquals(View.GONE, profile.findViewById(R.id.division_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.zilla_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.upazilla_layout).getVisibility());
    }

    @Test
    public void failedProfileLoadOffersARetry() {
        OfficerActivity host = logIn("primary", "123456");
        // The working token is saved so it can be put back before the retry.
        String token = SharedPrefAssistant.getUserToken(host);
        // the server no longer knows the session
        setToken("expired");

        View profile = fromDrawer(host, R.id.nav_profile, "ProfileFragment", v -> true);

        // The server's refusal shows as a snackbar containing 401, and the profile layout stays
        // hidden.
        assertTrue(snackbarText(host).contains("401"));
        assertEquals(View.GONE, profile.findViewById(R.id.profile_layout).getVisibility());
        setToken(token);
        // The snackbar's action is found through the window's decor view rather than the profile
        // view.
        tap(host.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_action);
        waitFor("the profile", () -> loaded(profile));
        assertEquals("জাহিদুল করিম", text(profile, R.id.tv_name_bn));
    }

    @Test
    public void updateStoresTheNewNamesAndShowsThem() throws Exception {
        InstituteActivity host = logIn("school1", "123456");
        View profile = fromDrawer(host, R.id.nav_profile, "ProfileFragment", ProfileTest::loaded);
        tap(profile, R.id.btn_change_profile);
        // school1 has no photo: the form must still fill in
        View form = screen(host, "UpdateProfileFragment", v -> !text(v, R.id.et_mobile_no).isEmpty());
        assertEquals("প্রোফাইল পরিবর্তন", host.getTitle().toString());
        assertEquals("Md. Rafiqul Islam", text(form, R.id.et_name_en));

        try {
            type(form, R.id.et_name_bn, "রফিকুল ইসলাম খান");
            // The English name is cleared here, and the profile later shows "-" for the empty
            // value.
            type(form, R.id.et_name_en, "");
            type(form, R.id.et_mobile_no, "01819000001");
            tap(form, R.id.btn_update);
            // Update first asks for confirmation in a dialog, and btn_positive confirms it.
            press(R.id.btn_positive);

            assertEquals("আপনার প্রোফাইল সফল ভাবে পরিবর্তন করা হয়েছে।", confirmSuccess());
            // The last post to my/profile carries what the form sent.
            StandInServer.Posted posted = last(server().posted("my/profile"));
            assertEquals("রফিকুল ইসলাম খান", posted.get("name_bn"));
            assertEquals("01819000001", posted.get("mobile"));
            // v != profile requires a new ProfileFragment view, not the one opened before the
            // update, so the values shown come from a fresh load.
            View shown = screen(host, "ProfileFragment", v -> loaded(v) && v != profile);
            assertEquals("রফিকুল ইসলাম খান", text(shown, R.id.tv_name_bn));
            assertEquals("-", text(shown, R.id.tv_name_en));
            assertEquals("01819000001", text(shown, R.id.tv_mobile));
            // The new name must also reach shared preferences, the local user record and the
            // drawer header. The header text starts with the name followed by " (".
            assertEquals("রফিকুল ইসলাম খান", SharedPrefAssistant.getUserNameBN(host));
            assertEquals("রফিকুল ইসলাম খান", SharedPrefAssistant.getUserFromDb().getNameBn());
            TextView header = ((NavigationView) host.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv_user_display_name);
            assertTrue(header.getText().toString().startsWith("রফিকুল ইসলাম খান ("));
        } finally {
            // Puts the original profile back through the API directly, even if an assertion
            // failed. These values must match what instituteProfileShowsTheServersFields expects.
            ApiClient.getClient(host).updateProfile(SharedPrefAssistant.getUserToken(host),
                    "Md. Rafiqul Islam", "মোঃ রফিকুল ইসলাম", "01711000001").execute();
        }
    }

    @Test
    public void newPhotoIsCroppedAndUploaded() throws Exception {
        ActivityController<OfficerActivity> controller = officerHost("upazila");
        OfficerActivity host = controller.get();
        View profile = fromDrawer(host, R.id.nav_profile, "ProfileFragment", ProfileTest::loaded);
        tap(profile, R.id.btn_change_profile);
        View form = screen(host, "UpdateProfileFragment", v -> !text(v, R.id.et_mobile_no).isEmpty());

        tap(form, R.id.btn_capture_profile_image);
        // The capture button starts the camera for a result, and its EXTRA_OUTPUT names the URI
        // where the photo must be written.
        IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The host is paused and stopped while the camera and cropper would be in front, and
        // restarted only after both results are delivered.
        controller.pause().stop();
        // A solid 800 x 600 bitmap is written as JPEG at quality 90 to the URI the app gave the
        // camera.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        try (OutputStream out = host.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering RESULT_OK for the camera intent makes the app start the crop activity with
        // the photo, which the next line picks up.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        // The crop activity is really set up from the crop intent. Its own result code and result
        // intent are then handed back to the host.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(host).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        controller.restart().resume();
        // After the crop the form shows the upload button, and the update button is checked to be
        // disabled meanwhile.
        form = screen(host, "UpdateProfileFragment", v -> v.findViewById(R.id.btn_upload_profile_image).getVisibility() == View.VISIBLE);

        assertFalse(form.findViewById(R.id.btn_update).isEnabled());
        tap(form, R.id.btn_upload_profile_image);
        press(R.id.btn_positive);

        assertEquals("আপনার প্রোফাইল ছবি সফল ভাবে পরিবর্তন করা হয়েছে।", confirmSuccess());
        StandInServer.Posted posted = last(server().posted("my/profile_picture"));
        // the user's crop: square, at most 300 px, of the photo taken
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(Base64.decode(posted.get("image_string"), Base64.DEFAULT)));
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
        // The centre pixel's red, green and blue must each lie within 8 of the original 30, 120
        // and 200, which allows for JPEG loss.
        int rgb = uploaded.getRGB(150, 150);
        assertEquals(30, (rgb >> 16) & 0xff, 8);
        assertEquals(120, (rgb >> 8) & 0xff, 8);
        assertEquals(200, rgb & 0xff, 8);
        // The local user's photo becomes the URL the server recorded for this upload.
        assertEquals(posted.imageUrls.get(0), SharedPrefAssistant.getUserFromDb().getPhoto());
        screen(host, "ProfileFragment", ProfileTest::loaded);
    }

    private static boolean loaded(View profile) {
        return profile.findViewById(R.id.profile_layout).getVisibility() == View.VISIBLE;
    }

    /**
     * Expects a non-empty list; an empty one throws IndexOutOfBoundsException and fails the test.
     */
    private static StandInServer.Posted last(List<StandInServer.Posted> posted) {
        return posted.get(posted.size() - 1);
    }

    /** Logs in as logIn does, keeping the officer host's controller to pause and resume it around the camera. */
    private static ActivityController<OfficerActivity> officerHost(String user) {
        LoginActivity login = open(launch(null));
        ((TextView) login.findViewById(R.id.user_name)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.sign_in_button).performClick();
        // The intent the login screen started is used to build the host under Robolectric's
        // control.
        Intent toHost = nextStarted(login);
        return Robolectric.buildActivity(OfficerActivity.class, toHost).setup();
    }
}
