/*
 * One date group of the monthly report: the date as text and the reports filed under it, read by
 * Gson.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MonthlyInstituteRatingReportsResponseData implements Serializable {

    private static final long serialVersionUID = 3013323058308313736L;
    /**
     * Raw server text; nothing here parses it.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Null when the group has no reports key.
     */
    @SerializedName("reports")
    @Expose
    private List<MonthlyInstituteRatingReportsResponseDataReport> reports = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MonthlyInstituteRatingReportsResponseDataReport> getReports() {
        return reports;
    }

    public void setReports(List<MonthlyInstituteRatingReportsResponseDataReport> reports) {
        this.reports = reports;
    }
}
