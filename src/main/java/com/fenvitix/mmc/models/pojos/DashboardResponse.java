/*
 * Holds one dashboard reply as Gson builds it from JSON: a status and message, a visits object, a
 * count read from todays_class and a nested report of per-day entries. Every field is a boxed type
 * or an object, so any key missing from the JSON stays null and callers must check before
 * unboxing.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DashboardResponse implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize.
     */
    private static final long serialVersionUID = -6080811228665788721L;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("visits")
    @Expose
    private TeacherDashboardResponseVisits visits;
    @SerializedName("todays_class")
    @Expose
    private Integer todaysClass;
    @SerializedName("report")
    @Expose
    private DashboardSubDataReport report = null;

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

    public DashboardSubDataReport getReport() {
        return report;
    }

    public void setReport(DashboardSubDataReport report) {
        this.report = report;
    }

    public Integer getTodaysClass() {
        return todaysClass;
    }

    public void setTodaysClass(Integer todaysClass) {
        this.todaysClass = todaysClass;
    }

    public TeacherDashboardResponseVisits getVisits() {
        return visits;
    }

    public void setVisits(TeacherDashboardResponseVisits visits) {
        this.visits = visits;
    }
}
