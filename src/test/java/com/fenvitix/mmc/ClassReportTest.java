/*
 * Takes an institute user through the class report form from start to finish. openForm logs in on
 * a device with permissions and a location fix ready and opens the form from the drawer. fill and
 * takePhoto drive the spinners, the count field and the camera round trip, and submit goes through
 * the preview dialog. The tests then check four outcomes: an accepted report is stored, posted
 * with its photos and removed; incomplete forms never reach the preview; a report the server
 * refuses shows its reason and is dropped; a report that cannot be posted stays stored while a
 * sync job is queued.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.exifinterface.media.ExifInterface;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fenvitix.mmc.models.realmmodels.ReportRealmModel;
import com.fenvitix.mmc.views.activities.InstituteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import io.realm.Realm;
import server.StandInServer;

/** A class report from the form, with photos and location, to the confirmation screen. */
public class ClassReportTest extends InstituteTestBase {
    /**
     * Set by openForm; its time is the reference for the posted datetime.
     */
    private Location fix;

    @Test
    public void reportWithPhotosIsPreviewedStoredPostedAndConfirmed() throws Exception {
        InstituteActivity host = openForm();
        Spinner classes = host.findViewById(R.id.classSpinner);
        // school1's institute is secondary only: the classes of education level 6
        assertEquals(6, classes.getAdapter().getCount());
        assertEquals("ষষ্ঠ শ্রেণী", name(classes, 1));
        assertEquals("দশম শ্রেণী", name(classes, 5));
        // The class adapter holds six entries but only positions 1 to 5 are named classes, so
        // every test picks from position 1 up.
        fill(host, 1, 2, "32");
        // the user switches to another app and back: the typed count stays
        FragmentManager screens = host.getSupportFragmentManager();
        Fragment form = screens.findFragmentByTag("ClassReportFragment");
        // Capping the fragment at STARTED and then raising it to RESUMED runs its pause and resume
        // without recreating it.
        screens.beginTransaction().setMaxLifecycle(form, Lifecycle.State.STARTED).commitNow();
        screens.beginTransaction().setMaxLifecycle(form, Lifecycle.State.RESUMED).commitNow();
        assertEquals("32", ((EditText) host.findViewById(R.id.studentNumEditText)).getText().toString());
        Spinner subjects = host.findViewById(R.id.subjectSpinner);
        assertEquals(6, subjects.getAdapter().getCount());
        assertEquals("গণিত", name(subjects, 2));
        // Two distinct colours let assertPhoto tell the posted images apart and check their order.
        takePhoto(host, 0xffcc0000);
        takePhoto(host, 0xff0000cc);

        host.findViewById(R.id.btn_preview).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertEquals("শ্রেণীঃ ষষ্ঠ শ্রেণী", text(preview, R.id.classTv));
        assertEquals("বিষয়ঃ গণিত", text(preview, R.id.subjectTv));
        assertEquals("উপস্থিত শিক্ষার্থীর সংখ্যাঃ ৩২", text(preview, R.id.studentNumTv));
        assertEquals("আপনার অবস্থানঃ ২৩.৮৪ অঃ, ৯০.২৬ দ্রাঃ", text(preview, R.id.tv_location));
        // One preview image for each photo taken.
        assertEquals(2, ((LinearLayout) preview.findViewById(R.id.image_preview_container_layout)).getChildCount());
        // The server keeps its posts for the whole run, so earlier posts are counted first and the
        // new report is the one at index sent.
        int sent = server().posted("mmc/school_report").size();
        preview.findViewById(R.id.dialogButtonSubmit).performClick();
        // Read right after the tap, before the post completes, so the report is already in Realm;
        // the string is class name, subject id, student count and photo count.
        ReportRealmModel stored = Realm.getDefaultInstance().where(ReportRealmModel.class).findFirst();
        assertEquals("ষষ্ঠ শ্রেণী|602|32|2", stored.getClassName() + "|" + stored.getSubjectId() + "|"
                + stored.getNoOfStudents() + "|" + stored.getImageStrings().size());

        // Waiting for the confirmation also lets the post finish, after which the stored report is
        // gone.
        waitFor("the confirmation", () -> visible(host, "ClassReportConfFragment"));
        assertEquals("আপনার ক্লাসের রিপোর্ট সফলভাবে জমা হয়েছে।", text(host, R.id.confirmationMessage));
        // Green marks success; the refusal test expects red in the same view.
        assertEquals(ContextCompat.getColor(app, R.color.flat_green_2), ((TextView) host.findViewById(R.id.confirmationMessage)).getCurrentTextColor());
        assertEquals(0, Realm.getDefaultInstance().where(ReportRealmModel.class).count());
        List<StandInServer.Posted> posted = server().posted("mmc/school_report");
        assertEquals(sent + 1, posted.size());
        StandInServer.Posted report = posted.get(sent);
        // The ten fields are joined into one string, so a failure shows them all at once.
        assertEquals("ষষ্ঠ শ্রেণী|6|602|গণিত|32|1|মোঃ রফিকুল ইসলাম|1|" + LATITUDE + "|" + LONGITUDE,
                String.join("|", report.get("class_name"), report.get("class_id"), report.get("subject_id"),
                        report.get("subject_name"), report.get("no_of_students"), report.get("teacher_id"),
                        report.get("teacher_name"), report.get("education_type_id"), report.get("latitude"), report.get("longitude")));
        // The posted datetime must equal the fix's time, formatted to the minute in an English
        // locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date(fix.getTime())), report.get("datetime"));
        // Photos are posted as the repeated form field images[], in the order they were taken.
        List<String> images = report.form.get("images[]");
        assertEquals(2, images.size());
        assertPhoto(images.get(0), true);
        assertPhoto(images.get(1), false);

        host.findViewById(R.id.newReportButton).performClick();
        waitFor("a new form", () -> visible(host, "ClassReportFragment"));
        // Starting a new report must clear the last report's photos.
        assertEquals(0, ((LinearLayout) host.findViewById(R.id.image_container_layout)).getChildCount());
        fill(host, 2, 1, "40");
        takePhoto(host, 0xff00cc00);
        submit(host);
        waitFor("the confirmation", () -> visible(host, "ClassReportConfFragment"));
        // From the second confirmation, the home button returns to the institute home screen.
        host.findViewById(R.id.homeButton).performClick();
        waitFor("home", () -> visible(host, "InstituteHomeFragment"));
    }

    @Test
    public void previewIsRefusedUntilClassSubjectStudentsAndPhotosAreGivenAndPhotosAreTenAtMost() throws Exception {
        InstituteActivity host = openForm();
        // Counting shown dialogs first lets the test prove later that no preview dialog opened.
        int dialogs = ShadowDialog.getShownDialogs().size();

        host.findViewById(R.id.btn_preview).performClick();
        // With nothing chosen the form shows a snackbar and no dialog; an empty student count gets
        // the same one.
        assertEquals("অনুগ্রহ করে সকল তথ্য দিন!", snackbarText(host));
        fill(host, 1, 1, "");
        host.findViewById(R.id.btn_preview).performClick();
        assertEquals("অনুগ্রহ করে সকল তথ্য দিন!", snackbarText(host));
        ((EditText) host.findViewById(R.id.studentNumEditText)).setText("32");
        host.findViewById(R.id.btn_preview).performClick();
        // With class, subject and count given, the photo check is next, so fields are checked
        // before photos.
        assertEquals("কমপক্ষে ১টি ছবি যুক্ত করুন!", snackbarText(host));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        for (int i = 0; i < 10; i++) takePhoto(host, 0xff808080);
        // An always-true condition idles the main looper once, letting the debounce guard's post
        // run so the next tap is taken.
        waitFor("the button to take clicks again", () -> true);
        // The eleventh capture tap shows a toast and starts no camera activity.
        host.findViewById(R.id.btn_capture).performClick();
        waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("১০টির বেশী ছবি যুক্ত করা যাবে না!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        // a photo taken off frees its place
        LinearLayout photos = host.findViewById(R.id.image_container_layout);
        // Tapping a photo asks whether to remove it; the positive button removes it, leaving nine.
        photos.getChildAt(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(9, photos.getChildCount());
        // takePhoto waits for the count to rise, here from 9 to 10, so the freed place can be
        // filled again.
        takePhoto(host, 0xff808080);
    }

    @Test
    public void reportTheServerRefusesShowsItsReasonInRedAndIsDropped() throws Exception {
        InstituteActivity host = openForm();
        // A student count of 0 is what the server refuses in this test.
        fill(host, 1, 1, "0");
        takePhoto(host, 0xffcc0000);
        submit(host);

        waitFor("the confirmation", () -> visible(host, "ClassReportConfFragment"));
        assertEquals("শিক্ষার্থীর সংখ্যা সঠিক নয়।", text(host, R.id.confirmationMessage));
        // Red marks the refusal, and nothing is kept in Realm for a retry.
        assertEquals(ContextCompat.getColor(app, R.color.flat_red_2), ((TextView) host.findViewById(R.id.confirmationMessage)).getCurrentTextColor());
        assertEquals(0, Realm.getDefaultInstance().where(ReportRealmModel.class).count());
        // From the refusal screen, the all-reports button opens the previous reports list.
        host.findViewById(R.id.allReportButton).performClick();
        waitFor("the previous reports", () -> visible(host, "PreviousClassReportFragment"));
    }

    @Test
    public void reportThatCannotBePostedStaysStoredAndTheSyncStarts() throws Exception {
        InstituteActivity host = openForm();
        fill(host, 1, 1, "28");
        takePhoto(host, 0xffcc0000);
        // The expired token makes the post fail, so the report must stay in Realm.
        setToken("expired");
        submit(host);

        // The latest dialog here is the preview; waiting until a newer one appears finds the error
        // dialog.
        Dialog error = ShadowDialog.getLatestDialog();
        waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != error);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.message).startsWith("রিপোর্টটি দাখিল করা যায়নি!"));
        ReportRealmModel stored = Realm.getDefaultInstance().where(ReportRealmModel.class).findFirst();
        assertEquals("ষষ্ঠ শ্রেণী|601|28|1", stored.getClassName() + "|" + stored.getSubjectId() + "|"
                + stored.getNoOfStudents() + "|" + stored.getImageStrings().size());
        // The stored report is handed to unique work named class_report; one entry that has not
        // finished means the sync is queued or running.
        List<WorkInfo> sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("class_report").get();
        assertEquals(1, sync.size());
        assertFalse(sync.get(0).getState().isFinished());

        // Dismissing the error returns to the home screen.
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor("home", () -> visible(host, "InstituteHomeFragment"));
    }

    /** The report form opened from the drawer by a freshly logged-in institute user on a ready device. */
    private InstituteActivity openForm() {
        // deviceReady grants the permissions and seeds the last known location before the app
        // starts using them.
        fix = deviceReady(LATITUDE, LONGITUDE);
        InstituteActivity host = logIn("school1", "123456");
        drawer(host, R.id.nav_report_form);
        waitFor("the report form", () -> visible(host, "ClassReportFragment"));
        return host;
    }

    /** Picks a class and a subject and types the number of students. */
    private static void fill(InstituteActivity host, int classPosition, int subjectPosition, String students) {
        ((Spinner) host.findViewById(R.id.classSpinner)).setSelection(classPosition);
        Spinner subjects = host.findViewById(R.id.subjectSpinner);
        // The subject list loads after a class is picked; until then it holds at most one entry,
        // so an earlier selection would miss.
        waitFor("the subjects", () -> subjects.getAdapter().getCount() > 1);
        subjects.setSelection(subjectPosition);
        ((EditText) host.findViewById(R.id.studentNumEditText)).setText(students);
        // An always-true condition idles the main looper once so the selection callbacks run
        // before the caller goes on.
        waitFor("the choices", () -> true);
    }

    /** Takes a photo: the form asks the camera, which writes a JPEG where it was told to and answers OK. */
    private static void takePhoto(InstituteActivity host, int colour) throws Exception {
        LinearLayout photos = host.findViewById(R.id.image_container_layout);
        int before = photos.getChildCount();
        while (shadowOf(host).getNextStartedActivityForResult() != null) ;
        // The tap is retried inside the wait because the debounce guard may still be off after an
        // earlier click; it stops once a camera intent is started.
        waitFor("the camera button", () -> {
            host.findViewById(R.id.btn_capture).performClick();
            return shadowOf(host).peekNextStartedActivityForResult() != null;
        });
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the picture where it was told to: FileProvider's cache root
        Files.write(new File(host.getCacheDir(), output.getLastPathSegment()).toPath(), jpeg(800, 600, colour));
        // Answers with OK and no data, so the form must read the photo from the file it named.
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("the photo", () -> photos.getChildCount() == before + 1);
    }

    private static void submit(InstituteActivity host) {
        host.findViewById(R.id.btn_preview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonSubmit).performClick();
    }

    /** A photo as posted: resized to at most 350 px, tagged with the fix, red or blue as taken. */
    private static void assertPhoto(String base64, boolean red) throws Exception {
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        // The 800 by 600 photo keeps its shape: width 350, and height 600 × 350 / 800 = 262.5,
        // stored as 262.
        assertEquals(350, image.getWidth());
        assertEquals(262, image.getHeight());
        // At the centre pixel, red must exceed blue for the red photo and not for the blue one;
        // JPEG shifts colours a little, so only that comparison is checked.
        int rgb = image.getRGB(175, 131);
        assertEquals(red, ((rgb >> 16) & 0xff) > (rgb & 0xff));
        // The EXIF position must match the fix to within 0.001 degrees.
        double[] latLong = new ExifInterface(new ByteArrayInputStream(bytes)).getLatLong();
        assertEquals(LATITUDE, latLong[0], 0.001);
        assertEquals(LONGITUDE, latLong[1], 0.001);
    }

    @SuppressWarnings("unchecked")
    private static String name(Spinner spinner, int position) {
        // Spinner items are maps, and the name key holds the label shown.
        return ((Map<String, String>) spinner.getAdapter().getItem(position)).get("name");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
