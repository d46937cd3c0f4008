/*
 * Binds the views of the first institution-inspection screen into fields of the given fragment and
 * sends taps on the next and previous buttons to the fragment's single onViewClicked handler. The
 * constructor looks up each view by id in the source hierarchy and keeps the two button views so
 * that unbind can detach their listeners later. unbind may run only once; after it, the fragment's
 * view fields are null and the buttons no longer call back into it.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvitix.mmc.R;

public class InstitutionInspectionPart1Fragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here marks bindings that are already
   * cleared.
   */
  private InstitutionInspectionPart1Fragment target;

  /**
   * The fragment has no fields for these buttons, so they are kept here only so their listeners
   * can be removed in unbind.
   */
  private View btnNextView;
  private View btnPreviousView;

  public InstitutionInspectionPart1Fragment_ViewBinding(
      final InstitutionInspectionPart1Fragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws instead of returning null when the id is missing or the view has
    // the wrong type, so a layout mismatch fails at bind time.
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
    // The description string names the handler and appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method, so the fragment must tell them apart by the view
        // passed in.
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
    InstitutionInspectionPart1Fragment target = this.target;
    // A second call throws; the local copy lets the fields below be cleared after this.target is
    // nulled.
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

    // The listeners capture the fragment directly, so they are detached here rather than left on
    // the views.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
  }
}
