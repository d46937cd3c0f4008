/*
 * Construction looks up each view once, stores it in a LoginActivity field, keeps its own copy of
 * each clickable view, and sets a listener that forwards to onViewClicked. unbind nulls the
 * activity fields first and then detaches the listeners through the kept copies. A binding is
 * single-use: after unbind the target reference is null, and a second call throws.
 */
package com.fenvitix.mmc.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Binds the login form, the logos and the root container into LoginActivity's fields, and sends
 * the clicks of the buttons and logos to onViewClicked; unbind reverses both.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks a binding that is already cleared.
   */
  private LoginActivity target;

  /**
   * These seven fields keep the clickable views, so unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View signInButton;

  private View forgetPasswordButton;

  private View dsheLogo;

  private View dpeLogo;

  private View d71Logo;

  private View a2iLogo;

  private View bdGovLogo;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set with
    // setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type, and the quoted text names the field in that message.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'onViewClicked'");
    target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", Button.class);
    signInButton = view;
    // DebouncingOnClickListener drops any further click that arrives before the main thread runs
    // again, so a double tap on sign in calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_button, "field 'forgetPasswordButton' and method 'onViewClicked'");
    target.forgetPasswordButton = Utils.castView(view, R.id.forget_password_button, "field 'forgetPasswordButton'", Button.class);
    forgetPasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dshe_logo, "field 'dsheLogo' and method 'onViewClicked'");
    target.dsheLogo = Utils.castView(view, R.id.dshe_logo, "field 'dsheLogo'", ImageView.class);
    dsheLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dpe_logo, "field 'dpeLogo' and method 'onViewClicked'");
    target.dpeLogo = Utils.castView(view, R.id.dpe_logo, "field 'dpeLogo'", ImageView.class);
    dpeLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d71_logo, "field 'd71Logo' and method 'onViewClicked'");
    // d71Logo is a LinearLayout, not an ImageView, so the layout must keep that container type or
    // castView throws.
    target.d71Logo = Utils.castView(view, R.id.d71_logo, "field 'd71Logo'", LinearLayout.class);
    d71Logo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textView4 gets a field but no click handler, so unbind has nothing to detach for it.
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a2i_logo, "field 'a2iLogo' and method 'onViewClicked'");
    target.a2iLogo = Utils.castView(view, R.id.a2i_logo, "field 'a2iLogo'", ImageView.class);
    a2iLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", ScrollView.class);
    // The root is stored as a plain View, so no cast is done.
    target.mainContainer = Utils.findRequiredView(source, R.id.activity_login, "field 'mainContainer'");
    // bd_gov_logo has a click handler but no field.
    view = Utils.findRequiredView(source, R.id.bd_gov_logo, "method 'onViewClicked'");
    // Kept only in this binding, so unbind can clear it with the others.
    bdGovLogo = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields lets the views be released; any onViewClicked code that reads
    // them afterwards sees null.
    target.etUserName = null;
    target.etPassword = null;
    target.signInButton = null;
    target.forgetPasswordButton = null;
    target.dsheLogo = null;
    target.dpeLogo = null;
    target.d71Logo = null;
    target.textView4 = null;
    target.a2iLogo = null;
    target.loginForm = null;
    target.mainContainer = null;

    // Removing each listener drops its reference to target, which it holds through the final
    // constructor parameter.
    signInButton.setOnClickListener(null);
    signInButton = null;
    forgetPasswordButton.setOnClickListener(null);
    forgetPasswordButton = null;
    dsheLogo.setOnClickListener(null);
    dsheLogo = null;
    dpeLogo.setOnClickListener(null);
    dpeLogo = null;
    d71Logo.setOnClickListener(null);
    d71Logo = null;
    a2iLogo.setOnClickListener(null);
    a2iLogo = null;
    bdGovLogo.setOnClickListener(null);
    bdGovLogo = null;
  }
}
