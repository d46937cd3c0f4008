/*
 * Tests the unsent-reports screen and the background sync that sends reports kept on the phone
 * again. store writes reports straight into Realm and sets createdAt by reflection, and clockAt
 * shifts the default time zone so the device clock reads a chosen hour. zoneBack restores the zone
 * after each test. The sync button starts the unique work "class_report", which the tests follow
 * through WorkManager's WorkInfo while letting its delays pass. They read the outcome from the
 * notifications it posts and the server's recorded posts. The tests show that a report from an
 * earlier day, or one still pending at 23:30, is kept as expired instead of sent.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fenvitix.mmc.db.RealmHelper;
import com.fenvitix.mmc.models.realmmodels.ReportRealmModel;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.lang.reflect.Field;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmList;
import server.StandInServer;

/** Unsent class reports, listed and sent again by ReportSyncWorker. */
public class ReportSyncTest extends InstituteTestBase {
    /** The worker's own words for "all reports submitted" and "could not submit". */
    private static final String ALL_SENT = "\u09b8\u0995\u09b2 \u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f \u09b8\u09ab\u09b2\u09ad\u09be\u09ac\u09c7 \u09a6\u09be\u0996\u09bf\u09b2 \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7!";
    private static final String NOT_SENT = "অ্যাপ রিপোর্ট দাখিল করতে পারেনি!";

    /**
     * The zone in force when the test object is made, so zoneBack can undo clockAt.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void syncButtonSendsTodaysReportsOneByOneKeepsAnEarlierDaysAsExpiredAndTellsWhenAllAreIn() throws Exception {
        // Noon on the device clock keeps today's reports sendable, well away from the late-evening
        // expiry the next test checks.
        clockAt(12, 0);
        InstituteActivity host = logIn("school1", "123456");
        // One report is dated yesterday and two today. The list shows the newest first, so the
        // seventh class heads it.
        store("পঞ্চম শ্রেণী", "29", false, LocalDateTime.now().minusDays(1));
        store("ষষ্ঠ শ্রেণী", "31", false);
        store("সপ্তম শ্রেণী", "33", false);
        drawer(host, R.id.nav_history);
        waitFor("the unsent reports", () -> visible(host, "ReportSyncFragment")
                && ((RecyclerView) host.findViewById(R.id.recycle_view_list)).getChildCount() == 3);
        RecyclerView list = host.findViewById(R.id.recycle_view_list);
        assertEquals("সপ্তম শ্রেণী", text(list, 0, R.id.tv_class));
        assertEquals(app.getString(R.string.report_history_type_not_submitted), text(list, 0, R.id.tv_status));
        // Baseline count, so only posts made by this sync are counted.
        int sent = server().posted("mmc/school_report").size();

        host.findViewById(R.id.fab_sync).performClick();
        // While the sync runs, the progress layout is shown and the sync button is hidden.
        assertEquals(View.VISIBLE, host.findViewById(R.id.syncing_layout).getVisibility());
        assertTrue(((FloatingActionButton) host.findViewById(R.id.fab_sync)).isOrWillBeHidden());
        // Each poll lets the work's pending delays pass, then looks for the "all submitted"
        // notification.
        waitFor("all sent", () -> {
            letDelaysPass(syncRuns(), 1);
            return notification(ALL_SENT) != null;
        });

        // After the sync only yesterday's report is still listed, now marked expired.
        assertEquals("পঞ্চম শ্রেণী", expiredOnly(host));
        List<StandInServer.Posted> posted = server().posted("mmc/school_report");
        // Exactly two new posts, first the sixth class with 31 and then the seventh with 33, in
        // the order they were stored.
        assertEquals(sent + 2, posted.size());
        assertEquals("ষষ্ঠ শ্রেণী 31", posted.get(sent).get("class_name") + " " + posted.get(sent).get("no_of_students"));
        assertEquals("সপ্তম শ্রেণী 33", posted.get(sent + 1).get("class_name") + " " + posted.get(sent + 1).get("no_of_students"));
        // The notification's target is 1, the same extra that opens the unsent list when launched.
        assertEquals(1, target(notification(ALL_SENT)));
    }

    @Test
    public void from23APendingReportExpiresUnsent() throws Exception {
        // At 23:30 on the device clock the pending report is marked expired and nothing is posted.
        clockAt(23, 30);
        InstituteActivity host = logIn("school1", "123456");
        store("ষষ্ঠ শ্রেণী", "31", false);
        int sent = server().posted("mmc/school_report").size();
        drawer(host, R.id.nav_history);
        waitFor("the unsent report", () -> ((RecyclerView) host.findViewById(R.id.recycle_view_list)).getChildCount() == 1);

        host.findViewById(R.id.fab_sync).performClick();
        waitFor("the sync to end", () -> sync().getState().isFinished());

        assertEquals("ষষ্ঠ শ্রেণী", expiredOnly(host));
        assertEquals(sent, server().posted("mmc/school_report").size());
    }

    @Test
    public void serverErrorsAreRetriedAndAfterFiveRetriesTheUserIsTold() throws Exception {
        clockAt(12, 0);
        InstituteActivity host = logIn("school1", "123456");
        store("ষষ্ঠ শ্রেণী", "31", false);
        // With a token the server refuses, every send fails and the work asks to be retried.
        setToken("expired");
        drawer(host, R.id.nav_history);
        waitFor("the unsent report", () -> ((RecyclerView) host.findViewById(R.id.recycle_view_list)).getChildCount() == 1);

        host.findViewById(R.id.fab_sync).performClick();
        // After the first failed run the work is ENQUEUED again with a run count of 1, and no
        // failure notification has appeared yet.
        waitFor("a retry", () -> sync().getRunAttemptCount() == 1 && sync().getState() == WorkInfo.State.ENQUEUED);
        assertEquals(null, notification(NOT_SENT));
        // Runs two to six each end ENQUEUED again, and the seventh ends FAILED; only then is the
        // "could not submit" notification posted.
        for (int run = 2; run <= 6; run++) runAgain(WorkInfo.State.ENQUEUED);
        runAgain(WorkInfo.State.FAILED);

        assertEquals(1, target(notification(NOT_SENT)));
        assertEquals(null, notification(ALL_SENT));
        // The failed report stays in Realm.
        assertEquals(1, Realm.getDefaultInstance().where(ReportRealmModel.class).count());
    }

    @Test
    public void unsentListFromTheNotificationShowsTheNewestTwentyFirst() throws Exception {
        logIn("school1", "123456");
        // Stores 21 reports with student counts 1 to 21, and only the 21st is marked expired.
        for (int i = 1; i <= 21; i++) store("ষষ্ঠ শ্রেণী", "" + i, i == 21);

        // Launching with target 1 opens the host straight on the unsent list.
        InstituteActivity host = open(launch(new Intent().putExtra("target", 1)));
        RecyclerView list = host.findViewById(R.id.recycle_view_list);
        waitFor("the unsent reports", () -> visible(host, "ReportSyncFragment") && list.getChildCount() > 1);

        // The list holds 20 rows. The newest, 21, comes first and shows as expired, then 20 shows
        // as not submitted, so the oldest is left out.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("২১", text(list, 0, R.id.tv_students));
        assertEquals(app.getString(R.string.report_history_type_expired), text(list, 0, R.id.tv_status));
        assertEquals("২০", text(list, 1, R.id.tv_students));
        assertEquals(app.getString(R.string.report_history_type_not_submitted), text(list, 1, R.id.tv_status));
        // The sync button stays shown because some listed reports are still unexpired.
        assertFalse(((FloatingActionButton) host.findViewById(R.id.fab_sync)).isOrWillBeHidden());
    }

    @Test
    public void withNothingUnsentTheListIsEmptyWithoutSyncAndHelpExplainsTheTwoKinds() throws Exception {
        InstituteActivity host = logIn("school1", "123456");
        store("ষষ্ঠ শ্রেণী", "31", true);
        drawer(host, R.id.nav_history);
        waitFor("the list", () -> visible(host, "ReportSyncFragment"));
        // an expired report is listed, but there is nothing to send
        assertTrue(((FloatingActionButton) host.findViewById(R.id.fab_sync)).isOrWillBeHidden());
        assertEquals(View.GONE, host.findViewById(R.id.empty_layout).getVisibility());

        // Removes the one stored report by its id of 1, after which the list must come back empty.
        RealmHelper.Report.deleteReportData(1L);
        reopenList(host);
        waitFor("the empty list", () -> visible(host, "ReportSyncFragment")
                && host.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertTrue(((FloatingActionButton) host.findViewById(R.id.fab_sync)).isOrWillBeHidden());

        host.findViewById(R.id.fab_help).performClick();
        String help = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
        assertTrue(help.contains("১. " + app.getString(R.string.report_history_type_not_submitted)));
        assertTrue(help.contains("২. " + app.getString(R.string.report_history_type_expired)));
    }

    /** Sets the device's time zone so that its clock shows the given time of day. */
    private static void clockAt(int hour, int minute) {
        // One day is 1440 minutes. Because the epoch began at midnight UTC, epoch minutes mod 1440
        // give the UTC time of day. The offset is the wanted minute of the day minus that value,
        // mod 1440. For example, at UTC 09:15, clockAt(12, 0) gives 720 - 555 = 165 and so
        // GMT+02:45.
        long day = TimeUnit.DAYS.toMinutes(1);
        long offset = Math.floorMod(hour * 60 + minute - TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()), day);
        // Moves the offset into -720..720. At UTC 22:00, asking for 12:00 gives 840, which becomes
        // -600 and so GMT-10:00.
        if (offset > day / 2) offset -= day;
        // Builds a custom zone ID of the form GMT+hh:mm or GMT-hh:mm from the sign and the
        // absolute hours and minutes.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /** Goes home and back to the unsent list, which reads the stored reports again. */
    private static void reopenList(InstituteActivity host) {
        drawer(host, R.id.nav_home);
        waitFor("home", () -> visible(host, "InstituteHomeFragment"));
        drawer(host, R.id.nav_history);
    }

    /** The class of the one row that the unsent list shows again, once it shows it as expired. */
    private String expiredOnly(InstituteActivity host) {
        // Reopens the list and waits until it has a single row showing expired, then returns that
        // row's class.
        reopenList(host);
        waitFor("the expired report", () -> visible(host, "ReportSyncFragment")
                && ((RecyclerView) host.findViewById(R.id.recycle_view_list)).getChildCount() == 1
                && app.getString(R.string.report_history_type_expired).equals(text(host.findViewById(R.id.recycle_view_list), 0, R.id.tv_status)));
        return text(host.findViewById(R.id.recycle_view_list), 0, R.id.tv_class);
    }

    private static void store(String className, String students, boolean expired) throws Exception {
        store(className, students, expired, LocalDateTime.now());
    }

    /** A report kept on the phone as a failed submission made at the given time leaves it. */
    private static void store(String className, String students, boolean expired, LocalDateTime when) throws Exception {
        ReportRealmModel report = new ReportRealmModel();
        report.setClassName(className);
        report.setClassId("6");
        report.setSubjectId("601");
        report.setSubjectName("বাংলা");
        report.setNoOfStudents(students);
        report.setTeacherId("1");
        report.setTeacherName("মোঃ রফিকুল ইসলাম");
        // Zero seconds make LocalDateTime.toString end at the minutes, so replacing 'T' leaves the
        // date, a space, and HH:mm.
        report.setDatetime(when.withSecond(0).withNano(0).toString().replace('T', ' '));
        // createdAt is written by reflection, so a backdated report looks as if it was created at
        // that time.
        Field created = ReportRealmModel.class.getDeclaredField("createdAt");
        created.setAccessible(true);
        created.set(report, Date.from(when.atZone(ZoneId.systemDefault()).toInstant()));
        report.setEducationTypeId("1");
        report.setLatitude("" + LATITUDE);
        report.setLongitude("" + LONGITUDE);
        RealmList<String> images = new RealmList<>();
        // Each report carries one small JPEG as base64.
        images.add(jpegBase64(60, 45, 0xff336699));
        report.setImageStrings(images);
        report.setExpired(expired);
        RealmHelper.Report.addReportData(report);
    }

    /** Lets the back-off pass and waits for the next run to end in the given state. */
    private void runAgain(WorkInfo.State state) {
        // Snapshot of the work before this run, so its run count can be compared.
        WorkInfo before = sync();
        letDelaysPass(syncRuns(), 1);
        // The first wait ends when the work has finished or a further run has started. The second
        // waits for the expected final state.
        waitFor("the next run", () -> sync().getState().isFinished() || sync().getRunAttemptCount() > before.getRunAttemptCount());
        waitFor("the run to end in " + state, () -> sync().getState() == state);
    }

    private WorkInfo sync() {
        // Takes the first WorkInfo of the unique work; this throws when no sync was ever enqueued.
        return syncRuns().get(0);
    }

    private List<WorkInfo> syncRuns() {
        try {
            // get() blocks on the future, and any checked exception is rethrown as an
            // AssertionError so callers need no throws clause.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("class_report").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null when no notification matches, so tests can assert that a notification is
     * absent. A missing text becomes "null" and never matches.
     */
    private Notification notification(String text) {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
            if (text.equals("" + n.extras.getCharSequence(Notification.EXTRA_TEXT))) return n;
        return null;
    }

    private static int target(Notification notification) {
        // Reads the tap intent's target extra, or 0 when it is absent.
        return shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("target", 0);
    }
}
