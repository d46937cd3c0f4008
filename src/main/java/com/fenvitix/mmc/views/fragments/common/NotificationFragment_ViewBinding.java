/*
 * Fills NotificationFragment's RecyclerView and emptyLayout fields through required id lookups
 * under the given source view, and clears both on unbind. A missing id fails binding with a
 * message naming the field, and a second unbind throws.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // The typed lookup also checks that the view is a RecyclerView.
    target.recycleViewNotifications = Utils.findRequiredViewAsType(source, R.id.recycle_view_notifications, "field 'recycleViewNotifications'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewNotifications = null;
    target.emptyLayout = null;
  }
}
