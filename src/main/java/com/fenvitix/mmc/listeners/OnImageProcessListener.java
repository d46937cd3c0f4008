/*
 * Callback that delivers a processed Bitmap with a log string, or an error message.
 */
package com.fenvitix.mmc.listeners;

import android.graphics.Bitmap;

public interface OnImageProcessListener {
    void onSuccess(Bitmap bitmap, String logString);

    void onFailed(String errorMessage);
}
