/*
 * Each tappable label is bound twice: it is cast into its typed field on the fragment, and it is
 * kept as a plain View in this object. Unbind uses that plain View to remove the click listener
 * after the fragment's fields are cleared. All three labels share one handler, which receives the
 * clicked view to tell them apart. Every lookup is required, so construction needs the fragment's
 * inflated root.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Binds the contact labels into ContactFragment's fields and sends taps on the mobile, phone and
 * email labels to onViewClicked; unbind reverses both.
 */
public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still reach the view after that field is
   * nulled.
   */
  private View tvMobile;

  private View tvPhone;

  private View tvEmail;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    // The description names both the field and the method, so a missing view's error points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    tvMobile = view;
    // The listener holds the fragment, so it must be removed on unbind or the view keeps the
    // fragment reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    tvEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second call fail here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.tvMobile = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvAddress = null;

    tvMobile.setOnClickListener(null);
    tvMobile = null;
    tvPhone.setOnClickListener(null);
    tvPhone = null;
    tvEmail.setOnClickListener(null);
    tvEmail = null;
  }
}
