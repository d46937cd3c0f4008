/*
 * Mutable record of one report: user, institute, class, subject and class-details ids, student
 * count, teacher name and id, a date-time string, education type and level ids, location and a
 * sync status. It only stores and returns values. The single constructor takes no arguments, so
 * every field comes through setters and reads 0, 0.0 or null until then.
 */
package com.fenvitix.mmc.models;

public class ReportsModel {
    private int _id;
    private int _user_id;
    private int _institute_id;
    private int _class_id;
    private int _subject_id;
    /**
     * Integer rather than int, so the student count may be null; getStudentNum returns it as is,
     * and a caller that unboxes it must check for null first.
     */
    private Integer _student_num;
    private String _teacher_name;
    /**
     * Unlike the underscore-prefixed fields, teacher_id and class_details_id have no prefix; their
     * accessors are getTeacherId and getClass_details_id.
     */
    private int teacher_id;
    /**
     * Kept as a String; nothing here parses or checks its format.
     */
    private String _datetime;
    private int _education_type_id;
    private int _education_level_id;
    private double latitude;
    private double longitude;
    /**
     * A bare int whose values this class gives no meaning; an unset status reads as 0.
     */
    private int _sync_status;

    private int class_details_id;

    public ReportsModel () { }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * getID and setID map to the _id field; an id never set reads as 0.
     */
    public int getID() {
        return _id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public int getUserID() {
        return _user_id;
    }

    public void setUserID(int user_id) {
        this._user_id = user_id;
    }

    public int getInstituteId() {
        return _institute_id;
    }

    public void setInstituteId(int _institute_id) {
        this._institute_id = _institute_id;
    }

    public int getClassId() {
        return _class_id;
    }

    public void setClassId(int classId) {
        this._class_id = classId;
    }

    public int getSubjectId() {
        return _subject_id;
    }

    public void setSubjectId(int subject_id) {
        this._subject_id = subject_id;
    }

    public Integer getStudentNum() {
        return _student_num;
    }

    public void setStudentNum(Integer student_num) {
        this._student_num = student_num;
    }

    public String getTeacherName() {
        return _teacher_name;
    }

    public void setTeacherName(String teacher_name) {
        this._teacher_name = teacher_name;
    }

    public int getTeacherId() {
        return teacher_id;
    }

    public void setTeacherId(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getDatetime() {
        return _datetime;
    }

    public void setDatetime(String datetime) {
        this._datetime = datetime;
    }

    public int getEducationTypeId() {
        return _education_type_id;
    }

    public void setEducationTypeId(int education_type_id) {
        this._education_type_id = education_type_id;
    }

    public int getClass_details_id() {
        return class_details_id;
    }

    public void setClass_details_id(int class_details_id) {
        this.class_details_id = class_details_id;
    }

    public int getEducationLevelId() {
        return _education_level_id;
    }

    public void setEducationLevelId(int education_level_id) {
        this._education_level_id = education_level_id;
    }

    public int getSyncStatus() {
        return _sync_status;
    }

    public void setSyncStatus(int sync_status) {
        this._sync_status = sync_status;
    }

    /**
     * Prints every field with class_details_id last; _student_num prints null when unset, and only
     * the teacher name and date-time are quoted.
     */
    @Override
    public String toString() {
        return "ReportsModel{" +
                "_id=" + _id +
                ", _user_id=" + _user_id +
                ", _institute_id=" + _institute_id +
                ", _class_id=" + _class_id +
                ", _subject_id=" + _subject_id +
                ", _student_num=" + _student_num +
                ", _teacher_name='" + _teacher_name + '\'' +
                ", teacher_id=" + teacher_id +
                ", _datetime='" + _datetime + '\'' +
                ", _education_type_id=" + _education_type_id +
                ", _education_level_id=" + _education_level_id +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", _sync_status=" + _sync_status +
                ", class_details_id=" + class_details_id +
                '}';
    }
}
