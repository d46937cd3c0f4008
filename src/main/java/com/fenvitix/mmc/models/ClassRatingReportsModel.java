/*
 * Mutable holder for one class rating report: user id, institute code, class and subject ids,
 * ratings and questions as strings, an average, an optional image string, officer name, location,
 * submit time, content type and variant, and student count. It has only field accessors and a
 * toString, so no check or derivation happens here. Callers fill it through setters after the
 * default constructor, and any primitive left unset reads as 0 or 0.0.
 */
package com.fenvitix.mmc.models;

public class ClassRatingReportsModel {
    private int userId;
    private String eiin;
    private int classId;
    private int subjectId;
    private String ratings;
    private String questions;
    /**
     * Boxed Float so the average can be absent; while unset it is null, getAverageRatings returns
     * null, and unboxing that into a float throws NullPointerException.
     */
    private Float averageRatings;
    /**
     * Starts null explicitly, the same as the default, so a report without an image keeps null
     * here.
     */
    private String imageString = null;
    /**
     * Kept in snake case but reached through getOfficerName and setOfficerName.
     */
    private String officer_name;
    /**
     * Unset coordinates read as 0.0, just like every other unset primitive here reads as 0.
     */
    private double latitude;
    private double longitude;
    private long submitTime;
    private int contentType;
    private int contentVariant;
    private int numberOfStudents;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getEiin() {
        return eiin;
    }

    public void setEiin(String eiin) {
        this.eiin = eiin;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getOfficerName() {
        return officer_name;
    }

    public void setOfficerName(String officer_name) {
        this.officer_name = officer_name;
    }

    public Float getAverageRatings() {
        return averageRatings;
    }

    public void setAverageRatings(Float averageRatings) {
        this.averageRatings = averageRatings;
    }

    public String getImageString() {
        return imageString;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }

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

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentVariant() {
        return contentVariant;
    }

    public void setContentVariant(int contentVariant) {
        this.contentVariant = contentVariant;
    }

    public int getNumberOfStudents() {
        return numberOfStudents;
    }

    public void setNumberOfStudents(int numberOfStudents) {
        this.numberOfStudents = numberOfStudents;
    }

    /**
     * Lists every field in declaration order; string fields are wrapped in single quotes, so a
     * null string prints as 'null', while a null average prints as bare null.
     */
    @Override
    public String toString() {
        return "ClassRatingReportsModel{" +
                "userId=" + userId +
                ", eiin='" + eiin + '\'' +
                ", classId=" + classId +
                ", subjectId=" + subjectId +
                ", ratings='" + ratings + '\'' +
                ", questions='" + questions + '\'' +
                ", averageRatings=" + averageRatings +
                ", imageString='" + imageString + '\'' +
                ", officer_name='" + officer_name + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", submitTime=" + submitTime +
                ", contentType=" + contentType +
                ", contentVariant=" + contentVariant +
                ", numberOfStudents=" + numberOfStudents +
                '}';
    }
}
