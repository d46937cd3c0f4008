package com.fenvitix.mmc.models;

/**
 * A subject entry read from assets/subjects.json. The field names are the JSON keys. The no-arg
 * constructor leaves name null and every int at 0.
 */
public class SubjectsModel {
    private int id;
    private String name;
    private int class_id;
    private int education_type_id;
    private int education_level_id;

    public SubjectsModel() { }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getEducation_type_id() {
        return education_type_id;
    }

    public void setEducation_type_id(int education_type_id) {
        this.education_type_id = education_type_id;
    }

    public int getEducation_level_id() {
        return education_level_id;
    }

    public void setEducation_level_id(int education_level_id) {
        this.education_level_id = education_level_id;
    }
}
