/*
 * Binds the fragment's views and click handlers. The constructor finds each view by id in the
 * inflated layout, assigns it to the fragment's field and routes clicks on the submit, capture and
 * previous buttons to onViewClicked through debouncing listeners. unbind reverses this by nulling
 * the fields and removing the listeners.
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

public class InstitutionInspectionPart4Fragment_ViewBinding implements Unbinder {
  private InstitutionInspectionPart4Fragment target;

  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View btnCaptureView;
  private View btnSubmitView;
  private View btnPreviousView;

  public InstitutionInspectionPart4Fragment_ViewBinding(
      final InstitutionInspectionPart4Fragment target, View source) {
    this.target = target;

    View view;
    target.et_officer_remarks = Utils.findRequiredViewAsType(source, R.id.et_officer_remarks, "field 'et_officer_remarks'", EditText.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    // findRequiredView throws with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onViewClicked'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", Button.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageContainerLayout = Utils.findRequiredViewAsType(source, R.id.image_container_layout, "field 'imageContainerLayout'", LinearLayout.class);
    // Submit and previous have no field in the fragment; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    InstitutionInspectionPart4Fragment target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_officer_remarks = null;
    target.mainContainer = null;
    target.btnCapture = null;
    target.imageContainerLayout = null;

    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
  }
}
