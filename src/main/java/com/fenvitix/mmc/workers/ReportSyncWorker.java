/*
 * Uploads locally stored class reports to the server one at a time, as a chain of WorkManager
 * runs. Each run opens the default Realm and picks the first report that is neither submitted nor
 * expired. If that report is out of date, or it is 23:00 or later, the run marks it expired;
 * otherwise it submits the report with a blocking Retrofit call and marks it submitted.
 * rescheduleSyncWorker then appends another run to the unique chain while pending reports remain,
 * or posts a completion notification when none do. The realm field is shared by doWork and
 * rescheduleSyncWorker, so the latter only works while doWork holds the realm open.
 */
package com.fenvitix.mmc.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.db.RealmHelper;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.models.realmmodels.ReportRealmModel;
import com.fenvitix.mmc.views.activities.SplashActivity;

import io.realm.Realm;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class ReportSyncWorker extends Worker {
    public static final String KEY_TOKEN = "token";
    /**
     * Opened at the start of each doWork and closed in its finally block; rescheduleSyncWorker
     * queries through it, so it may only be called inside that window.
     */
    private Realm realm;
    public ReportSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // More than five attempts stops the chain with failure after showing the notification
        // below; the later retry branches are what drive this count up.
        if(getRunAttemptCount() > 5) {
            showNotification("অ্যাপ রিপোর্ট দাখিল করতে পারেনি!");
            return Result.failure();
        }
        // Opened only after the attempt check, so that early return leaves nothing to close.
        realm = Realm.getDefaultInstance();
        try {
            Data data = getInputData();
            // findFirst handles a single pending report per run; the remaining reports are left
            // for the later runs that rescheduleSyncWorker enqueues.
            ReportRealmModel reportData = realm.where(ReportRealmModel.class)
                                                .equalTo("submitted", false)
                                                .equalTo("expired", false)
                                                .findFirst();
            // With no pending report there is nothing left to send, so the run posts a
            // notification and ends in success.
            if(reportData == null) {
                showNotification("\u09b8\u0995\u09b2 \u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f \u09b8\u09ab\u09b2\u09ad\u09be\u09ac\u09c7 \u09a6\u09be\u0996\u09bf\u09b2 \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7!");
                return Result.success();
            } else {
                // The id is kept so the report can still be marked submitted by id after the
                // network call.
                long id = reportData.getId();
                Calendar reportCalender = Calendar.getInstance();
                reportCalender.setTime(reportData.getCreatedAt());
                Calendar currentCalender = Calendar.getInstance();
                // a report from an earlier day, or one still pending at 23:00 or later, is marked expired,
                // kept unsent, and the worker goes on with the next pending report
                if( !(
                        reportCalender.get(Calendar.DAY_OF_MONTH) == currentCalender.get(Calendar.DAY_OF_MONTH)
                        && reportCalender.get(Calendar.MONTH) == currentCalender.get(Calendar.MONTH)
                        && reportCalender.get(Calendar.YEAR) == currentCalender.get(Calendar.YEAR)
                    )) {
                    RealmHelper.Report.setReportDataToExpired(reportData);
                    return rescheduleSyncWorker(data);
                }
                else if(currentCalender.get(Calendar.HOUR_OF_DAY) >= 23) {
                    RealmHelper.Report.setReportDataToExpired(reportData);
                   return rescheduleSyncWorker(data);
                }
                // This inner try turns network or parsing exceptions into a retry, while the outer
                // finally still closes the realm on every path.
                try {
                    Call<SuccessResponse> reportResponseCall = ApiClient.getClient(getApplicationContext())
                        .submitMmcClassReport(
                            data.getString(KEY_TOKEN),
                            reportData.getClassName(),
                            reportData.getClassId(),
                            reportData.getSubjectId(),
                            reportData.getSubjectName(),
                            reportData.getNoOfStudents(),
                            reportData.getTeacherId(),
                            reportData.getTeacherName(),
                            reportData.getDatetime(),
                            reportData.getEducationTypeId(),
                            reportData.getLatitude(),
                            reportData.getLongitude(),
                            reportData.getImageStrings()
                        );
                    Response<SuccessResponse> reportResponse = reportResponseCall.execute();
                    if(reportResponse.isSuccessful() && reportResponse.code() == 200) {
                        if(reportResponse.body() != null) {
                            // A body with status 0 deletes the local report; on any successful
                            // response the submitted flag is then set by id.
                            if (reportResponse.body().getStatus() == 0) {
                                RealmHelper.Report.deleteReportData(reportData.getId());
                            }
                        }
                        RealmHelper.Report.setReportDataToSubmitted(id);
                        // A successful upload chains a new run for the next pending report, rather
                        // than sending every report in this run.
                        return rescheduleSyncWorker(data);
                    } else {
                        Util.logToFirebaseAnalytics(getApplicationContext(),
                            Util.FIREBASE_EVENT_TYPE.API_SERVER_ERROR,
                            reportResponse.code() + ": " + reportResponse.message()
                        );
                        // A retry re-runs this same request with its backoff; the report stays
                        // pending, so the next run picks it again.
                        return Result.retry();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    Util.logToFirebaseAnalytics(getApplicationContext(), Util.FIREBASE_EVENT_TYPE.CONNECTION_ERROR, e.getMessage());
                    return Result.retry();
                }
            }
        } finally {
            realm.close();
        }
    }
    private Result rescheduleSyncWorker(Data data) {
        // Uses the same submitted/expired filter as doWork, so the chain continues only while
        // doWork's findFirst would still find a report.
        if(realm.where(ReportRealmModel.class).equalTo("submitted", false).equalTo("expired", false).count() > 0){
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
            Data.Builder dataBuilder = new Data.Builder();
            // Only the token is carried forward; this literal key matches KEY_TOKEN, so the next
            // run reads it back the same way.
            dataBuilder.putString("token", data.getString(KEY_TOKEN));
            // Each follow-up run waits 30 seconds and needs a connected network; a run that asks
            // for retry backs off linearly in 30-second steps, for example 30, 60, then 90
            // seconds.
            OneTimeWorkRequest reportSyncRequest = new OneTimeWorkRequest.Builder(ReportSyncWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(30L, TimeUnit.SECONDS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.SECONDS)
                .setInputData(dataBuilder.build())
                .build();
            // APPEND under the name "class_report" queues the new request behind the one already
            // in the chain, so uploads run one after another rather than side by side.
            WorkManager.getInstance(getApplicationContext())
                .beginUniqueWork("class_report", ExistingWorkPolicy.APPEND, reportSyncRequest)
                .enqueue();
            // Returning success matters here, because work appended with APPEND runs only if the
            // work before it succeeds.
            return Result.success();
        } else {
            showNotification("\u09b8\u0995\u09b2 \u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f \u09b8\u09ab\u09b2\u09ad\u09be\u09ac\u09c7 \u09a6\u09be\u0996\u09bf\u09b2 \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7!");
            return Result.success();
        }
    }
    /**
     * Posts an untitled notification whose intent restarts the app at SplashActivity in a fresh
     * task, with the report-history target as an extra.
     */
    private void showNotification(String message) {
        Intent notificationIntent = new Intent(getApplicationContext(),
            SplashActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(Util.INTENT_EXTRA_KEY_TARGET, Util.INTENT_EXTRA_VAL_TARGET_REPORT_HISTORY);
        Util.sendNotification(getApplicationContext(), null, message, notificationIntent);
    }
}
