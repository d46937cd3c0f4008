/*
 * Assigns RichEiinFragment's container, previous and next buttons, the etEiin input and the title
 * from the inflated layout, checking that each typed view has the expected class. A missing id or
 * a view of the wrong class makes the constructor throw. unbind nulls all five fields and can run
 * only once.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Fills RichEiinFragment's view fields from the inflated layout. The fragment sets its click
 * listeners itself, so nothing is wired here.
 */
public class RichEiinFragment_ViewBinding implements Unbinder {
  private RichEiinFragment target;

  public RichEiinFragment_ViewBinding(RichEiinFragment target, View source) {
    this.target = target;

    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    // findRequiredViewAsType both finds and casts, so btn_previous and btn_next must be Buttons
    // and et_eiin an EditText.
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'btnPrevious'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.etEiin = Utils.findRequiredViewAsType(source, R.id.et_eiin, "field 'etEiin'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RichEiinFragment target = this.target;
    // A null target means unbind already ran, and the throw keeps the fields from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.btnPrevious = null;
    target.btnNext = null;
    target.etEiin = null;
    target.tvTitle = null;
  }
}
