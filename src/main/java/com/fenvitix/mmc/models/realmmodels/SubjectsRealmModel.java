/*
 * Realm-stored subject row with an id, a name and three int links. Its fields are set only through
 * the full constructor, and the class has getters but no setters.
 */
package com.fenvitix.mmc.models.realmmodels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A subject as stored from assets/subjects.json. Queries use the field name "class_id", so it
 * keeps that name.
 */
public class SubjectsRealmModel extends RealmObject {
    /**
     * As the primary key, id must be unique, so two stored subjects never share an id.
     */
    @PrimaryKey
    private int id;
    private String name;
    private int class_id;
    private int education_type_id;
    private int education_level_id;

    /**
     * Realm needs this public no-arg constructor to build the objects it returns from queries.
     */
    public SubjectsRealmModel() {
    }

    /**
     * Fills every field at once, since the class has no setters to change them later.
     */
    public SubjectsRealmModel(int id, String name, int class_id, int education_type_id, int education_level_id) {
        this.id = id;
        this.name = name;
        this.class_id = class_id;
        this.education_type_id = education_type_id;
        this.education_level_id = education_level_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getClass_id() {
        return class_id;
    }

    public int getEducation_type_id() {
        return education_type_id;
    }

    public int getEducation_level_id() {
        return education_level_id;
    }
}
