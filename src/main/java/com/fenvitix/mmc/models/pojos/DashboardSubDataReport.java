/*
 * Groups seven report entries that Gson fills from the JSON keys day1 to day7, one field per key
 * with no list or index, so code that walks the days must call each getter in turn. A key absent
 * from the JSON leaves its field null, and nothing here checks that all seven are present or
 * orders them beyond their names.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DashboardSubDataReport implements Serializable {

    /**
     * Fixed id that keeps Java serialization of this class compatible; edit it only when the
     * serialized form is meant to break.
     */
    private static final long serialVersionUID = 7712910262375752475L;
    @SerializedName("day1")
    @Expose
    private TeacherDashboardResponseReportDay day1;
    @SerializedName("day2")
    @Expose
    private TeacherDashboardResponseReportDay day2;
    @SerializedName("day3")
    @Expose
    private TeacherDashboardResponseReportDay day3;
    @SerializedName("day4")
    @Expose
    private TeacherDashboardResponseReportDay day4;
    @SerializedName("day5")
    @Expose
    private TeacherDashboardResponseReportDay day5;
    @SerializedName("day6")
    @Expose
    private TeacherDashboardResponseReportDay day6;
    @SerializedName("day7")
    @Expose
    private TeacherDashboardResponseReportDay day7;

    public TeacherDashboardResponseReportDay getDay1() {
        return day1;
    }

    public void setDay1(TeacherDashboardResponseReportDay day1) {
        this.day1 = day1;
    }

    public TeacherDashboardResponseReportDay getDay2() {
        return day2;
    }

    public void setDay2(TeacherDashboardResponseReportDay day2) {
        this.day2 = day2;
    }

    public TeacherDashboardResponseReportDay getDay3() {
        return day3;
    }

    public void setDay3(TeacherDashboardResponseReportDay day3) {
        this.day3 = day3;
    }

    public TeacherDashboardResponseReportDay getDay4() {
        return day4;
    }

    public void setDay4(TeacherDashboardResponseReportDay day4) {
        this.day4 = day4;
    }

    public TeacherDashboardResponseReportDay getDay5() {
        return day5;
    }

    public void setDay5(TeacherDashboardResponseReportDay day5) {
        this.day5 = day5;
    }

    public TeacherDashboardResponseReportDay getDay6() {
        return day6;
    }

    public void setDay6(TeacherDashboardResponseReportDay day6) {
        this.day6 = day6;
    }

    public TeacherDashboardResponseReportDay getDay7() {
        return day7;
    }

    public void setDay7(TeacherDashboardResponseReportDay day7) {
        this.day7 = day7;
    }

}
