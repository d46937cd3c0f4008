/*
 * Puts the activity's loading overlay view into its loadingLayout field and clears it again on
 * unbind, where a second call throws.
 */
package com.fenvitix.mmc.views.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class OfficerActivity_ViewBinding implements Unbinder {
  private OfficerActivity target;

  public OfficerActivity_ViewBinding(OfficerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfficerActivity_ViewBinding(OfficerActivity target, View source) {
    this.target = target;

    // Throws if the layout has no loading_layout view, and the message names the field.
    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
  }

  @Override
  public void unbind() {
    OfficerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
  }
}
