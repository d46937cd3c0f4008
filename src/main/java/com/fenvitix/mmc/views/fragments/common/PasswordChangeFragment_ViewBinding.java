/*
 * Binds the password-change fragment's three text fields and its main container to views in the
 * inflated layout, and sends clicks on the update button to the fragment's onViewClicked. The
 * constructor looks up every view at once and fails if any id is missing. unbind undoes that work:
 * it clears the fragment's fields and the button's listener, and it works only once per binding.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class PasswordChangeFragment_ViewBinding implements Unbinder {
  private PasswordChangeFragment target;

  /**
   * The button is kept only here, so that unbind can detach its listener.
   */
  private View btnUpdate;

  @UiThread
  public PasswordChangeFragment_ViewBinding(final PasswordChangeFragment target, View source) {
    this.target = target;

    target.etOldPasswrod = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPasswrod'", EditText.class);
    target.etNewPasswrod = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPasswrod'", EditText.class);
    target.etNewPasswrodAgain = Utils.findRequiredViewAsType(source, R.id.et_new_password_again, "field 'etNewPasswrodAgain'", EditText.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onViewClicked'");
    btnUpdate = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread re-enables
    // it, so a double tap calls onViewClicked once.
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
    PasswordChangeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPasswrod = null;
    target.etNewPasswrod = null;
    target.etNewPasswrodAgain = null;
    target.mainContainer = null;

    btnUpdate.setOnClickListener(null);
    btnUpdate = null;
  }
}
