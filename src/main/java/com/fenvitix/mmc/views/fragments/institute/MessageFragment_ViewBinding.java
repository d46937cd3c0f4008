/*
 * The three cards are only wired for clicks and no fields are set on the fragment, so each view is
 * kept here as the only reference unbind needs. All three listeners call the same onViewClicked
 * with the tapped view, and the fragment switches on its id.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Wires MessageFragment's three menu cards to onViewClicked; unbind removes the listeners.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View btnInboxView;
  private View btnSentView;
  private View btnComposeView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // The description names only the method, since no field is bound; a missing id throws with it.
    view = Utils.findRequiredView(source, R.id.btn_inbox, "method 'onViewClicked'");
    btnInboxView = view;
    // The debouncing listener drops a quick second tap, so one screen is opened per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sent, "method 'onViewClicked'");
    btnSentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_compose, "method 'onViewClicked'");
    btnComposeView = view;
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
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No fragment fields exist to clear, so target is nulled directly without a local copy.
    target = null;

    // Removing each listener breaks the view's path to the fragment held by the anonymous class.
    btnInboxView.setOnClickListener(null);
    btnInboxView = null;
    btnSentView.setOnClickListener(null);
    btnSentView = null;
    btnComposeView.setOnClickListener(null);
    btnComposeView = null;
  }
}
