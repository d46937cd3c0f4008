/*
 * Gson maps a weekly report reply onto five fields: a status code, a message, the two integers
 * "today" and "week", and the list of WeeklyReportResponseData groups in "data". The class only
 * stores them.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WeeklyReportResponse implements Serializable {

    private static final long serialVersionUID = -6907145164057095462L;
    /**
     * status, today and week are boxed, so each is null when its key is missing; unbox them only
     * after a null check.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("today")
    @Expose
    private Integer today;
    @SerializedName("week")
    @Expose
    private Integer week;
    /**
     * data is null, not an empty list, when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<WeeklyReportResponseData> data = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getToday() {
        return today;
    }

    public void setToday(Integer today) {
        this.today = today;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public List<WeeklyReportResponseData> getData() {
        return data;
    }

    public void setData(List<WeeklyReportResponseData> data) {
        this.data = data;
    }
}
