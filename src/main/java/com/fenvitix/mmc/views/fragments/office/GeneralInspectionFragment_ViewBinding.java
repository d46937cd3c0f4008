/*
 * Connects GeneralInspectionFragment to its office and institution inspection cards: a tap on
 * either calls the fragment's single onViewClicked with the tapped view. Only the office card is
 * also stored on the fragment, and it must be a MaterialCardView. Each card is kept in a field
 * here, because unbind needs both views to take their listeners off after the fragment field is
 * gone.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;

/**
 * Binds GeneralInspectionFragment's office card and wires both cards to onViewClicked. Both ids
 * are required, so a layout without one of them makes the constructor throw.
 */
public class GeneralInspectionFragment_ViewBinding implements Unbinder {
  private GeneralInspectionFragment target;

  private View btnOfficeInspectionView;
  private View btnInstitutionInspectionView;

  public GeneralInspectionFragment_ViewBinding(final GeneralInspectionFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.btn_office_inspection, "field 'btnOfficeInspection' and method 'onViewClicked'");
    target.btnOfficeInspection = Utils.castView(view, R.id.btn_office_inspection, "field 'btnOfficeInspection'", MaterialCardView.class);
    btnOfficeInspectionView = view;
    // ButterKnife's debouncing guard is a static flag shared by every such listener, so a tap on
    // one card right after a tap on the other can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_institution_inspection has no field on the fragment, only the click method.
    view = Utils.findRequiredView(source, R.id.btn_institution_inspection, "method 'onViewClicked'");
    btnInstitutionInspectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GeneralInspectionFragment target = this.target;
    // A second unbind finds target null and throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOfficeInspection = null;

    // The held views are used because the office field was just nulled and the institution card
    // never had a field.
    btnOfficeInspectionView.setOnClickListener(null);
    btnOfficeInspectionView = null;
    btnInstitutionInspectionView.setOnClickListener(null);
    btnInstitutionInspectionView = null;
  }
}
