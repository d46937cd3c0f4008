/*
 * There are two constructors: one searches the activity's window decor view, the other any given
 * root, and both reach the same two lookups by id.
 */
package com.fenvitix.mmc.views.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Fills the two status labels of SplashActivity; unbind clears them and may run only once.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view holds the whole window, so the content must already be set before this runs,
    // or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.tvLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'tvLoadingStatus'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadingStatus = null;
    target.tvVersion = null;
  }
}
