/*
 * Gson fills the eight @Expose fields from one class report object. type and date carry neither
 * @SerializedName nor @Expose, so a Gson built to honor @Expose alone skips them, while a default
 * Gson still reads keys named "type" and "date" into them.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One class report of my/class_reports. type and date are set by the list screen: type 1 marks
 * a date header row, type 0 a report, and date is copied from the report's group.
 */
public class WeeklyReportResponseReport implements Serializable {

    private static final long serialVersionUID = 5550002303837182850L;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * "class" is a Java keyword, so that key maps onto class_, while the numeric "class_id" goes
     * into its own field.
     */
    @SerializedName("class")
    @Expose
    private String class_;
    @SerializedName("class_id")
    @Expose
    private Integer classId;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("subject_id")
    @Expose
    private Integer subjectId;
    /**
     * students and time arrive as text, not numbers, so any arithmetic on them needs parsing
     * first.
     */
    @SerializedName("students")
    @Expose
    private String students;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * images is null when the key is absent; each entry is one string from the JSON array.
     */
    @SerializedName("images")
    @Expose
    private List<String> images = null;
    /**
     * Boxed, so a row the list screen has not touched returns null here; read it only after it has
     * been set, or compare with Integer equals.
     */
    private Integer type;
    private String date;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getClass_() {
        return class_;
    }

    public void setClass_(String class_) {
        this.class_ = class_;
    }

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getStudents() {
        return students;
    }

    public void setStudents(String students) {
        this.students = students;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
