/*
 * Fits MonthlyInstrumentInspectionReportsResponseDataReport into DateHeaderReportAdapter.
 * getCustomType marks a row as a header or a report, and getCustomDate gives a header its date.
 * bindReport fills a report row with the institute name, its code and the submit time, the last
 * two passed through Util.toBanglaDigit.
 */
package com.fenvitix.mmc.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.MonthlyInstrumentInspectionReportsResponseDataReport;

/** The instrument inspection history of the month: each report row shows institute, its code and the time sent. */
public class PreviousMmInstrumentInspectReportAdapter extends DateHeaderReportAdapter<MonthlyInstrumentInspectionReportsResponseDataReport> {

    public PreviousMmInstrumentInspectReportAdapter(Context context, OnObjectListInteractionListener<MonthlyInstrumentInspectionReportsResponseDataReport> listener) {
        super(context, listener, R.layout.item_previous_mm_instrument_inspect_report_date, R.layout.item_previous_mm_instrument_inspect_report);
    }

    @Override
    int typeOf(MonthlyInstrumentInspectionReportsResponseDataReport item) {
        // The base adapter treats 1 as a date header and every other value as a report row.
        return item.getCustomType();
    }

    @Override
    String dateOf(MonthlyInstrumentInspectionReportsResponseDataReport item) {
        return item.getCustomDate();
    }

    /**
     * The views are looked up on every bind; the base holder keeps only itemView.
     */
    @Override
    void bindReport(View row, MonthlyInstrumentInspectionReportsResponseDataReport item) {
        ((TextView) row.findViewById(R.id.tv_institute_name)).setText(item.getInstituteName());
        ((TextView) row.findViewById(R.id.tv_institute_code)).setText(Util.toBanglaDigit(item.getInstituteCode()));
        ((TextView) row.findViewById(R.id.tv_time)).setText(Util.toBanglaDigit(item.getSubmitTime()));
    }
}
