/*
 * Holds four visit and inspection counts that Gson decodes from the keys class_inspection,
 * school_inspection, institute_visit and office_visit; the getters and setters read and write them
 * directly.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherDashboardResponseVisits {

  /**
   * Each count is a boxed Integer, so a missing key yields null rather than 0 and callers must
   * check before unboxing.
   */
  @SerializedName ("class_inspection")
  @Expose
  private Integer classInspection;
  @SerializedName ("school_inspection")
  @Expose
  private Integer schoolInspection;
  @SerializedName ("institute_visit")
  @Expose
  private Integer instituteVisit;
  @SerializedName ("office_visit")
  @Expose
  private Integer officeVisit;
  private static final long serialVersionUID = 8760743649594464746L;

  public Integer getClassInspection() {
    return classInspection;
  }

  public void setClassInspection(Integer classInspection) {
    this.classInspection = classInspection;
  }

  public Integer getSchoolInspection() {
    return schoolInspection;
  }

  public void setSchoolInspection(Integer schoolInspection) {
    this.schoolInspection = schoolInspection;
  }

  public Integer getInstituteVisit() {
    return instituteVisit;
  }

  public void setInstituteVisit(Integer instituteVisit) {
    this.instituteVisit = instituteVisit;
  }

  public Integer getOfficeVisit() {
    return officeVisit;
  }

  public void setOfficeVisit(Integer officeVisit) {
    this.officeVisit = officeVisit;
  }

}
