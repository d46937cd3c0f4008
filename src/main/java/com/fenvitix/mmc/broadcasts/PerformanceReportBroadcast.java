/*
 * Receives broadcasts in two roles. After a device boot it re-creates the performance monitor
 * alarm through Util.startPerformanceMonitorAlarm, aimed back at this same receiver. On any other
 * broadcast, which is the alarm firing, it queues a PerformanceReportWorker upload. The upload is
 * queued only for a logged-in user and carries the stored user token and today's date as input
 * data. The work is queued under one fixed unique name with a random start delay, so repeated
 * alarms leave a single pending upload.
 */
package com.fenvitix.mmc.broadcasts;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.workers.PerformanceReportWorker;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class PerformanceReportBroadcast extends BroadcastReceiver
{
    private String TAG = "PerformanceReportBroadcast";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Timber.e("PerformanceReportBroadcast: 1");

        /*
        If intent is having BOOT_COMPLETED as action then it means that the  device got booted
        and the alarm is lost. So we have make the alarm again
         */
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
        {
            // Set the alarms here.
            Timber.e("PerformanceReportBroadcast: 2");
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The explicit intent targets this receiver, so when the recreated alarm fires it
            // arrives here without the boot action and takes the upload branch.
            Intent intentBroadcastPerformanceReport = new Intent(context, PerformanceReportBroadcast.class);

            if (alarmManager != null)
            {
                Util.startPerformanceMonitorAlarm(context, alarmManager, intentBroadcastPerformanceReport);
            }

        } else
        {
            // The alarm fired: schedule the performance report upload.

            Timber.e("PerformanceReportBroadcast: 3");

            // Logged-out users get nothing queued; the worker input below depends on the stored
            // token.
            if (!SharedPrefAssistant.isUserLoggedIn(context))
            {
                return;
            }

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            Data.Builder dataBuilder = new Data.Builder();
            dataBuilder.putString("token", SharedPrefAssistant.getUserToken(context));
            dataBuilder.putString("date", Util.getCurrentDateDDMMYYYY());

            Random rand = new Random();
            // nextInt(240) returns 0 to 239, so the upload starts up to just under four hours
            // after the alarm; for example n = 90 makes the worker eligible 90 minutes from now,
            // and only once a network connection exists.
            int n = rand.nextInt(240);
            long numOfMinutes = n;

            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PerformanceReportWorker.class)
                    .setConstraints(constraints)
                    .setInitialDelay(numOfMinutes, TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 15, TimeUnit.MINUTES)
                    .setInputData(dataBuilder.build())
                    .build();
            // REPLACE under the fixed name "performance_report" cancels any still-pending upload
            // from an earlier alarm in favour of this one; runs that ask for a retry back off
            // linearly by 15 minutes per attempt (15, 30, 45 and so on).
            WorkManager.getInstance(context)
                    .beginUniqueWork("performance_report", ExistingWorkPolicy.REPLACE, workRequest)
                    .enqueue();
        }
    }
}
