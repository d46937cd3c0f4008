/*
 * Holds one user's profile, role and institute and area details as a Realm-persisted object, keyed
 * by user id. Callers build it with one of two partial constructors or the empty one, fill the
 * remaining fields through setters, and read them back through getters. The role string drives the
 * admin checks and the office-show permission at the end, so it must be set before any of those
 * are called, and the education level id drives the primary-only check.
 */
package com.fenvitix.mmc.models.realmmodels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject lets Realm store instances of this class and hand back managed copies
 * whose fields are read and written through these accessors.
 */
public class UsersInfoRealmModel extends RealmObject {
    /**
     * Realm keeps one stored object per userId, so writing a second object with the same id
     * through an insert-or-update call replaces the first rather than adding a row.
     */
    @PrimaryKey
    private int userId;

    /**
     * Compared by exact, case-sensitive string match in the role checks below; a value outside
     * those literals makes every check return false.
     */
    private String role;
    private String title;
    private int designationId;
    private String designationName;
    private int educationLevelId;
    private String educationLevelName;

    private String nameBn;
    private String userName;
    private String photo;
    private int userGroupId;
    private String profile_name;

    private int educationTypeId;
    private String educationTypeName;

    private int instituteId;
    private String instituteName;
    private String instituteCode;
    /**
     * The area ids are kept as strings, unlike the int institute and education ids, so they are
     * compared and passed on as text.
     */
    private String divId;
    private String zilaId;
    private String upazilaId;
    private String divName;
    private String zilaName;
    private String upazilaName;

    /**
     * All three flags can be set independently; nothing here stops more than one of them from
     * being true at once.
     */
    private boolean isPrimary;
    private boolean isSecondary;
    private boolean isHigher;


    /**
     * Realm needs a public no-argument constructor to create instances when reading stored
     * objects; every field starts at null, 0 or false.
     */
    public UsersInfoRealmModel() {
    }

    /**
     * Fills the institute, education type, area ids and level flags, but leaves role, title,
     * designation, names of areas, userName and photo unset, so role must be set before any role
     * check is called.
     */
    public UsersInfoRealmModel(int userId, int userGroupId, String nameBn, String profile_name, int instituteId,
                               String instituteName, int educationTypeId, String divId, String zilaId,
                               String upazilaId, boolean isPrimary, boolean isSecondary, boolean isHigher) {
        this.userId = userId;
        this.userGroupId = userGroupId;
        this.nameBn = nameBn;
        this.profile_name = profile_name;
        this.instituteId = instituteId;
        this.instituteName = instituteName;

        this.educationTypeId = educationTypeId;

        this.divId = divId;
        this.zilaId = zilaId;
        this.upazilaId = upazilaId;

        this.isPrimary = isPrimary;
        this.isSecondary = isSecondary;
        this.isHigher = isHigher;
    }

    /**
     * A lighter form that sets only identity fields and zilaId; institute, education and flag
     * fields stay at 0, null or false.
     */
    public UsersInfoRealmModel(int userId, String userName, String profile_name, int userGroupId, String nameBn,
                               String zilaId) {
        this.userId = userId;
        this.userName = userName;
        this.profile_name = profile_name;
        this.userGroupId = userGroupId;
        this.nameBn = nameBn;
        this.zilaId = zilaId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEducationLevelName() {
        return educationLevelName;
    }

    public void setEducationLevelName(String educationLevelName) {
        this.educationLevelName = educationLevelName;
    }

    public int getDesignationId() {
        return designationId;
    }

    public void setDesignationId(int designationId) {
        this.designationId = designationId;
    }

    public String getDesignationName() {
        return designationName;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Realm does not allow changing the primary key of an object it already stores, so this is
     * only for objects not yet written.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfile_name() {
        return profile_name;
    }

    public void setProfile_name(String profile_name) {
        this.profile_name = profile_name;
    }

    public int getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(int userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getNameBn() {
        return nameBn;
    }

    public void setNameBn(String nameBn) {
        this.nameBn = nameBn;
    }

    public int getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(int instituteId) {
        this.instituteId = instituteId;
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

    public int getEducationTypeId() {
        return educationTypeId;
    }

    public void setEducationTypeId(int educationTypeId) {
        this.educationTypeId = educationTypeId;
    }

    public String getDivId() {
        return divId;
    }

    public void setDivId(String divId) {
        this.divId = divId;
    }

    public String getZilaId() {
        return zilaId;
    }

    public void setZilaId(String zilaId) {
        this.zilaId = zilaId;
    }

    public String getUpazilaId() {
        return upazilaId;
    }

    public void setUpazilaId(String upazilaId) {
        this.upazilaId = upazilaId;
    }

    public boolean getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public boolean getIsSecondary() {
        return isSecondary;
    }

    public void setIsSecondary(boolean isSecondary) {
        this.isSecondary = isSecondary;
    }

    public boolean getIsHigher() {
        return isHigher;
    }

    public void setIsHigher(boolean isHigher) {
        this.isHigher = isHigher;
    }

    public String getEducationTypeName() {
        return educationTypeName;
    }

    public void setEducationTypeName(String educationTypeName) {
        this.educationTypeName = educationTypeName;
    }

    public int getEducationLevelId() {
        return educationLevelId;
    }

    public void setEducationLevelId(int educationLevelId) {
        this.educationLevelId = educationLevelId;
    }

    public String getDivName() {
        return divName;
    }

    public void setDivName(String divName) {
        this.divName = divName;
    }

    public String getZilaName() {
        return zilaName;
    }

    public void setZilaName(String zilaName) {
        this.zilaName = zilaName;
    }

    public String getUpazilaName() {
        return upazilaName;
    }

    public void setUpazilaName(String upazilaName) {
        this.upazilaName = upazilaName;
    }

    /**
     * Calls equals on the role, so a null role throws NullPointerException here and in the four
     * checks that follow.
     */
    public boolean isInstituteAdmin() {
        return this.getRole().equals("institute-admin");
    }

    public boolean isDivisionAdmin() {
        return this.getRole().equals("division-admin");
    }

    public boolean isMinistryAdmin() {
        return this.getRole().equals("ministry-admin");
    }

    public boolean isZillaAdmin() {
        return this.getRole().equals("zilla-admin");
    }

    public boolean isUpazillaAdmin() {
        return this.getRole().equals("upazilla-admin");
    }

    /**
     * Returns true for exactly three roles: ministry-admin, division-admin and zilla-admin;
     * institute-admin, upazilla-admin and any other value give false. For example, role
     * "upazilla-admin" falls to default and returns false. A null role makes the string switch
     * throw NullPointerException.
     */
    public boolean hasOfficeShowPermission() {
        switch (this.getRole()) {
            case "ministry-admin":
            case "division-admin":
            case "zilla-admin":
                return true;
            default:
                return false;
        }
    }

    /**
     * True only when educationLevelId is exactly 1; the default 0 left by both partial
     * constructors gives false until the level is set.
     */
    public boolean isEduLevelOnlyPrimary() {
        return this.getEducationLevelId() == 1;
    }
}
