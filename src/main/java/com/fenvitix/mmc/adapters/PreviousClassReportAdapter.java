/*
 * Fits WeeklyReportResponseReport into DateHeaderReportAdapter. The constructor hands the header
 * and report layouts to the base class. getType tells the base whether a row is a header or a
 * report, getDate gives a header its date, and bindReport fills a report row's class, time,
 * subject and student count.
 */
package com.fenvitix.mmc.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.WeeklyReportResponseReport;

/** The previous class reports of the week: each report row shows class, time, subject and students present. */
public class PreviousClassReportAdapter extends DateHeaderReportAdapter<WeeklyReportResponseReport> {

    public PreviousClassReportAdapter(Context context, OnObjectListInteractionListener<WeeklyReportResponseReport> listener) {
        super(context, listener, R.layout.item_previous_class_report_header, R.layout.item_previous_class_report);
    }

    @Override
    int typeOf(WeeklyReportResponseReport item) {
        // The base adapter treats 1 as a date header; any other value is inflated and bound as a
        // report row.
        return item.getType();
    }

    @Override
    String dateOf(WeeklyReportResponseReport item) {
        return item.getDate();
    }

    /**
     * Each view is looked up with findViewById on every bind, because the base holder keeps no
     * view references.
     */
    @Override
    void bindReport(View row, WeeklyReportResponseReport item) {
        ((TextView) row.findViewById(R.id.tv_class)).setText(item.getClass_());
        ((TextView) row.findViewById(R.id.tv_time)).setText(Util.getBanglaCurrentTimeHHMM(item.getTime()));
        ((TextView) row.findViewById(R.id.tv_subject)).setText(item.getSubject());
        ((TextView) row.findViewById(R.id.tv_students)).setText(Util.toBanglaDigit(item.getStudents()));
    }
}
