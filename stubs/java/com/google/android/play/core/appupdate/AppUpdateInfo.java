// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo (Play Core library): the store's
// answer about updates for this app.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** An update flow of any type is possible only when an update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE;
    }
}
