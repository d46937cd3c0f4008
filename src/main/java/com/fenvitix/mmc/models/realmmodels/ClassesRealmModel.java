package com.fenvitix.mmc.models.realmmodels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A class as stored from assets/classes.json. id is the primary key, so loading a newer list
 * replaces the rows that share an id.
 */
public class ClassesRealmModel extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private int education_type_id;
    private int education_level_id;

    /**
     * Realm needs a public no-argument constructor to create instances when reading rows back.
     */
    public ClassesRealmModel() {
    }

    public ClassesRealmModel(int id, String name, int education_type_id, int education_level_id) {
        this.id = id;
        this.name = name;
        this.education_type_id = education_type_id;
        this.education_level_id = education_level_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getEducation_type_id() {
        return education_type_id;
    }

    public int getEducation_level_id() {
        return education_level_id;
    }
}
