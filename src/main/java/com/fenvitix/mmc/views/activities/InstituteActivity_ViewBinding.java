/*
 * Finds the view with id loading_layout in the given root, or in the activity window's decor view,
 * and stores it in the InstituteActivity's loadingLayout field. unbind clears that field and can
 * run only once.
 */
package com.fenvitix.mmc.views.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class InstituteActivity_ViewBinding implements Unbinder {
  private InstituteActivity target;

  public InstituteActivity_ViewBinding(InstituteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InstituteActivity_ViewBinding(InstituteActivity target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
  }

  @Override
  public void unbind() {
    InstituteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw the exception above.
    this.target = null;

    target.loadingLayout = null;
  }
}
