/*
 * Links the fragment's @BindView fields to views in a given hierarchy and later clears them. The
 * constructor looks up each ID in source and assigns it to the matching target field. The Utils
 * lookup fails with the quoted field name if a view is missing or, where a type is given, of the
 * wrong class. unbind nulls the same ten fields and may run only once per binding.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;

public class InstituteHomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private InstituteHomeFragment target;

    public InstituteHomeFragment_ViewBinding(InstituteHomeFragment target, View source) {
        this.target = target;

        target.tvDesignation = Utils.findRequiredViewAsType(source, R.id.tv_designation, "field 'tvDesignation'", TextView.class);
        target.tvInstitute = Utils.findRequiredViewAsType(source, R.id.tv_institute, "field 'tvInstitute'", TextView.class);
        target.tvInstituteNumber = Utils.findRequiredViewAsType(source, R.id.tv_institute_number, "field 'tvInstituteNumber'", TextView.class);
        target.cardNotificationOfTheDay = Utils.findRequiredViewAsType(source, R.id.card_notification_of_the_day, "field 'cardNotificationOfTheDay'", MaterialCardView.class);
        target.notificationDataTV = Utils.findRequiredViewAsType(source, R.id.notificationDataTV, "field 'notificationDataTV'", TextView.class);
        target.classStatLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'classStatLineChart'", LineChart.class);
        target.performanceBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'performanceBarChart'", BarChart.class);
        target.tvTotalClassesToday = Utils.findRequiredViewAsType(source, R.id.tv_total_classes_today, "field 'tvTotalClassesToday'", TextView.class);
        target.mainContainer = Utils.findRequiredView(source, R.id.fragment_home, "field 'mainContainer'");
        target.performanceGraphLayout = Utils.findRequiredView(source, R.id.performance_graph_layout, "field 'performanceGraphLayout'");
    }

    @Override
    public void unbind() {
        InstituteHomeFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, so each binding must be
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, so the fragment must not touch them after unbind.
        target.tvDesignation = null;
        target.tvInstitute = null;
        target.tvInstituteNumber = null;
        target.cardNotificationOfTheDay = null;
        target.notificationDataTV = null;
        target.classStatLineChart = null;
        target.performanceBarChart = null;
        target.tvTotalClassesToday = null;
        target.mainContainer = null;
        target.performanceGraphLayout = null;
    }
}
