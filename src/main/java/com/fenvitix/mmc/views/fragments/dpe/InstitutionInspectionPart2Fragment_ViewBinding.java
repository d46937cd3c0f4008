/*
 * Binds the second inspection screen's attendance inputs for teachers and workers, four generate
 * buttons and four info layouts to fields of the given fragment, and sends taps on six buttons to
 * its onViewClicked handler. The four generate buttons are both stored on the fragment and given
 * listeners, while next and previous only get listeners. Every button view is also kept in this
 * class so unbind can detach its listener. Lookups happen once in the constructor, and unbind may
 * run only once, after which the fragment holds none of these views.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class InstitutionInspectionPart2Fragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; serves as the already-cleared flag.
   */
  private InstitutionInspectionPart2Fragment target;

  /**
   * Kept only for listener removal in unbind, including the two buttons that have no fragment
   * field.
   */
  private View btnGenLeaveTeacherView;
  private View btnGenAbsentTeacherView;
  private View btnGenLeaveWorkersView;
  private View btnGenAbsentWorkersView;
  private View btnNextView;
  private View btnPreviousView;

  public InstitutionInspectionPart2Fragment_ViewBinding(
      final InstitutionInspectionPart2Fragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws with the quoted field name, so a layout change
    // surfaces here rather than as a later null dereference.
    target.tv_total_teacher = Utils.findRequiredViewAsType(source, R.id.tv_total_teacher, "field 'tv_total_teacher'", EditText.class);
    target.tv_attended_teacher = Utils.findRequiredViewAsType(source, R.id.tv_attended_teacher, "field 'tv_attended_teacher'", EditText.class);
    target.tv_leave_teacher = Utils.findRequiredViewAsType(source, R.id.tv_leave_teacher, "field 'tv_leave_teacher'", EditText.class);
    target.tv_absent_teacher = Utils.findRequiredViewAsType(source, R.id.tv_absent_teacher, "field 'tv_absent_teacher'", EditText.class);
    target.tv_total_workers = Utils.findRequiredViewAsType(source, R.id.tv_total_workers, "field 'tv_total_workers'", EditText.class);
    target.tv_attended_workers = Utils.findRequiredViewAsType(source, R.id.tv_attended_workers, "field 'tv_attended_workers'", EditText.class);
    target.tv_leave_workers = Utils.findRequiredViewAsType(source, R.id.tv_leave_workers, "field 'tv_leave_workers'", EditText.class);
    target.tv_absent_workers = Utils.findRequiredViewAsType(source, R.id.tv_absent_workers, "field 'tv_absent_workers'", EditText.class);
    // One lookup serves both the field and the listener, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.btn_gen_leave_teacher, "field 'btnGenLeaveTeacher' and method 'onViewClicked'");
    // castView checks the already-found view's type and throws if it is not a Button.
    target.btnGenLeaveTeacher = Utils.castView(view, R.id.btn_gen_leave_teacher, "field 'btnGenLeaveTeacher'", Button.class);
    btnGenLeaveTeacherView = view;
    // The listener uses the final target parameter, not this.target, so nulling this.target in
    // unbind does not stop it; the listener itself must be removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gen_absent_teacher, "field 'btnGenAbsentTeacher' and method 'onViewClicked'");
    target.btnGenAbsentTeacher = Utils.castView(view, R.id.btn_gen_absent_teacher, "field 'btnGenAbsentTeacher'", Button.class);
    btnGenAbsentTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // These lookups are independent of the button setup above; their order does not affect the
    // result.
    target.leave_teacher_info_layout = Utils.findRequiredViewAsType(source, R.id.leave_teacher_info_layout, "field 'leave_teacher_info_layout'", LinearLayout.class);
    target.absent_teacher_info_layout = Utils.findRequiredViewAsType(source, R.id.absent_teacher_info_layout, "field 'absent_teacher_info_layout'", LinearLayout.class);
    target.leave_worker_info_layout = Utils.findRequiredViewAsType(source, R.id.leave_worker_info_layout, "field 'leave_worker_info_layout'", LinearLayout.class);
    target.absent_worker_info_layout = Utils.findRequiredViewAsType(source, R.id.absent_worker_info_layout, "field 'absent_worker_info_layout'", LinearLayout.class);
    // Next and previous have no fragment field, so only the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six buttons share this handler, so the fragment has to dispatch on the clicked view,
        // for example its id.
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
    InstitutionInspectionPart2Fragment target = this.target;
    // Calling unbind twice throws; the local copy keeps the fragment reachable for the clearing
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding on to the views after unbinding.
    target.tv_total_teacher = null;
    target.tv_attended_teacher = null;
    target.tv_leave_teacher = null;
    target.tv_absent_teacher = null;
    target.tv_total_workers = null;
    target.tv_attended_workers = null;
    target.tv_leave_workers = null;
    target.tv_absent_workers = null;
    target.btnGenLeaveTeacher = null;
    target.btnGenAbsentTeacher = null;
    target.btnGenLeaveWorkers = null;
    target.btnGenAbsentWorkers = null;
    target.leave_teacher_info_layout = null;
    target.absent_teacher_info_layout = null;
    target.leave_worker_info_layout = null;
    target.absent_worker_info_layout = null;

    // Each listener still references the fragment through its captured target, so it is cleared
    // before the view reference is dropped.
    btnGenLeaveTeacherView.setOnClickListener(null);
    btnGenLeaveTeacherView = null;
    btnGenAbsentTeacherView.setOnClickListener(null);
    btnGenAbsentTeacherView = null;
    btnGenLeaveWorkersView.setOnClickListener(null);
    btnGenLeaveWorkersView = null;
    btnGenAbsentWorkersView.setOnClickListener(null);
    btnGenAbsentWorkersView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
  }
}
