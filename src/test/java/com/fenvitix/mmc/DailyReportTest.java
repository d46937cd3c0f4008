/*
 * Runs in method-name order, so the numbered prefixes set the order inside each group of tests.
 * The tests drive the app through login, launches and broadcasts. They read what it did from
 * Robolectric's shadows of AlarmManager and NotificationManager, from WorkManager's unique report
 * work and from the Realm notifications. postReportOfYesterday puts a class report dated yesterday
 * on the server, so a summary has something to count. runReportWork takes the queued report work
 * through its delays and retries. settle waits a second for the server, so a count of zero has had
 * its chance to change.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.broadcasts.PerformanceReportBroadcast;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.models.pojos.PerformanceReportResponse;
import com.fenvitix.mmc.models.realmmodels.NotificationRealmModel;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.workers.PerformanceReportWorker;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

/**
 * The daily performance report (alarm, broadcast, worker, notification, dialog), and the
 * institute host's daily evaluation. Both summarise yesterday's class reports on the server.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DailyReportTest extends InstituteTestBase {

    @Test
    public void dailyEvaluation1_withoutReportsOfYesterdayNothingIsNotified() {
        logIn("school2", "123456"); // an institute that never reports
        // Without this wait a notification still on its way would be missed, and the zero counts
        // below would pass too early.
        settle();

        assertEquals(0, notifications().size());
        // Neither shown nor stored: an empty evaluation leaves no trace at all.
        assertEquals(0, Realm.getDefaultInstance().where(NotificationRealmModel.class).count());
    }

    @Test
    public void dailyEvaluation2_isStoredAndNotifiedOnceADay() throws Exception {
        // The report is posted with a token from a separate API login, so it is on the server
        // before the activity's own login below.
        postReportOfYesterday(ApiClient.getClient(app).doUserLogin("school1", "123456").execute().body().getToken());

        InstituteActivity host = logIn("school1", "123456");
        // Waits for exactly one notification; a second one would keep this from passing.
        waitFor("the daily evaluation", () -> notifications().size() == 1);

        // The expected text is fetched from the same notification endpoint with the stored token
        // and user id, so the test compares against the server and not against a fixed string.
        String message = ApiClient.getClient(app).dogetNotification(SharedPrefAssistant.getUserToken(app),
                SharedPrefAssistant.getUserID(app)).execute().body().getMessage();
        Notification shown = notifications().get(0);
        assertEquals(app.getString(R.string.app_name_full_bn), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(message, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        NotificationRealmModel stored = Realm.getDefaultInstance().where(NotificationRealmModel.class).findFirst();
        assertEquals("দৈনিক মূল্যায়ন", stored.getTitle());
        assertEquals(message, stored.getMessage());

        // A second start on the same day, after the first host is finished, must neither show nor
        // store the evaluation again; the counts stay at one.
        host.finish();
        open(launch(null));
        settle();
        assertEquals(1, notifications().size());
        assertEquals(1, Realm.getDefaultInstance().where(NotificationRealmModel.class).count());
    }

    @Test
    public void performanceReport1_splashArmsTheDailyAlarmAtSixOnce() {
        logIn("school1", "123456");
        // Logging in alone arms nothing; the splash launch below is what arms the alarm.
        assertEquals(0, alarms().size());

        launch(null);
        List<ScheduledAlarm> armed = alarms();
        // The second launch must leave the first launch's alarm in place; the assertSame at the
        // end checks that it is the very same scheduled entry.
        launch(null);

        assertEquals(1, armed.size());
        // The expected trigger is today's 06:00:00.000 in the default time zone, on the test's own
        // date even when six has passed.
        Calendar six = Calendar.getInstance();
        six.set(Calendar.HOUR_OF_DAY, 6);
        six.set(Calendar.MINUTE, 0);
        six.set(Calendar.SECOND, 0);
        six.set(Calendar.MILLISECOND, 0);
        assertEquals(AlarmManager.RTC_WAKEUP, armed.get(0).getType());
        assertEquals(six.getTimeInMillis(), armed.get(0).getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, armed.get(0).getIntervalMs());
        assertSame("armed again", armed.get(0), alarms().get(0));
    }

    @Test
    public void performanceReport2_bootCompletedRearmsTheAlarm() {
        logIn("school1", "123456");

        // Only a boot broadcast, with no launch, must arm the alarm again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor("the alarm", () -> alarms().size() == 1);

        assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).getIntervalMs());
    }

    @Test
    public void performanceReport3_theAlarmsReportIsNotifiedAndOpensThePerformanceDialogAfterAPushMessage() throws Exception {
        logIn("school1", "123456");
        postReportOfYesterday(SharedPrefAssistant.getUserToken(app));
        launch(null);

        // Firing the alarm sends the broadcast, which queues the report work. runReportWork then
        // lets its delay pass until the work succeeds.
        shadowOf(alarmManager()).fireAlarm(alarms().get(0));
        runReportWork(WorkInfo.State.SUCCEEDED);

        // The expected title and message come from the same report endpoint, called with the
        // stored token.
        PerformanceReportResponse report = ApiClient.getClient(app)
                .getDailyPerformanceReport(SharedPrefAssistant.getUserToken(app)).execute().body();
        Notification shown = notification(report.getMessage());
        assertEquals(report.getTitle(), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // stored as well (beside the daily evaluation, which has the same summary under its own title)
        assertTrue(Realm.getDefaultInstance().where(NotificationRealmModel.class).findAll().stream()
                .anyMatch(n -> n.getTitle().equals(report.getTitle()) && n.getMessage().equals(report.getMessage())));
        // A push notification is opened first, and it shows the notification list. The report
        // notification opened next must still show its own dialog from its own intent.
        NotificationTest.receive("সভা", "আগামীকাল সকাল ১০টায় সভা।");
        NotificationTest.shownList(open(launch(shadowOf(notification("আগামীকাল সকাল ১০টায় সভা।").contentIntent).getSavedIntent())));

        open(launch(shadowOf(shown.contentIntent).getSavedIntent()));
        // The last dialog shown must be the performance dialog, and it must carry the report's
        // title and message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(report.getTitle(), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(report.getMessage(), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void performanceReport4_theAlarmQueuesNothingForALoggedOutUser() throws Exception {
        // No login precedes this launch, so no user token is stored.
        launch(null);

        // The broadcast is sent directly, as the alarm would send it.
        app.sendBroadcast(new Intent(app, PerformanceReportBroadcast.class));
        settle();

        // Not even a failed work entry may exist: nothing was queued under the unique name.
        assertEquals(0, workInfos().size());
    }

    @Test
    public void performanceReport5_aFailedCallIsRetriedAndGivenUpAfterFiveRetries() throws Exception {
        logIn("school1", "123456");
        // the server no longer knows the stored token
        setToken("expired");

        app.sendBroadcast(new Intent(app, PerformanceReportBroadcast.class));
        // The first run fails and is queued again for a retry, which shows as ENQUEUED with one
        // run attempt counted.
        WorkInfo retried = runReportWork(WorkInfo.State.ENQUEUED);
        assertEquals(1, retried.getRunAttemptCount());
        // Keeps letting the back-offs pass until the work gives up.
        WorkInfo failed = runReportWork(WorkInfo.State.FAILED);

        // six calls, then the seventh run (attempt count 6) gives up
        assertEquals(7, failed.getRunAttemptCount());
        // Only notifications other than the daily evaluation are counted, because the login may
        // still show the evaluation.
        assertEquals(0, reportNotifications().size());
    }

    @Test
    public void performanceReport6_workQueuedOnAnEarlierDayFails() throws Exception {
        logIn("school1", "123456");
        postReportOfYesterday(SharedPrefAssistant.getUserToken(app));

        // the alarm's work from yesterday that has not run until today
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PerformanceReportWorker.class)
                .setInputData(new Data.Builder()
                        .putString(PerformanceReportWorker.KEY_TOKEN, SharedPrefAssistant.getUserToken(app))
                        .putString(PerformanceReportWorker.KEY_DATE,
                                LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")))
                        .build())
                .build();
        // REPLACE under the same unique name makes this request the only work that workInfos and
        // runReportWork see.
        WorkManager.getInstance(app).beginUniqueWork(Util.TAG_PERFORMANCE_REPORT_WORKER, ExistingWorkPolicy.REPLACE, request).enqueue();
        // The work's date is yesterday, and work queued on an earlier day must fail even though a
        // report exists.
        runReportWork(WorkInfo.State.FAILED);

        assertEquals(0, reportNotifications().size());
        // Rows titled as the daily evaluation are left out, so only a stored report would count.
        assertEquals(0, Realm.getDefaultInstance().where(NotificationRealmModel.class).findAll().stream()
                .filter(n -> !n.getTitle().equals("দৈনিক মূল্যায়ন")).count());
    }

    @Test
    public void performanceReport7_aReportWithoutNewsIsNotNotified() throws Exception {
        // the primary officer's area has no institute that reports
        logIn("primary", "123456");

        app.sendBroadcast(new Intent(app, PerformanceReportBroadcast.class));
        // The work succeeds, yet a report with nothing to tell produces no notification or stored
        // row.
        runReportWork(WorkInfo.State.SUCCEEDED);

        assertEquals(0, notifications().size());
        assertEquals(0, Realm.getDefaultInstance().where(NotificationRealmModel.class).count());
    }

    // ---------------------------------------------------------------------------------------

    /** A class report of yesterday, sent as the app sends it (ApiInterface, the stored token). */
    private void postReportOfYesterday(String token) throws Exception {
        // The report's time is now minus one day in "yyyy-MM-dd HH:mm". Run at 09:15, it gives
        // yesterday's date at 09:15.
        String when = LocalDateTime.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        // The server must answer with status 1, or the tests that rely on yesterday's report would
        // test nothing.
        assertEquals(Integer.valueOf(1), ApiClient.getClient(app).submitMmcClassReport(token,
                "ষষ্ঠ শ্রেণি", "6", "1", "বাংলা", "35", "1", "শিক্ষক", when, "2", "23.8", "90.2", List.of(jpegBase64(60, 45, 0xff336699)))
                .execute().body().getStatus());
    }

    /** Runs the main looper for a second, long enough for the local server to answer. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The predicate turns true only after the deadline, so waitFor keeps the main looper
        // running for the whole second.
        waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    /** The alarms that send PerformanceReportBroadcast. */
    private List<ScheduledAlarm> alarms() {
        List<ScheduledAlarm> result = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
            // Alarms with no PendingIntent are skipped. Only those whose saved intent targets the
            // broadcast class are kept, so other alarms the app sets don't count.
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(PerformanceReportBroadcast.class.getName())) {
                result.add(alarm);
            }
        }
        return result;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The notifications other than the daily evaluation (which bears the app's name). */
    private List<Notification> reportNotifications() {
        List<Notification> result = new ArrayList<>();
        for (Notification n : notifications()) {
            // A notification titled with the full app name is the daily evaluation and is left
            // out; every other notification counts as a report.
            if (!app.getString(R.string.app_name_full_bn).equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) {
                result.add(n);
            }
        }
        return result;
    }

    private Notification notification(String text) {
        for (Notification n : notifications()) {
            // String.valueOf turns a missing text into "null" instead of throwing, so a
            // notification without text is skipped.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        throw new AssertionError("no notification \"" + text + "\" among " + notifications().size());
    }

    private List<WorkInfo> workInfos() throws Exception {
        // get() blocks until WorkManager's future gives the list for the unique name.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(Util.TAG_PERFORMANCE_REPORT_WORKER).get();
    }

    /**
     * Lets the report work's start delay (or back-off) pass, as the hours would on a device, until it
     * has run into the given state (ENQUEUED: queued again after a retry). WorkManager times delays
     * by the wall clock, which a test can't move: the work is dated back instead and handed to the
     * schedulers again.
     */
    private WorkInfo runReportWork(WorkInfo.State state) throws Exception {
        // Each round lets one delay or back-off pass and waits for one run. Ten rounds cover the
        // seven runs test 5 needs.
        for (int run = 0; run < 10; run++) {
            waitFor("the report work to be queued", () -> {
                // get(0) relies on exactly one unique work. The loop waits until it is queued or
                // finished, not blocked or running, before it is dated back.
                WorkInfo.State now = uncheckedWorkInfos().get(0).getState();
                return now == WorkInfo.State.ENQUEUED || now.isFinished();
            });
            WorkInfo before = workInfos().get(0);
            // Work already finished must be in the expected state; a different final state fails
            // at once.
            if (before.getState().isFinished()) {
                assertEquals(state, before.getState());
                return before;
            }
            letDelaysPass(Collections.singletonList(before), 6);
            // A run counts as done once the work has finished, or is queued again with a higher
            // attempt count, which means a retry.
            waitFor("the report work to run", () -> {
                WorkInfo now = uncheckedWorkInfos().get(0);
                return now.getState().isFinished()
                        || now.getState() == WorkInfo.State.ENQUEUED && now.getRunAttemptCount() > before.getRunAttemptCount();
            });
            WorkInfo after = workInfos().get(0);
            if (after.getState() == state) return after;
            // A retry while FAILED or SUCCEEDED is wanted goes round again; a finished state other
            // than the wanted one fails the test.
            assertFalse("work " + after.getState() + ", expected " + state, after.getState().isFinished());
        }
        throw new AssertionError("work never " + state);
    }

    private List<WorkInfo> uncheckedWorkInfos() {
        // Wraps the future's checked exceptions, so workInfos can be read inside waitFor's
        // lambdas.
        try {
            return workInfos();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
