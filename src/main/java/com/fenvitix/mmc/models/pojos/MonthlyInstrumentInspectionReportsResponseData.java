/*
 * Holds one dated group of monthly instrument inspection reports as read by Gson. The JSON keys
 * "date" and "reports" fill the two fields through @SerializedName, and the getters and setters
 * only pass values through.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MonthlyInstrumentInspectionReportsResponseData implements Serializable {

    private static final long serialVersionUID = -7546942363919820996L;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("reports")
    @Expose
    private List<MonthlyInstrumentInspectionReportsResponseDataReport> reports = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MonthlyInstrumentInspectionReportsResponseDataReport> getReports() {
        return reports;
    }

    public void setReports(List<MonthlyInstrumentInspectionReportsResponseDataReport> reports) {
        this.reports = reports;
    }
}
