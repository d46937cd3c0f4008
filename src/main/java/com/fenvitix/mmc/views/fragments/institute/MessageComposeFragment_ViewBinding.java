/*
 * Looks up the compose form's spinner, two text fields, send button and main container inside the
 * fragment's inflated view, and stores them in the fragment's fields. It routes taps on the send
 * button to onViewClicked. The constructor must run on the UI thread with a view holding every one
 * of these ids; unbind may be called only once after it.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Binds MessageComposeFragment's view fields and the send button. unbind reverses every step.
 */
public class MessageComposeFragment_ViewBinding implements Unbinder {
  private MessageComposeFragment target;

  private View btnSendView;

  @UiThread
  public MessageComposeFragment_ViewBinding(final MessageComposeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another class,
    // so a layout change fails here at bind time.
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", Spinner.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", EditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    // Kept apart from target.btnSend so that unbind can still reach the button after nulling the
    // fragment's fields.
    btnSendView = view;
    // Drops rapid repeat clicks, so a double tap sends the message once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageComposeFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerType = null;
    target.etSubject = null;
    target.etMessage = null;
    target.btnSend = null;
    target.mainContainer = null;

    // Detaching the listener stops a late tap from calling onViewClicked on a fragment whose views
    // are now null.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
