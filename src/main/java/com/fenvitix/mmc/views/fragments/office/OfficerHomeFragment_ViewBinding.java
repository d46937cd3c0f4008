/*
 * Binds the officer home fragment's view fields to views found by id under a given root view, and
 * clears them again on unbind. The constructor fills every field at once from source. unbind first
 * drops its own reference to the fragment and then nulls each field, so a second unbind call finds
 * no target and throws IllegalStateException instead of running again.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;

public class OfficerHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private OfficerHomeFragment target;

  /**
   * Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which throw with
   * the quoted field description when the id is missing under source or the view has another type,
   * so the layout passed in must hold all sixteen ids.
   */
  public OfficerHomeFragment_ViewBinding(OfficerHomeFragment target, View source) {
    this.target = target;

    target.tvDesignation = Utils.findRequiredViewAsType(source, R.id.tv_designation, "field 'tvDesignation'", TextView.class);
    target.btnInstituteMmcInspectionReport = Utils.findRequiredViewAsType(source, R.id.btn_institute_mmc_inspection_report, "field 'btnInstituteMmcInspectionReport'", MaterialCardView.class);
    target.btnInstrumentInspectionReport = Utils.findRequiredViewAsType(source, R.id.btn_instrument_inspection_report, "field 'btnInstrumentInspectionReport'", MaterialCardView.class);
    target.btnGeneralReport = Utils.findRequiredViewAsType(source, R.id.btn_general_report, "field 'btnGeneralReport'", MaterialCardView.class);
    target.btnPreviousReports = Utils.findRequiredViewAsType(source, R.id.btn_previous_reports, "field 'btnPreviousReports'", MaterialCardView.class);
    // mainContainer and the two counter layouts are bound as plain View, so no type is checked for
    // them.
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.tvClassesToday = Utils.findRequiredViewAsType(source, R.id.tv_total_classes_today, "field 'tvClassesToday'", TextView.class);
    target.classStatLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'classStatLineChart'", LineChart.class);
    target.performanceBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'performanceBarChart'", BarChart.class);
    target.tvCounterTitleSchoolInspection = Utils.findRequiredViewAsType(source, R.id.tv_counter_title_school_inspection, "field 'tvCounterTitleSchoolInspection'", TextView.class);
    target.tvCounterSchoolInspection = Utils.findRequiredViewAsType(source, R.id.tv_counter_school_inspection, "field 'tvCounterSchoolInspection'", TextView.class);
    target.tvCounterClassInspection = Utils.findRequiredViewAsType(source, R.id.tv_counter_class_inspection, "field 'tvCounterClassInspection'", TextView.class);
    target.counterInstituteVisitLayout = Utils.findRequiredView(source, R.id.counter_institute_visit_layout, "field 'counterInstituteVisitLayout'");
    target.tvCounterInstituteVisit = Utils.findRequiredViewAsType(source, R.id.tv_counter_institute_visit, "field 'tvCounterInstituteVisit'", TextView.class);
    target.counterOfficeVisitLayout = Utils.findRequiredView(source, R.id.counter_office_visit_layout, "field 'counterOfficeVisitLayout'");
    target.tvCounterOfficeVisit = Utils.findRequiredViewAsType(source, R.id.tv_counter_office_visit, "field 'tvCounterOfficeVisit'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below can
    // still reach the fragment after this.target becomes null.
    OfficerHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound view is released here, so the fragment no longer holds views from the unbound
    // layout.
    target.tvDesignation = null;
    target.btnInstituteMmcInspectionReport = null;
    target.btnInstrumentInspectionReport = null;
    target.btnGeneralReport = null;
    target.btnPreviousReports = null;
    target.mainContainer = null;
    target.tvClassesToday = null;
    target.classStatLineChart = null;
    target.performanceBarChart = null;
    target.tvCounterTitleSchoolInspection = null;
    target.tvCounterSchoolInspection = null;
    target.tvCounterClassInspection = null;
    target.counterInstituteVisitLayout = null;
    target.tvCounterInstituteVisit = null;
    target.counterOfficeVisitLayout = null;
    target.tvCounterOfficeVisit = null;
  }
}
