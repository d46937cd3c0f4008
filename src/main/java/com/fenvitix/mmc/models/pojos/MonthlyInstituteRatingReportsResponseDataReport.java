/*
 * Carries one class observation report as Gson reads it: institute and area names, position and
 * its time, class, subject, content, student count, rating, photo URL and submit time. Two extra
 * fields not mapped to any key let one list mix these reports with date header rows. Response
 * values are boxed or String, so an omitted key reads as null.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One class observation report. customType and customDate are set by the list screen (1 = date
 * header, 0 = report) and are not part of the response.
 */
public class MonthlyInstituteRatingReportsResponseDataReport implements Serializable {

    /**
     * Fixed so Java serialization accepts stored copies after compatible field changes.
     */
    private static final long serialVersionUID = -2765670983550582840L;
    /**
     * A String here, unlike the Integer ids of the other types in this package, so compare it as
     * text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("institute_name")
    @Expose
    private String instituteName;
    @SerializedName("institute_code")
    @Expose
    private String instituteCode;
    /**
     * The keys divname, zillaname and upazilaname have no underscores, unlike division_name in
     * LoginPojo; keep them exactly as written or the fields stay null.
     */
    @SerializedName("divname")
    @Expose
    private String divname;
    @SerializedName("zillaname")
    @Expose
    private String zillaname;
    @SerializedName("upazilaname")
    @Expose
    private String upazilaname;
    /**
     * Boxed Double, so null when the report carries no position; check both coordinates before
     * using them.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * Epoch seconds.
     */
    @SerializedName("location_time")
    @Expose
    private Long locationTime;
    /**
     * Kept as a String, like subjectId; parse before numeric use.
     */
    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    /**
     * The content type's name; null for a general class.
     */
    @SerializedName("content_type")
    @Expose
    private String contentType;
    /**
     * Text read as sent; nothing here checks it against contentType.
     */
    @SerializedName("content_variant")
    @Expose
    private String contentVariant;
    /**
     * Boxed, so null when absent; unboxing it then throws.
     */
    @SerializedName("total_students")
    @Expose
    private Integer totalStudents;
    /**
     * Text, not a number: parse it, for example with Double.parseDouble, before comparing or
     * averaging, and expect a NumberFormatException on non-numeric text.
     */
    @SerializedName("average_rating")
    @Expose
    private String averageRating;
    /**
     * URL of the class photo.
     */
    @SerializedName("image_string")
    @Expose
    private String imageString;
    /**
     * A String, while locationTime is a Long of epoch seconds; the two times must be converted
     * differently.
     */
    @SerializedName("submit_time")
    @Expose
    private String submitTime;
    private Integer customType;
    /**
     * Set only by code, like customType; null on objects read from the reply.
     */
    private String customDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public String getInstituteCode() {
        return instituteCode;
    }

    public void setInstituteCode(String instituteCode) {
        this.instituteCode = instituteCode;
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

    /**
     * java.util.Date takes milliseconds, so multiply by 1000: 60 seconds becomes 60000 ms;
     * unboxing a null value throws.
     */
    public Long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(Long locationTime) {
        this.locationTime = locationTime;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentVariant() {
        return contentVariant;
    }

    public void setContentVariant(String contentVariant) {
        this.contentVariant = contentVariant;
    }

    public Integer getTotalStudents() {
        return totalStudents;
    }

    public void setTotalStudents(Integer totalStudents) {
        this.totalStudents = totalStudents;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public String getImageString() {
        return imageString;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * Returns null for any report the list screen has not tagged.
     */
    public Integer getCustomType() {
        return customType;
    }

    public void setCustomType(Integer customType) {
        this.customType = customType;
    }

    public String getCustomDate() {
        return customDate;
    }

    public void setCustomDate(String customDate) {
        this.customDate = customDate;
    }
}
