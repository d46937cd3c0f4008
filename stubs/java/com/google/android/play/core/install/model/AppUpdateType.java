// Stand-in for com.google.android.play.core.install.model.AppUpdateType (Play Core library): the kind of
// in-app update flow.
package com.google.android.play.core.install.model;

public final class AppUpdateType {

    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
