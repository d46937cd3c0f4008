/*
 * Realm persists each report as one row keyed by id. The flags submitted and expired and the time
 * submittedAt follow the row after it is created, while the other fields are filled before saving
 * and read back when posting. The class holds only plain getters and setters, so every rule about
 * these values lives in the callers.
 */
package com.fenvitix.mmc.models.realmmodels;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A class report kept on the device until it is uploaded. Every value is stored as the text that
 * is posted; imageStrings holds the Base64 photos in upload order. Queries use the field names
 * "id", "submitted" and "expired".
 */
public class ReportRealmModel extends RealmObject {
    /**
     * Realm rejects a second row with the same id on a plain insert, and copyToRealmOrUpdate
     * overwrites it, so each new report needs a fresh id.
     */
    @PrimaryKey
    private long id;

    private String className;
    private String classId;
    private String subjectId;
    private String subjectName;
    private String noOfStudents;
    private String teacherId;
    private String teacherName;
    /**
     * datetime is a string kept apart from createdAt; nothing here ties the two together.
     */
    private String datetime;
    private String educationTypeId;
    /**
     * The coordinates are text too; the setters do no checks, so an empty or null value is stored
     * as given.
     */
    private String latitude;
    private String longitude;
    /**
     * Null on a new unmanaged instance until setImageStrings is called; on a managed row, Realm
     * supplies the list.
     */
    private RealmList<String> imageStrings;

    /**
     * submitted and expired both default to false for a new report. submittedAt stays null until
     * it is set, and it has no getter here, so it is only ever written.
     */
    private boolean submitted;
    private Date submittedAt;
    private boolean expired;
    /**
     * Set when the report is made; the sync worker compares its day with today.
     */
    private Date createdAt = new Date();

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows back.
     */
    public ReportRealmModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

    public String getNoOfStudents() {
        return noOfStudents;
    }

    public void setNoOfStudents(String noOfStudents) {
        this.noOfStudents = noOfStudents;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getEducationTypeId() {
        return educationTypeId;
    }

    public void setEducationTypeId(String educationTypeId) {
        this.educationTypeId = educationTypeId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public RealmList<String> getImageStrings() {
        return imageStrings;
    }

    public void setImageStrings(RealmList<String> imageStrings) {
        this.imageStrings = imageStrings;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void setSubmittedAt(Date submittedAt) {
        this.submittedAt = submittedAt;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * No setter exists, so the value comes only from the field initializer; copying the object
     * into Realm stores that instant.
     */
    public Date getCreatedAt() {
        return createdAt;
    }
}
