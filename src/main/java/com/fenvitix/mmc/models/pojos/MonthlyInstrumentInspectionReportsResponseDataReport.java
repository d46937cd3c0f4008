/*
 * Holds one monthly instrument inspection report as decoded from JSON by Gson: each annotated
 * field receives the value of the JSON key named in its @SerializedName, and the getters and
 * setters read and write those fields directly. Nested problem and attachment entries arrive as
 * lists of their own model types. Two fields, customDate and customType, carry no annotations and
 * are handled differently from the rest. The only derived value is the primary-level check at the
 * end, which reads educationLevel.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates instances reflectively and writes the fields directly, so decoding does not go
 * through the setters, and any key missing from the JSON leaves its field null.
 */
public class MonthlyInstrumentInspectionReportsResponseDataReport {

  /**
   * The device counts, including total_mmc, the active and inactive counts and the laptop,
   * projector and dongle totals, are kept as strings exactly as decoded, so any arithmetic or
   * comparison on them needs parsing first, and a non-numeric value fails there rather than while
   * decoding.
   */
  @SerializedName ("total_mmc")
  @Expose
  private String totalMmc;
  @SerializedName ("institute_id")
  @Expose
  private String instituteId;
  @SerializedName ("institute_logo")
  @Expose
  private String instituteLogo;
  /**
   * Integer rather than int so that an absent or null education_type stays null instead of turning
   * into 0.
   */
  @SerializedName ("education_type")
  @Expose
  private Integer educationType;
  /**
   * Read by isEduLevelOnlyPrimary, and being boxed it is null whenever the JSON lacks
   * education_level.
   */
  @SerializedName ("education_level")
  @Expose
  private Integer educationLevel;
  private String customDate;
  private Integer customType;
  @SerializedName("id")
  @Expose
  private String id;
  @SerializedName ("username")
  @Expose
  private String username;
  @SerializedName ("division_id")
  @Expose
  private String divisionId;
  @SerializedName ("zilla_id")
  @Expose
  private String zillaId;
  @SerializedName ("upazilla_id")
  @Expose
  private String upazillaId;
  @SerializedName ("visited_list")
  @Expose
  private String visitedList;
  @SerializedName ("in_house")
  @Expose
  private String inHouse;
  @SerializedName ("sender")
  @Expose
  private String sender;
  @SerializedName ("submit_date")
  @Expose
  private String submitDate;
  @SerializedName ("user_id")
  @Expose
  private String userId;
  @SerializedName ("designation_id")
  @Expose
  private String designationId;
  @SerializedName ("institute_code")
  @Expose
  private String instituteCode;
  @SerializedName ("active_mmc")
  @Expose
  private String activeMmc;
  @SerializedName ("inactive_mmc")
  @Expose
  private String inactiveMmc;
  @SerializedName ("total_laptop")
  @Expose
  private String totalLaptop;
  @SerializedName ("active_laptop")
  @Expose
  private String activeLaptop;
  @SerializedName ("total_projector")
  @Expose
  private String totalProjector;
  @SerializedName ("active_projector")
  @Expose
  private String activeProjector;
  @SerializedName ("total_dongle")
  @Expose
  private String totalDongle;
  @SerializedName ("active_dongle")
  @Expose
  private String activeDongle;
  @SerializedName ("personal_device_uses")
  @Expose
  private String personalDeviceUses;
  @SerializedName ("laptop_problem")
  @Expose
  private String laptopProblem;
  @SerializedName ("projector_problem")
  @Expose
  private String projectorProblem;
  @SerializedName ("other_problem")
  @Expose
  private String otherProblem;
  /**
   * Stays null, not an empty list, when the JSON has no problem key, so code iterating it needs a
   * null check; each element is decoded into the nested problem model.
   */
  @SerializedName ("problem")
  @Expose
  private List<MonthlyInstrumentInspectionReportsResponseDataReportProblem> problem = null;
  @SerializedName ("remark")
  @Expose
  private String remark;
  @SerializedName ("officer_name")
  @Expose
  private String officerName;
  /**
   * Latitude and longitude are boxed Doubles that are null when absent, so unboxing them without a
   * check throws NullPointerException.
   */
  @SerializedName ("latitude")
  @Expose
  private Double latitude;
  @SerializedName ("longitude")
  @Expose
  private Double longitude;
  @SerializedName ("submit_time")
  @Expose
  private String submitTime;
  /**
   * Decoded from a JSON number into a Long, and null if the key is missing.
   */
  @SerializedName ("location_time")
  @Expose
  private Long locationTime;
  @SerializedName ("type")
  @Expose
  private String type;
  @SerializedName ("migration")
  @Expose
  private String migration;
  @SerializedName ("institute_name")
  @Expose
  private String instituteName;
  /**
   * Like problem, this is null when the attachments key is absent, and each element is decoded
   * into the attachment model.
   */
  @SerializedName ("attachments")
  @Expose
  private List<MonthlyInstrumentInspectionReportsResponseDataReportAttachment> attachments = null;
  /**
   * divname, zillaname and upazilaname hold name strings next to the division, zilla and upazilla
   * id fields; the key upazilaname is spelled differently from upazilla_id, and each key must
   * match the JSON exactly.
   */
  @SerializedName ("divname")
  @Expose
  private String divname;
  @SerializedName ("zillaname")
  @Expose
  private String zillaname;
  @SerializedName ("upazilaname")
  @Expose
  private String upazilaname;

  public String getCustomDate() {
    return customDate;
  }

  public void setCustomDate(String customDate) {
    this.customDate = customDate;
  }

  public Integer getCustomType() {
    return customType;
  }

  public void setCustomType(Integer customType) {
    this.customType = customType;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getInstituteId() {
    return instituteId;
  }

  public void setInstituteId(String instituteId) {
    this.instituteId = instituteId;
  }

  public String getInstituteLogo() {
    return instituteLogo;
  }

  public void setInstituteLogo(String instituteLogo) {
    this.instituteLogo = instituteLogo;
  }

  public Integer getEducationType() {
    return educationType;
  }

  public void setEducationType(Integer educationType) {
    this.educationType = educationType;
  }

  public Integer getEducationLevel() {
    return educationLevel;
  }

  public void setEducationLevel(Integer educationLevel) {
    this.educationLevel = educationLevel;
  }

  /**
   * Returns the string as decoded, not a number, so it must be parsed before being compared with
   * the other counts.
   */
  public String getTotalMmc() {
    return totalMmc;
  }

  public void setTotalMmc(String totalMmc) {
    this.totalMmc = totalMmc;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getDivisionId() {
    return divisionId;
  }

  public void setDivisionId(String divisionId) {
    this.divisionId = divisionId;
  }

  public String getZillaId() {
    return zillaId;
  }

  public void setZillaId(String zillaId) {
    this.zillaId = zillaId;
  }

  public String getUpazillaId() {
    return upazillaId;
  }

  public void setUpazillaId(String upazillaId) {
    this.upazillaId = upazillaId;
  }

  public String getVisitedList() {
    return visitedList;
  }

  public void setVisitedList(String visitedList) {
    this.visitedList = visitedList;
  }

  public String getInHouse() {
    return inHouse;
  }

  public void setInHouse(String inHouse) {
    this.inHouse = inHouse;
  }

  public String getSender() {
    return sender;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public String getSubmitDate() {
    return submitDate;
  }

  public void setSubmitDate(String submitDate) {
    this.submitDate = submitDate;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getDesignationId() {
    return designationId;
  }

  public void setDesignationId(String designationId) {
    this.designationId = designationId;
  }

  public String getInstituteCode() {
    return instituteCode;
  }

  public void setInstituteCode(String instituteCode) {
    this.instituteCode = instituteCode;
  }

  public String getActiveMmc() {
    return activeMmc;
  }

  public void setActiveMmc(String activeMmc) {
    this.activeMmc = activeMmc;
  }

  public String getInactiveMmc() {
    return inactiveMmc;
  }

  public void setInactiveMmc(String inactiveMmc) {
    this.inactiveMmc = inactiveMmc;
  }

  public String getTotalLaptop() {
    return totalLaptop;
  }

  public void setTotalLaptop(String totalLaptop) {
    this.totalLaptop = totalLaptop;
  }

  public String getActiveLaptop() {
    return activeLaptop;
  }

  public void setActiveLaptop(String activeLaptop) {
    this.activeLaptop = activeLaptop;
  }

  public String getTotalProjector() {
    return totalProjector;
  }

  public void setTotalProjector(String totalProjector) {
    this.totalProjector = totalProjector;
  }

  public String getActiveProjector() {
    return activeProjector;
  }

  public void setActiveProjector(String activeProjector) {
    this.activeProjector = activeProjector;
  }

  public String getTotalDongle() {
    return totalDongle;
  }

  public void setTotalDongle(String totalDongle) {
    this.totalDongle = totalDongle;
  }

  public String getActiveDongle() {
    return activeDongle;
  }

  public void setActiveDongle(String activeDongle) {
    this.activeDongle = activeDongle;
  }

  public String getPersonalDeviceUses() {
    return personalDeviceUses;
  }

  public void setPersonalDeviceUses(String personalDeviceUses) {
    this.personalDeviceUses = personalDeviceUses;
  }

  public String getLaptopProblem() {
    return laptopProblem;
  }

  public void setLaptopProblem(String laptopProblem) {
    this.laptopProblem = laptopProblem;
  }

  public String getProjectorProblem() {
    return projectorProblem;
  }

  public void setProjectorProblem(String projectorProblem) {
    this.projectorProblem = projectorProblem;
  }

  public String getOtherProblem() {
    return otherProblem;
  }

  public void setOtherProblem(String otherProblem) {
    this.otherProblem = otherProblem;
  }

  /**
   * Returns the stored list itself, so a caller that changes it changes this report's list, and
   * the result may be null.
   */
  public List<MonthlyInstrumentInspectionReportsResponseDataReportProblem> getProblem() {
    return problem;
  }

  /**
   * Stores the given reference as is, so later changes to that list show up here.
   */
  public void setProblem(List<MonthlyInstrumentInspectionReportsResponseDataReportProblem> problem) {
    this.problem = problem;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getOfficerName() {
    return officerName;
  }

  public void setOfficerName(String officerName) {
    this.officerName = officerName;
  }

  public Double getLatitude() {
    return latitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public String getSubmitTime() {
    return submitTime;
  }

  public void setSubmitTime(String submitTime) {
    this.submitTime = submitTime;
  }

  /**
   * Returns the boxed value unchanged; callers using it as a primitive must check for null first.
   */
  public Long getLocationTime() {
    return locationTime;
  }

  public void setLocationTime(Long locationTime) {
    this.locationTime = locationTime;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getMigration() {
    return migration;
  }

  public void setMigration(String migration) {
    this.migration = migration;
  }

  public String getInstituteName() {
    return instituteName;
  }

  public void setInstituteName(String instituteName) {
    this.instituteName = instituteName;
  }

  public List<MonthlyInstrumentInspectionReportsResponseDataReportAttachment> getAttachments() {
    return attachments;
  }

  public void setAttachments(List<MonthlyInstrumentInspectionReportsResponseDataReportAttachment> attachments) {
    this.attachments = attachments;
  }

  public String getDivname() {
    return divname;
  }

  public void setDivname(String divname) {
    this.divname = divname;
  }

  public String getZillaname() {
    return zillaname;
  }

  public void setZillaname(String zillaname) {
    this.zillaname = zillaname;
  }

  public String getUpazilaname() {
    return upazilaname;
  }

  public void setUpazilaname(String upazilaname) {
    this.upazilaname = upazilaname;
  }
  /**
   * Returns true only when educationLevel is 1, so a level of 1 gives true and a level of 2 gives
   * false; educationLevel must be non-null, because calling intValue on a null field throws
   * NullPointerException when the JSON had no education_level and no setter filled it.
   */
  public boolean isEduLevelOnlyPrimary(){
    return this.educationLevel.intValue() == 1;
  }
}
