/*
 * Holds a signed-in user's profile as Gson reads it from JSON and adds a few derived answers on
 * top of the plain accessors. The role string drives four admin checks, each an exact,
 * case-sensitive comparison, so at most one can be true for a given value. The three Integer level
 * flags feed getEducationLevels, which joins a label for each flag equal to 1 into a
 * comma-separated string. Both the role checks and the level join dereference their fields
 * directly, so they need those keys to have been present in the JSON.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetProfileResponse implements Serializable {

    /**
     * Keep fixed so previously serialized profiles still deserialize; an edit here makes old data
     * unreadable.
     */
    private static final long serialVersionUID = 4268087971100902060L;
    /**
     * Gson expects status and message at the same JSON level as the profile fields below, not
     * inside a nested object.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("name_bn")
    @Expose
    private String nameBn;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("profile_name")
    @Expose
    private String profileName;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("user_group_id")
    @Expose
    private Integer userGroupId;
    /**
     * Institute id is an Integer here, while the region ids below stay strings exactly as sent.
     */
    @SerializedName("institute_id")
    @Expose
    private Integer instituteId;
    @SerializedName("division_id")
    @Expose
    private String divisionId;
    @SerializedName("zila_id")
    @Expose
    private String zilaId;
    @SerializedName("upazila_id")
    @Expose
    private String upazilaId;
    /**
     * Level flags are boxed Integers, not booleans; getEducationLevels treats exactly 1 as set and
     * any other number as unset, and a null flag cannot be compared without failing.
     */
    @SerializedName("is_primary")
    @Expose
    private Integer isPrimary;
    @SerializedName("is_secondary")
    @Expose
    private Integer isSecondary;
    @SerializedName("is_higher")
    @Expose
    private Integer isHigher;
    @SerializedName("institute_name")
    @Expose
    private String instituteName;
    @SerializedName("education_type")
    @Expose
    private Integer educationType;
    /**
     * Declared next to the numeric education_type but read from its own key; nothing here keeps
     * the id and the name in agreement.
     */
    @SerializedName("education_type_name")
    @Expose
    private String educationTypeName;

    @SerializedName("division_name")
    @Expose
    private String divisionName;
    @SerializedName("zilla_name")
    @Expose
    private String zillaName;
    @SerializedName("upazila_name")
    @Expose
    private String upazilaName;
    /**
     * Compared against fixed role strings by the admin checks at the end of the class; a missing
     * role key leaves this null.
     */
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("designation_name")
    @Expose
    private String designationName;
    @SerializedName("designation_id")
    @Expose
    private Integer designationId;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * Education level and its name come from separate keys; no code here relates them to the three
     * level flags or to getEducationLevels.
     */
    @SerializedName("education_level")
    @Expose
    private Integer educationLevel;
    @SerializedName("education_level_name")
    @Expose
    private String educationLevelName;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameBn() {
        return nameBn;
    }

    public void setNameBn(String nameBn) {
        this.nameBn = nameBn;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Integer userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Integer getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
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

    public Integer getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Integer isPrimary) {
        this.isPrimary = isPrimary;
    }

    public Integer getIsSecondary() {
        return isSecondary;
    }

    public void setIsSecondary(Integer isSecondary) {
        this.isSecondary = isSecondary;
    }

    public Integer getIsHigher() {
        return isHigher;
    }

    public void setIsHigher(Integer isHigher) {
        this.isHigher = isHigher;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public Integer getEducationType() {
        return educationType;
    }

    public void setEducationType(Integer educationType) {
        this.educationType = educationType;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getZillaName() {
        return zillaName;
    }

    public void setZillaName(String zillaName) {
        this.zillaName = zillaName;
    }

    public String getUpazilaName() {
        return upazilaName;
    }

    public void setUpazilaName(String upazilaName) {
        this.upazilaName = upazilaName;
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

    public String getDesignationName() {
        return designationName;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }

    public Integer getDesignationId() {
        return designationId;
    }

    public void setDesignationId(Integer designationId) {
        this.designationId = designationId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEducationTypeName() {
        return educationTypeName;
    }

    public void setEducationTypeName(String educationTypeName) {
        this.educationTypeName = educationTypeName;
    }

    public Integer getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(Integer educationLevel) {
        this.educationLevel = educationLevel;
    }

    public String getEducationLevelName() {
        return educationLevelName;
    }

    public void setEducationLevelName(String educationLevelName) {
        this.educationLevelName = educationLevelName;
    }

    /**
     * Calls equals on role itself, so a null role throws NullPointerException instead of returning
     * false; the same holds for the three checks below.
     */
    public boolean isInstituteAdmin() {
        return role.equals("institute-admin");
    }

    public boolean isMinistryAdmin() {
        return role.equals("ministry-admin");
    }

    public boolean isDivisionAdmin() {
        return role.equals("division-admin");
    }

    public boolean isZillaAdmin() {
        return role.equals("zilla-admin");
    }

    /**
     * Builds the result by appending the label of each level whose flag equals 1, in the fixed
     * order primary, secondary, higher, with a comma and space placed before every label after the
     * first. The isFirst flag tracks whether anything has been written yet. Example: flags 0, 1, 1
     * give the secondary label, then a comma and space, then the higher label; flags 1, 0, 0 give
     * only the primary label; flags that are all other than 1 give an empty string.
     */
    public String getEducationLevels() {
        String eduLevels = "";
        boolean isFirst = true;
        // Comparing a boxed Integer with the int 1 unboxes it, so a flag left null by missing JSON
        // throws NullPointerException here and in the two checks below.
        if (getIsPrimary() == 1) {
            isFirst = false;
            eduLevels += "প্রাথমিক";
        }
        if (getIsSecondary() == 1) {
            // The separator goes in only when an earlier label was added; without this test the
            // string could begin with a comma.
            if (!isFirst)
                eduLevels += ", ";
            isFirst = false;
            eduLevels += "মাধ্যমিক";
        }
        // This last branch need not clear isFirst, since no label follows it.
        if (getIsHigher() == 1) {
            if (!isFirst)
                eduLevels += ", ";
            eduLevels += "উচ্চ-মাধ্যমিক";
        }
        return eduLevels;
    }
}
