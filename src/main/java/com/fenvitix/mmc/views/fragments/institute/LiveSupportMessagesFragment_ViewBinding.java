/*
 * Looks up the message list, input, send button, empty-state views and bottom bar under the given
 * root and stores each in the fragment. Only the send button gets a listener, routed to
 * onViewClicked. The uncast button is kept in btnSendView, which unbind uses after the fragment's
 * fields are nulled.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Binds LiveSupportMessagesFragment's view fields and the send button. unbind reverses every step.
 */
public class LiveSupportMessagesFragment_ViewBinding implements Unbinder {
  private LiveSupportMessagesFragment target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View btnSendView;

  @UiThread
  public LiveSupportMessagesFragment_ViewBinding(final LiveSupportMessagesFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type throws, with the field name in
    // the message.
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // Drops rapid repeat clicks, so a double tap sends the text once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor argument, so the listener holds the fragment until
        // unbind removes it.
        target.onViewClicked(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.llBottomBar = Utils.findRequiredView(source, R.id.ll_bottom_bar, "field 'llBottomBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSupportMessagesFragment target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment let go of its views once unbound.
    target.rvMessages = null;
    target.etMessage = null;
    target.btnSend = null;
    target.emptyLayout = null;
    target.emptyMessage = null;
    target.llBottomBar = null;

    // Removing the listener drops the view's hold on the fragment through the anonymous class.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
