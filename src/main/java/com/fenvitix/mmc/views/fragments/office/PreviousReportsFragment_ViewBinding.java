/*
 * Connects PreviousReportsFragment to three report buttons found by id in its layout, each of
 * which forwards its clicks to the fragment's single onViewClicked. The institute and instrument
 * buttons are also stored on the fragment as plain views, while the class button has only the
 * click. Lookups run in order and the first missing id throws, leaving any earlier buttons already
 * wired. Every wired view is held here, and unbind nulls the two fragment fields, takes all three
 * listeners off and refuses a second call.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitix.mmc.R;

/**
 * Binds PreviousReportsFragment's two inspection buttons and wires all three buttons to
 * onViewClicked. Every id is required.
 */
public class PreviousReportsFragment_ViewBinding implements Unbinder {
  private PreviousReportsFragment target;

  private View btnInstituteMmcInspectionView;
  private View btnMultimediaInstrumentInspectionView;
  private View btnMultimediaClassInspectionView;

  public PreviousReportsFragment_ViewBinding(final PreviousReportsFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.btn_institute_mmc_inspection, "field 'BtnInstituteMmcInspection' and method 'onViewClicked'");
    // Stored with no cast, so any view type at this id fits the field.
    target.BtnInstituteMmcInspection = view;
    btnInstituteMmcInspectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so onViewClicked must tell the buttons apart
        // by the view it is given.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_multimedia_instrument_inspection, "field 'btnMultimediaInstrumentInspection' and method 'onViewClicked'");
    target.btnMultimediaInstrumentInspection = view;
    btnMultimediaInstrumentInspectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_multimedia_class_inspection has no field on the fragment, only the click method.
    view = Utils.findRequiredView(source, R.id.btn_multimedia_class_inspection, "method 'onViewClicked'");
    btnMultimediaClassInspectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreviousReportsFragment target = this.target;
    // target is nulled right after this check, so a second call throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BtnInstituteMmcInspection = null;
    target.btnMultimediaInstrumentInspection = null;

    // Listeners come off through the held views, since the fragment fields were just cleared and
    // the third button never had one.
    btnInstituteMmcInspectionView.setOnClickListener(null);
    btnInstituteMmcInspectionView = null;
    btnMultimediaInstrumentInspectionView.setOnClickListener(null);
    btnMultimediaInstrumentInspectionView = null;
    btnMultimediaClassInspectionView.setOnClickListener(null);
    btnMultimediaClassInspectionView = null;
  }
}
