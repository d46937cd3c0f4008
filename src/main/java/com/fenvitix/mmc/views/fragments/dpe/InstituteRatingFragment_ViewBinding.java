/*
 * Connects an InstituteRatingFragment to the views of an inflated layout and later lets them go,
 * using ButterKnife helpers. The constructor finds each required view in the source view by
 * resource id, casts it to its field type and stores it on the fragment. It also gives the preview
 * card and the capture button debounced click listeners, and both forward to the fragment's
 * onViewClicked. unbind clears every view field and removes both listeners, so the fragment no
 * longer points at the view tree.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;

public class InstituteRatingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings have already
   * been released.
   */
  private InstituteRatingFragment target;

  /**
   * Kept only so unbind can remove the click listener from the preview card.
   */
  private View cardImgPreviewView;

  private View btnCaptureView;

  public InstituteRatingFragment_ViewBinding(final InstituteRatingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an IllegalStateException naming the quoted field if the id is absent
    // or the view has another type, so the layout must hold every id listed here.
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.subjectSpinner, "field 'subjectSpinner'", Spinner.class);
    target.classSpinner = Utils.findRequiredViewAsType(source, R.id.classSpinner, "field 'classSpinner'", Spinner.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchoolName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.reportPhoto = Utils.findRequiredViewAsType(source, R.id.report_photo, "field 'reportPhoto'", ImageView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ConstraintLayout.class);
    target.ratingBarAverage = Utils.findRequiredViewAsType(source, R.id.rating_bar_average, "field 'ratingBarAverage'", RatingBar.class);
    target.tvRatingAverage = Utils.findRequiredViewAsType(source, R.id.tv_rating_average, "field 'tvRatingAverage'", TextView.class);
    target.averageRatingLayout = Utils.findRequiredViewAsType(source, R.id.average_rating_layout, "field 'averageRatingLayout'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and kept for cleanup.
    view = Utils.findRequiredView(source, R.id.card_img_preview_layout, "field 'cardImgPreviewLayout' and method 'onViewClicked'");
    target.cardImgPreviewLayout = Utils.castView(view, R.id.card_img_preview_layout, "field 'cardImgPreviewLayout'", MaterialCardView.class);
    cardImgPreviewView = view;
    // The debouncing listener ignores further clicks until the previous one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, which must tell the card and the capture button
        // apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Stored as plain View, so no cast is done.
    target.classLayout = Utils.findRequiredView(source, R.id.class_layout, "field 'classLayout'");
    target.subjectLayout = Utils.findRequiredView(source, R.id.subject_layout, "field 'subjectLayout'");
    target.contentTypeLayout = Utils.findRequiredView(source, R.id.content_type_layout, "field 'contentTypeLayout'");
    target.contentTypeSpinner = Utils.findRequiredViewAsType(source, R.id.content_type_spinner, "field 'contentTypeSpinner'", Spinner.class);
    target.studentNumberLayout = Utils.findRequiredView(source, R.id.student_number_layout, "field 'studentNumberLayout'");
    // The capture button has no field; it is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.btn_capture, "method 'onViewClicked'");
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InstituteRatingFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectSpinner = null;
    target.classSpinner = null;
    target.tvSchoolName = null;
    target.tvCode = null;
    target.reportPhoto = null;
    target.mainContainer = null;
    target.ratingBarAverage = null;
    target.tvRatingAverage = null;
    target.averageRatingLayout = null;
    target.cardImgPreviewLayout = null;
    target.classLayout = null;
    target.subjectLayout = null;
    target.contentTypeLayout = null;
    target.contentTypeSpinner = null;
    target.studentNumberLayout = null;

    // Removing the listeners drops the anonymous listeners' hold on the fragment.
    cardImgPreviewView.setOnClickListener(null);
    cardImgPreviewView = null;
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
  }
}
