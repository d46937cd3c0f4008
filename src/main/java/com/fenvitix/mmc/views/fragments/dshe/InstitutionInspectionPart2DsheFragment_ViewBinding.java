/*
 * Binds the fields of the second inspection page to its layout: student, teacher and worker count
 * inputs, four buttons for leave and absence details, the four layouts those details go into, and
 * next and previous buttons. The six buttons all report clicks to the fragment's single
 * onViewClicked, which receives the clicked view. Each required view is looked up once in the
 * constructor, and unbind clears the fragment's fields and detaches the six listeners. unbind
 * throws if called a second time.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class InstitutionInspectionPart2DsheFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  private InstitutionInspectionPart2DsheFragment target;

  /**
   * Private copies of each clickable view, kept so unbind can still reach them after the
   * fragment's own fields have been set to null.
   */
  private View genLeaveTeacherView;
  private View genAbsentTeacherView;
  private View genLeaveWorkersView;
  private View genAbsentWorkersView;
  private View btnNextView;
  private View btnPreviousView;

  public InstitutionInspectionPart2DsheFragment_ViewBinding(
      InstitutionInspectionPart2DsheFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not an EditText, so a layout change
    // breaks binding right away rather than at first use.
    target.tv_total_students = Utils.findRequiredViewAsType(source, R.id.tv_total_students, "field 'tv_total_students'", EditText.class);
    target.tv_attended_students = Utils.findRequiredViewAsType(source, R.id.tv_attended_students, "field 'tv_attended_students'", EditText.class);
    target.tv_absent_students = Utils.findRequiredViewAsType(source, R.id.tv_absent_students, "field 'tv_absent_students'", EditText.class);
    target.tv_total_teacher = Utils.findRequiredViewAsType(source, R.id.tv_total_teacher, "field 'tv_total_teacher'", EditText.class);
    target.tv_attended_teacher = Utils.findRequiredViewAsType(source, R.id.tv_attended_teacher, "field 'tv_attended_teacher'", EditText.class);
    target.tv_leave_teacher = Utils.findRequiredViewAsType(source, R.id.tv_leave_teacher, "field 'tv_leave_teacher'", EditText.class);
    target.tv_absent_teacher = Utils.findRequiredViewAsType(source, R.id.tv_absent_teacher, "field 'tv_absent_teacher'", EditText.class);
    target.tv_total_workers = Utils.findRequiredViewAsType(source, R.id.tv_total_workers, "field 'tv_total_workers'", EditText.class);
    target.tv_attended_workers = Utils.findRequiredViewAsType(source, R.id.tv_attended_workers, "field 'tv_attended_workers'", EditText.class);
    target.tv_leave_workers = Utils.findRequiredViewAsType(source, R.id.tv_leave_workers, "field 'tv_leave_workers'", EditText.class);
    target.tv_absent_workers = Utils.findRequiredViewAsType(source, R.id.tv_absent_workers, "field 'tv_absent_workers'", EditText.class);
    View view;
    // The description names both the field and the method because this view fills a fragment field
    // and also gets a click listener.
    view = Utils.findRequiredView(source, R.id.btn_gen_leave_teacher, "field 'btnGenLeaveTeacher' and method 'onViewClicked'");
    // castView checks the view found above against Button and throws with the description if the
    // type does not match.
    target.btnGenLeaveTeacher = Utils.castView(view, R.id.btn_gen_leave_teacher, "field 'btnGenLeaveTeacher'", Button.class);
    // Kept apart from target.btnGenLeaveTeacher because unbind nulls that field before it removes
    // this listener.
    genLeaveTeacherView = view;
    // All six listeners forward to the same onViewClicked, which must branch on the clicked view
    // to know whether leave or absence details, teachers or workers, or page movement was asked
    // for.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gen_absent_teacher, "field 'btnGenAbsentTeacher' and method 'onViewClicked'");
    target.btnGenAbsentTeacher = Utils.castView(view, R.id.btn_gen_absent_teacher, "field 'btnGenAbsentTeacher'", Button.class);
    genAbsentTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gen_leave_workers, "field 'btnGenLeaveWorkers' and method 'onViewClicked'");
    target.btnGenLeaveWorkers = Utils.castView(view, R.id.btn_gen_leave_workers, "field 'btnGenLeaveWorkers'", Button.class);
    genLeaveWorkersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gen_absent_workers, "field 'btnGenAbsentWorkers' and method 'onViewClicked'");
    target.btnGenAbsentWorkers = Utils.castView(view, R.id.btn_gen_absent_workers, "field 'btnGenAbsentWorkers'", Button.class);
    genAbsentWorkersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Four layouts paired with the four detail buttons above; they are bound as plain fields with
    // no click handling.
    target.leave_teacher_info_layout = Utils.findRequiredViewAsType(source, R.id.leave_teacher_info_layout, "field 'leave_teacher_info_layout'", LinearLayout.class);
    target.absent_teacher_info_layout = Utils.findRequiredViewAsType(source, R.id.absent_teacher_info_layout, "field 'absent_teacher_info_layout'", LinearLayout.class);
    target.leave_worker_info_layout = Utils.findRequiredViewAsType(source, R.id.leave_worker_info_layout, "field 'leave_worker_info_layout'", LinearLayout.class);
    target.absent_worker_info_layout = Utils.findRequiredViewAsType(source, R.id.absent_worker_info_layout, "field 'absent_worker_info_layout'", LinearLayout.class);
    // The next and previous buttons get only a listener and no fragment field, so this binding
    // holds their only stored reference.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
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
    InstitutionInspectionPart2DsheFragment target = this.target;
    // Calling unbind twice reaches this check and throws instead of touching fields already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment lives on, and any later use
    // of them fails with a null reference.
    target.tv_total_students = null;
    target.tv_attended_students = null;
    target.tv_absent_students = null;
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

    // Each listener captures the fragment, so detaching all six stops the views from keeping it
    // reachable and stops clicks from reaching a released fragment.
    genLeaveTeacherView.setOnClickListener(null);
    genLeaveTeacherView = null;
    genAbsentTeacherView.setOnClickListener(null);
    genAbsentTeacherView = null;
    genLeaveWorkersView.setOnClickListener(null);
    genLeaveWorkersView = null;
    genAbsentWorkersView.setOnClickListener(null);
    genAbsentWorkersView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
  }
}
