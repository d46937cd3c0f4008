/*
 * Plain holder for a class entry with a key, an id, a name and education type and level ids,
 * filled by constructor or setters.
 */
package com.fenvitix.mmc.models;

public class ClassesModel {
    private int key;
    private int id;
    private String name;
    private int education_type_id;
    private int education_level_id;

    /**
     * Leaves every int at 0 and name null until setters run.
     */
    public ClassesModel () { }

    public ClassesModel(int key, int id, String name, int education_type_id, int education_level_id) {
        this.key = key;
        this.id = id;
        this.name = name;
        this.education_type_id = education_type_id;
        this.education_level_id = education_level_id;
    }

    /**
     * Same as the five-argument constructor but without key, which then stays 0 unless setKey is
     * called.
     */
    public ClassesModel(int id, String name, int education_type_id, int education_level_id) {
        this.id = id;
        this.name = name;
        this.education_type_id = education_type_id;
        this.education_level_id = education_level_id;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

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

    /**
     * Accessors keep the snake-case field names, for example getEducation_type_id and
     * setEducation_level_id.
     */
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
