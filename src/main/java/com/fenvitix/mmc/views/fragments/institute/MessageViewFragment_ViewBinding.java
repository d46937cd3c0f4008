/*
 * Looks up MessageViewFragment's container, message list, input box, send button and subject label
 * in the inflated layout and stores them on the fragment, then sends taps on the send button to
 * the fragment's onViewClicked. Every lookup is required, so the constructor throws as soon as one
 * id is missing from the layout. After unbind the fragment's view fields are null and the button
 * no longer reports clicks, so the fragment must not use them past that point.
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
 * Binds MessageViewFragment's view fields and the reply button. unbind reverses every step.
 */
public class MessageViewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here is what marks the bindings as cleared.
   */
  private MessageViewFragment target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View btnSendView;

  @UiThread
  public MessageViewFragment_ViewBinding(final MessageViewFragment target, View source) {
    this.target = target;

    View view;
    target.mainContainer = Utils.findRequiredView(source, R.id.fragment_live_support_messages, "field 'mainContainer'");
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    // The button is found as a plain View first because that same View also gets the listener;
    // castView only checks that it is a Button for the field.
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // Drops rapid repeat clicks, so a double tap sends the reply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked receives the button itself.
        target.onViewClicked(p0);
      }
    });
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageViewFragment target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a repeat call is refused at the check above.
    this.target = null;

    target.mainContainer = null;
    target.rvMessages = null;
    target.etMessage = null;
    target.btnSend = null;
    target.tvSubject = null;

    // Goes through btnSendView because target.btnSend was nulled just above.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
