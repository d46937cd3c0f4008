/*
 * Fits MonthlyInstituteRatingReportsResponseDataReport into DateHeaderReportAdapter. getCustomType
 * marks a row as a header or a report, getCustomDate gives a header its date, and bindReport shows
 * institute, class with subject, and the average rating turned into a number and formatted.
 */
package com.fenvitix.mmc.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.MonthlyInstituteRatingReportsResponseDataReport;

/** The class observation history of the month: each report row shows institute, class and subject, and the average rating. */
public class PreviousMmClassRatingReportAdapter extends DateHeaderReportAdapter<MonthlyInstituteRatingReportsResponseDataReport> {

    public PreviousMmClassRatingReportAdapter(Context context, OnObjectListInteractionListener<MonthlyInstituteRatingReportsResponseDataReport> listener) {
        super(context, listener, R.layout.item_previous_mm_class_rating_report_date, R.layout.item_previous_mm_class_rating_report);
    }

    @Override
    int typeOf(MonthlyInstituteRatingReportsResponseDataReport item) {
        // The base adapter treats 1 as a date header and every other value as a report row.
        return item.getCustomType();
    }

    @Override
    String dateOf(MonthlyInstituteRatingReportsResponseDataReport item) {
        return item.getCustomDate();
    }

    /**
     * The class and subject are joined with " - ", so class "7" and subject "Science" show "7 -
     * Science"; a null part shows as "null". The average rating is text parsed with
     * Double.parseDouble: a null throws NullPointerException and non-numeric text throws
     * NumberFormatException, during binding.
     */
    @Override
    void bindReport(View row, MonthlyInstituteRatingReportsResponseDataReport item) {
        ((TextView) row.findViewById(R.id.tv_institute_name)).setText(item.getInstituteName());
        ((TextView) row.findViewById(R.id.tv_class_name)).setText(item.getClassName() + " - " + item.getSubjectName());
        ((TextView) row.findViewById(R.id.tv_average_rating)).setText(Util.formatDecimalPointNumberAndConvertToBn(Double.parseDouble(item.getAverageRating())));
    }
}
