/*
 * Binds ClassReportFragment's view fields to views in its inflated layout by id, and routes taps
 * on the capture button to the fragment's onViewClicked. The constructor does every lookup at once
 * and wires the click listener. unbind reverses this by nulling each bound field and removing the
 * listener, and it may run only once per binding.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

public class ClassReportFragment_ViewBinding implements Unbinder {
  private ClassReportFragment target;

  private View btnCaptureView;

  public ClassReportFragment_ViewBinding(final ClassReportFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view is not of the expected type.
    target.etStudentCount = Utils.findRequiredViewAsType(source, R.id.studentNumEditText, "field 'etStudentCount'", EditText.class);
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'btnPrevious'", Button.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", Button.class);
    target.classLayout = Utils.findRequiredView(source, R.id.class_layout, "field 'classLayout'");
    target.subjectLayout = Utils.findRequiredView(source, R.id.subject_layout, "field 'subjectLayout'");
    target.studentNumberLayout = Utils.findRequiredView(source, R.id.student_number_layout, "field 'studentNumberLayout'");
    // The capture button view is kept in btnCaptureView so that unbind can remove its listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onViewClicked'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", Button.class);
    btnCaptureView = view;
    // The debouncing listener ignores rapid repeated taps, so one double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageContainerLayout = Utils.findRequiredViewAsType(source, R.id.image_container_layout, "field 'imageContainerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassReportFragment target = this.target;
    // target is cleared before the fields, so a second call to unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStudentCount = null;
    target.btnPrevious = null;
    target.btnPreview = null;
    target.classLayout = null;
    target.subjectLayout = null;
    target.studentNumberLayout = null;
    target.btnCapture = null;
    target.imageContainerLayout = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
  }
}
