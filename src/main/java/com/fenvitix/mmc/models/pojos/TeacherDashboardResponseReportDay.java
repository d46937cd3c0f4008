package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One day of the dashboard charts. class and performance are read as text and parsed with
 * Float.valueOf, so a JSON number or a numeric string both work.
 */
public class TeacherDashboardResponseReportDay implements Serializable {

    private static final long serialVersionUID = -460589307238722493L;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * "class" cannot be a Java field name.
     */
    @SerializedName("class")
    @Expose
    private String class_;
    @SerializedName("performance")
    @Expose
    private String performance;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getClass_() {
        return class_;
    }

    public void setClass_(String class_) {
        this.class_ = class_;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }
}
