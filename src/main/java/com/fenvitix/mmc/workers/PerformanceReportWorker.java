/*
 * Runs as a WorkManager job that fetches the day's performance report for the logged-in user and,
 * when the server flags it, stores it locally and posts a notification. doWork checks login state,
 * attempt count and the date in its input data before making a blocking Retrofit call. Server
 * errors and exceptions both ask WorkManager to retry, and showNotification handles the
 * save-and-notify step.
 */
package com.fenvitix.mmc.workers;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.db.RealmHelper;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.models.pojos.PerformanceReportResponse;
import com.fenvitix.mmc.views.activities.SplashActivity;

import retrofit2.Call;
import retrofit2.Response;

public class PerformanceReportWorker extends Worker {
    public static final String KEY_TOKEN = "token";
    /**
     * Expected to hold today's date in the same form that Util.getCurrentDateDDMMYYYY returns; any
     * other value makes the job fail without a network call.
     */
    public static final String KEY_DATE = "date";

    public PerformanceReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A logged-out user ends the work as success rather than failure, so WorkManager does not
        // schedule a retry.
        if(!SharedPrefAssistant.isUserLoggedIn(getApplicationContext())) {
            return Result.success();
        }
        // getRunAttemptCount starts at 0, so the sixth retry is the last run that reaches the
        // server; the retry results further down feed this count.
        if(getRunAttemptCount() > 5) {
            return Result.failure();
        }
        Data data = getInputData();
        // Work from an earlier day is dropped as failure, for example a request carrying
        // yesterday's date that is still being retried after midnight.
        if(!Util.getCurrentDateDDMMYYYY().equals(getInputData().getString(KEY_DATE))) {
            return Result.failure();
        }
        try {
            //fetch performance data
            Call<PerformanceReportResponse> fetchPerformanceResponseCall =
                ApiClient.getClient(getApplicationContext()).getDailyPerformanceReport(
                    data.getString(KEY_TOKEN));
            // execute() blocks the calling thread, which doWork allows because WorkManager runs it
            // off the main thread.
            Response<PerformanceReportResponse> fetchPerformanceResponse = fetchPerformanceResponseCall.execute();
            if(fetchPerformanceResponse.isSuccessful() && fetchPerformanceResponse.code() == 200) {
                //parse and store and notify performance data////////////////
                PerformanceReportResponse performanceReportResponse = fetchPerformanceResponse.body();
                // Only status 1 produces a notification; any other status still ends the work as
                // success, so it is not fetched again.
                if(performanceReportResponse.getStatus() == 1) {
                    this.showNotification(performanceReportResponse.getTitle(), performanceReportResponse.getMessage());
                }
                return Result.success();
            } else {
                // Any non-200 response is logged with its code and message and then retried, which
                // counts toward the attempt limit above.
                Util.logToFirebaseAnalytics(getApplicationContext(),
                    Util.FIREBASE_EVENT_TYPE.API_SERVER_ERROR,
                    fetchPerformanceResponse.code() + ": " + fetchPerformanceResponse.message()
                );
                return Result.retry();
            }
        } catch(Exception e) {
            e.printStackTrace();
            Util.logToFirebaseAnalytics(getApplicationContext(), Util.FIREBASE_EVENT_TYPE.CONNECTION_ERROR, e.getMessage());
            return Result.retry();
        }
    }

    /**
     * Saves the title and message to the Realm store before posting the notification, whose intent
     * restarts the app at SplashActivity in a fresh task with the target and dialog text as
     * extras.
     */
    private void showNotification(String title, String message) {
        RealmHelper.Notification.saveNewNotification(title, message);
        Intent notificationIntent = new Intent(getApplicationContext(),
            SplashActivity.class)
            .setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            .putExtra(Util.INTENT_EXTRA_KEY_TARGET, Util.INTENT_EXTRA_VAL_TARGET_PERFORMANCE_REPORT)
            .putExtra(Util.INTENT_EXTRA_KEY_NOTIFY_DIALOG_TITLE, title)
            .putExtra(Util.INTENT_EXTRA_KEY_NOTIFY_DIALOG_MESSAGE, message);
        Util.sendNotification(
            getApplicationContext(), title, message, notificationIntent
        );
    }
}
