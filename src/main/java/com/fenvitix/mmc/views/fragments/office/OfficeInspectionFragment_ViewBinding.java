/*
 * Connects an OfficeInspectionFragment to its inflated layout. The constructor finds each required
 * view by id and stores the text views, three spinners, main container and section layouts in the
 * fragment's fields. It also attaches one debouncing listener per button, and each listener
 * forwards every click to the fragment's shared onViewClicked handler. unbind clears those fields
 * and listeners and can run only once per binding, so the fragment must not touch the views
 * afterwards.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Holds the fragment until unbind, and a null target marks the binding as cleared.
 */
public class OfficeInspectionFragment_ViewBinding implements Unbinder {
  private OfficeInspectionFragment target;

  /**
   * The views that received click listeners, kept so unbind can remove them. btnSubmitView is
   * needed because the submit button has no field on the fragment.
   */
  private View btnCaptureView;
  private View btnGenLeaveWorkersView;
  private View btnGenAbsentWorkersView;
  private View btnGenLeaveOfficersView;
  private View btnGenAbsentOfficersView;
  private View btnSubmitView;

  /**
   * Every lookup here throws if its id is absent from source, quoting the description string in
   * the message, so the layout must contain all of these ids.
   */
  public OfficeInspectionFragment_ViewBinding(final OfficeInspectionFragment target, View source) {
    this.target = target;

    target.tv_office_name = Utils.findRequiredViewAsType(source, R.id.tv_office_name, "field 'tv_office_name'", TextView.class);
    target.tv_name_of_head = Utils.findRequiredViewAsType(source, R.id.tv_name_of_head, "field 'tv_name_of_head'", TextView.class);
    target.tv_designation_of_head = Utils.findRequiredViewAsType(source, R.id.tv_designation_of_head, "field 'tv_designation_of_head'", TextView.class);
    target.tv_office_address = Utils.findRequiredViewAsType(source, R.id.tv_office_address, "field 'tv_office_address'", TextView.class);
    target.tv_office_mobile = Utils.findRequiredViewAsType(source, R.id.tv_office_mobile, "field 'tv_office_mobile'", TextView.class);
    target.tv_office_email = Utils.findRequiredViewAsType(source, R.id.tv_office_email, "field 'tv_office_email'", TextView.class);
    // Workers and officers each have total, attended, leave and absent text views, bound in that
    // order.
    target.tv_total_workers = Utils.findRequiredViewAsType(source, R.id.tv_total_workers, "field 'tv_total_workers'", TextView.class);
    target.tv_attended_workers = Utils.findRequiredViewAsType(source, R.id.tv_attended_workers, "field 'tv_attended_workers'", TextView.class);
    target.tv_leave_workers = Utils.findRequiredViewAsType(source, R.id.tv_leave_workers, "field 'tv_leave_workers'", TextView.class);
    target.tv_absent_workers = Utils.findRequiredViewAsType(source, R.id.tv_absent_workers, "field 'tv_absent_workers'", TextView.class);
    target.tv_total_officers = Utils.findRequiredViewAsType(source, R.id.tv_total_officers, "field 'tv_total_officers'", TextView.class);
    target.tv_attended_officers = Utils.findRequiredViewAsType(source, R.id.tv_attended_officers, "field 'tv_attended_officers'", TextView.class);
    target.tv_leave_officers = Utils.findRequiredViewAsType(source, R.id.tv_leave_officers, "field 'tv_leave_officers'", TextView.class);
    target.tv_absent_officers = Utils.findRequiredViewAsType(source, R.id.tv_absent_officers, "field 'tv_absent_officers'", TextView.class);
    target.tv_officer_remarks = Utils.findRequiredViewAsType(source, R.id.tv_officer_remarks, "field 'tv_officer_remarks'", TextView.class);
    // This class sets no adapter or selection listener on the three spinners; it only stores them.
    target.spinner_div = Utils.findRequiredViewAsType(source, R.id.spinner_div, "field 'spinner_div'", Spinner.class);
    target.spinner_zilla = Utils.findRequiredViewAsType(source, R.id.spinner_zilla, "field 'spinner_zilla'", Spinner.class);
    target.spinner_upazilla = Utils.findRequiredViewAsType(source, R.id.spinner_upazilla, "field 'spinner_upazilla'", Spinner.class);
    // Bound as a plain View, so any view type at this id is accepted.
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    // Each button is found once as a plain View, cast into the fragment's Button field, then kept
    // for unbind. castView throws if the view at that id is not a Button.
    View view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onViewClicked'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", Button.class);
    btnCaptureView = view;
    // The debouncing listener ignores repeat taps in quick succession. The shared handler tells
    // buttons apart by the id of the clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The buttons btnGenLeaveWorkers through btnGenAbsentOfficers follow the same find, cast, keep
    // and listen pattern.
    view = Utils.findRequiredView(source, R.id.btn_gen_leave_workers, "field 'btnGenLeaveWorkers' and method 'onViewClicked'");
    target.btnGenLeaveWorkers = Utils.castView(view, R.id.btn_gen_leave_workers, "field 'btnGenLeaveWorkers'", Button.class);
    btnGenLeaveWorkersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gen_absent_workers, "field 'btnGenAbsentWorkers' and method 'onViewClicked'");
    target.btnGenAbsentWorkers = Utils.castView(view, R.id.btn_gen_absent_workers, "field 'btnGenAbsentWorkers'", Button.class);
    btnGenAbsentWorkersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gen_leave_officers, "field 'btnGenLeaveOfficers' and method 'onViewClicked'");
    target.btnGenLeaveOfficers = Utils.castView(view, R.id.btn_gen_leave_officers, "field 'btnGenLeaveOfficers'", Button.class);
    btnGenLeaveOfficersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gen_absent_officers, "field 'btnGenAbsentOfficers' and method 'onViewClicked'");
    target.btnGenAbsentOfficers = Utils.castView(view, R.id.btn_gen_absent_officers, "field 'btnGenAbsentOfficers'", Button.class);
    btnGenAbsentOfficersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four section layouts and the image container must be LinearLayouts at runtime, or the
    // typed lookup throws.
    target.leave_worker_info_layout = Utils.findRequiredViewAsType(source, R.id.leave_worker_info_layout, "field 'leave_worker_info_layout'", LinearLayout.class);
    target.absent_worker_info_layout = Utils.findRequiredViewAsType(source, R.id.absent_worker_info_layout, "field 'absent_worker_info_layout'", LinearLayout.class);
    target.leave_officer_info_layout = Utils.findRequiredViewAsType(source, R.id.leave_officer_info_layout, "field 'leave_officer_info_layout'", LinearLayout.class);
    target.absent_officer_info_layout = Utils.findRequiredViewAsType(source, R.id.absent_officer_info_layout, "field 'absent_officer_info_layout'", LinearLayout.class);
    target.imageContainerLayout = Utils.findRequiredViewAsType(source, R.id.image_container_layout, "field 'imageContainerLayout'", LinearLayout.class);
    // The submit button is wired only for clicks and has no field on the fragment, so its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfficeInspectionFragment target = this.target;
    // A second call throws here, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field drops the fragment's references to this layout, so any later
    // access from the fragment sees null.
    target.tv_office_name = null;
    target.tv_name_of_head = null;
    target.tv_designation_of_head = null;
    target.tv_office_address = null;
    target.tv_office_mobile = null;
    target.tv_office_email = null;
    target.tv_total_workers = null;
    target.tv_attended_workers = null;
    target.tv_leave_workers = null;
    target.tv_absent_workers = null;
    target.tv_total_officers = null;
    target.tv_attended_officers = null;
    target.tv_leave_officers = null;
    target.tv_absent_officers = null;
    target.tv_officer_remarks = null;
    target.spinner_div = null;
    target.spinner_zilla = null;
    target.spinner_upazilla = null;
    target.mainContainer = null;
    target.btnCapture = null;
    target.btnGenLeaveWorkers = null;
    target.btnGenAbsentWorkers = null;
    target.btnGenLeaveOfficers = null;
    target.btnGenAbsentOfficers = null;
    target.leave_worker_info_layout = null;
    target.absent_worker_info_layout = null;
    target.leave_officer_info_layout = null;
    target.absent_officer_info_layout = null;
    target.imageContainerLayout = null;

    // Listeners are removed through the saved views, since the fragment's fields are already null.
    // The submit button is covered too, because only this class holds its view.
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    btnGenLeaveWorkersView.setOnClickListener(null);
    btnGenLeaveWorkersView = null;
    btnGenAbsentWorkersView.setOnClickListener(null);
    btnGenAbsentWorkersView = null;
    btnGenLeaveOfficersView.setOnClickListener(null);
    btnGenLeaveOfficersView = null;
    btnGenAbsentOfficersView.setOnClickListener(null);
    btnGenAbsentOfficersView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
