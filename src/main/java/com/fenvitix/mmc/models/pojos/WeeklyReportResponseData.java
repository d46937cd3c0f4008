/*
 * Groups the reports decoded by Gson for one date, keeping the date as its raw string.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also requires every report in reports to be serializable.
 */
public class WeeklyReportResponseData implements Serializable {

  @SerializedName ("date")
  @Expose
  private String date;
  @SerializedName ("reports")
  @Expose
  private List<WeeklyReportResponseReport> reports = null;
  private static final long serialVersionUID = 3508485582056667475L;

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public List<WeeklyReportResponseReport> getReports() {
    return reports;
  }

  public void setReports(List<WeeklyReportResponseReport> reports) {
    this.reports = reports;
  }

}
