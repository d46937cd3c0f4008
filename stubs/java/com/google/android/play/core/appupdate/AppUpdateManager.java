// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager (Play Core library; the Play
// Store cannot be had): an app store whose newest build is the one installed, so it answers that no
// update is available, and an update flow is never started.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new AnsweredTask(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /** Returns whether the store's update screen was started: never, as no update type is ever allowed here. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        return false;
    }

    /** A task already answered; each complete listener is posted to the main thread. */
    private static class AnsweredTask extends Task<AppUpdateInfo> {
        private final AppUpdateInfo result;

        AnsweredTask(AppUpdateInfo result) {
            this.result = result;
        }

        @Override
        public Task<AppUpdateInfo> addOnCompleteListener(OnCompleteListener<AppUpdateInfo> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public AppUpdateInfo getResult() {
            return result;
        }

        @Override
        public Exception getException() {
            return null;
        }
    }
}
