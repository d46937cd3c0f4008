/*
 * Connects an InstituteRatingDsheFragment to the views of its layout. The constructor looks up
 * each required view by id under the source view and stores it in a fragment field. It also
 * attaches click listeners to the preview card and the capture button, and both listeners forward
 * to the fragment's onViewClicked. Unbind reverses this by nulling every field and detaching both
 * listeners, and it works only once per binding.
 */
package com.fenvitix.mmc.views.fragments.dshe;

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

public class InstituteRatingDsheFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private InstituteRatingDsheFragment target;

  /**
   * Kept so unbind can remove the listener from the preview card.
   */
  private View cardImgPreviewView;

  /**
   * The capture button has no fragment field, so this reference is the only handle unbind has to
   * detach its listener.
   */
  private View btnCaptureView;

  public InstituteRatingDsheFragment_ViewBinding(final InstituteRatingDsheFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source. Typed lookups also throw if the view is
    // not of the given class, and the quoted text names the field in that error.
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.subjectSpinner, "field 'subjectSpinner'", Spinner.class);
    target.classSpinner = Utils.findRequiredViewAsType(source, R.id.classSpinner, "field 'classSpinner'", Spinner.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchoolName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.reportPhoto = Utils.findRequiredViewAsType(source, R.id.report_photo, "field 'reportPhoto'", ImageView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ConstraintLayout.class);
    target.ratingBarAverage = Utils.findRequiredViewAsType(source, R.id.rating_bar_average, "field 'ratingBarAverage'", RatingBar.class);
    target.tvRatingAverage = Utils.findRequiredViewAsType(source, R.id.tv_rating_average, "field 'tvRatingAverage'", TextView.class);
    target.averageRatingLayout = Utils.findRequiredViewAsType(source, R.id.average_rating_layout, "field 'averageRatingLayout'", LinearLayout.class);
    // Fetched as a plain View so one instance serves both the typed field and the click listener,
    // which is why the text names both uses.
    View view = Utils.findRequiredView(source, R.id.card_img_preview_layout, "field 'cardImgPreviewLayout' and method 'onViewClicked'");
    target.cardImgPreviewLayout = Utils.castView(view, R.id.card_img_preview_layout, "field 'cardImgPreviewLayout'", MaterialCardView.class);
    cardImgPreviewView = view;
    // The debouncing listener filters rapid repeated clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the fragment can tell the card and the capture
        // button apart by it.
        target.onViewClicked(p0);
      }
    });
    // Untyped lookups do no class check, so these fields accept any view type.
    target.classLayout = Utils.findRequiredView(source, R.id.class_layout, "field 'classLayout'");
    target.subjectLayout = Utils.findRequiredView(source, R.id.subject_layout, "field 'subjectLayout'");
    target.contentVariantLayout = Utils.findRequiredView(source, R.id.content_variant_layout, "field 'contentVariantLayout'");
    target.contentVariantSpinner = Utils.findRequiredViewAsType(source, R.id.content_variant_spinner, "field 'contentVariantSpinner'", Spinner.class);
    target.contentTypeLayout = Utils.findRequiredView(source, R.id.content_type_layout, "field 'contentTypeLayout'");
    target.contentTypeSpinner = Utils.findRequiredViewAsType(source, R.id.content_type_spinner, "field 'contentTypeSpinner'", Spinner.class);
    target.studentNumberLayout = Utils.findRequiredView(source, R.id.student_number_layout, "field 'studentNumberLayout'");
    // Only a listener is bound here, with no fragment field.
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
    InstituteRatingDsheFragment target = this.target;
    // Since target is nulled just below, any second call to unbind fails here.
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
    target.contentVariantLayout = null;
    target.contentVariantSpinner = null;
    target.contentTypeLayout = null;
    target.contentTypeSpinner = null;
    target.studentNumberLayout = null;

    // The anonymous listeners capture target, so detaching them keeps the views from holding the
    // fragment reachable.
    cardImgPreviewView.setOnClickListener(null);
    cardImgPreviewView = null;
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
  }
}
