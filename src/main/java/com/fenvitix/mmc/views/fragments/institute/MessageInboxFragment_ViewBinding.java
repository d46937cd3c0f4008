/*
 * Connects MessageInboxFragment's annotated fields to views looked up in a given root view and
 * routes the compose button's clicks to onViewClicked. unbind reverses this once; a second call
 * throws.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class MessageInboxFragment_ViewBinding implements Unbinder {
  private MessageInboxFragment target;

  /**
   * Holds the compose button so unbind can remove its click listener.
   */
  private View view7f090114;

  @UiThread
  public MessageInboxFragment_ViewBinding(final MessageInboxFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name when the id is absent from the layout.
    target.recycleViewMessages = Utils.findRequiredViewAsType(source, R.id.recycle_view_messages, "field 'recycleViewMessages'", RecyclerView.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    view = Utils.findRequiredView(source, R.id.fab_new_message, "method 'onViewClicked'");
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInboxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.recycleViewMessages = null;
    target.mainContainer = null;
    target.emptyLayout = null;

    view7f090114.setOnClickListener(null);
    view7f090114 = null;
  }
}
