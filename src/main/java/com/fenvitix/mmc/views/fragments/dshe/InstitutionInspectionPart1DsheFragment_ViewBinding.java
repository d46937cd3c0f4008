/*
 * Connects the inspection form's first page to its fragment: the constructor finds each required
 * view in the inflated layout by id, stores it in the fragment's fields, and hooks the next and
 * previous buttons to the fragment's onViewClicked. unbind undoes this by clearing the fragment's
 * fields and removing both click listeners. The constructor must run before the fragment touches
 * these fields, and unbind may be called only once after it.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvitix.mmc.R;

public class InstitutionInspectionPart1DsheFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind sets it to null and uses that to detect a second
   * call.
   */
  private InstitutionInspectionPart1DsheFragment target;

  /**
   * Holds the next button only so unbind can detach its listener later, since the fragment has no
   * field for it.
   */
  private View btnNextView;
  private View btnPreviousView;

  public InstitutionInspectionPart1DsheFragment_ViewBinding(
      InstitutionInspectionPart1DsheFragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredView throws if the id is absent from the layout, and the quoted
    // description names the missing member in that error.
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.til_eiin_number = Utils.findRequiredViewAsType(source, R.id.til_eiin_number, "field 'til_eiin_number'", TextInputLayout.class);
    target.tv_eiin_number = Utils.findRequiredViewAsType(source, R.id.tv_eiin_number, "field 'tv_eiin_number'", EditText.class);
    target.tv_institute_name = Utils.findRequiredViewAsType(source, R.id.tv_institute_name, "field 'tv_institute_name'", EditText.class);
    target.tv_institute_address = Utils.findRequiredViewAsType(source, R.id.tv_institute_address, "field 'tv_institute_address'", EditText.class);
    target.tv_institute_head = Utils.findRequiredViewAsType(source, R.id.tv_institute_head, "field 'tv_institute_head'", EditText.class);
    target.tv_designation_of_head = Utils.findRequiredViewAsType(source, R.id.tv_designation_of_head, "field 'tv_designation_of_head'", EditText.class);
    target.tv_institute_mobile = Utils.findRequiredViewAsType(source, R.id.tv_institute_mobile, "field 'tv_institute_mobile'", EditText.class);
    target.tv_institute_email = Utils.findRequiredViewAsType(source, R.id.tv_institute_email, "field 'tv_institute_email'", EditText.class);
    target.spinner_div = Utils.findRequiredViewAsType(source, R.id.spinner_div, "field 'spinner_div'", Spinner.class);
    target.spinner_zilla = Utils.findRequiredViewAsType(source, R.id.spinner_zilla, "field 'spinner_zilla'", Spinner.class);
    target.spinner_upazilla = Utils.findRequiredViewAsType(source, R.id.spinner_upazilla, "field 'spinner_upazilla'", Spinner.class);
    target.btnChangeInstitute = Utils.findRequiredViewAsType(source, R.id.btn_change_institute, "field 'btnChangeInstitute'", Button.class);
    View view;
    // Both buttons call the same onViewClicked with the clicked view, so that handler must tell
    // them apart, for example by the view's id.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not move two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onViewClicked'");
    btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InstitutionInspectionPart1DsheFragment target = this.target;
    // A second unbind fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.til_eiin_number = null;
    target.tv_eiin_number = null;
    target.tv_institute_name = null;
    target.tv_institute_address = null;
    target.tv_institute_head = null;
    target.tv_designation_of_head = null;
    target.tv_institute_mobile = null;
    target.tv_institute_email = null;
    target.spinner_div = null;
    target.spinner_zilla = null;
    target.spinner_upazilla = null;
    target.btnChangeInstitute = null;

    // Clearing the listener drops the anonymous class's captured reference to the fragment, so the
    // buttons no longer keep it reachable.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
  }
}
