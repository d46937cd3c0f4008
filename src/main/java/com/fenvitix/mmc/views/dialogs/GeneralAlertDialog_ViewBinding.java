/*
 * Fills GeneralAlertDialog's view fields by looking up each id under a source view, and clears
 * them again on unbind. Each lookup is required, so a missing id makes binding fail with a message
 * naming the field. The typed lookups also check the view's class.
 */
package com.fenvitix.mmc.views.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class GeneralAlertDialog_ViewBinding implements Unbinder {
  private GeneralAlertDialog target;

  @UiThread
  public GeneralAlertDialog_ViewBinding(GeneralAlertDialog target) {
    // Uses the dialog window's decor view as the source, so it can only run once the window exists
    // and its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralAlertDialog_ViewBinding(GeneralAlertDialog target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerLayout'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.messageScrollLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageScrollLayout'", NestedScrollView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", TextView.class);
    // Fields declared as plain View need no type check, so the untyped lookup is used.
    target.buttonLayout = Utils.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.topBarLayout = Utils.findRequiredView(source, R.id.top_bar_layout, "field 'topBarLayout'");
    target.bottomBarLayout = Utils.findRequiredView(source, R.id.bottom_bar_layout, "field 'bottomBarLayout'");
    target.scrollIndicatorUp = Utils.findRequiredView(source, R.id.scrollIndicatorUp, "field 'scrollIndicatorUp'");
    target.scrollIndicatorDown = Utils.findRequiredView(source, R.id.scrollIndicatorDown, "field 'scrollIndicatorDown'");
  }

  @Override
  public void unbind() {
    GeneralAlertDialog target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.containerLayout = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.messageScrollLayout = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.buttonLayout = null;
    target.topBarLayout = null;
    target.bottomBarLayout = null;
    target.scrollIndicatorUp = null;
    target.scrollIndicatorDown = null;
  }
}
