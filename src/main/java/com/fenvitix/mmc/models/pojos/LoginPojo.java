/*
 * Receives the login reply through Gson and keeps the user's identity, role, designation,
 * education level and type, area and institute as read. Ids and level flags are primitive int, so
 * a missing key gives 0, while status and all text fields, including the area ids, are boxed or
 * String and give null. The class only stores values; it checks no combination of them and does
 * nothing with the token.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of auth/login. The numeric ids and level flags are primitive int because LoginActivity
 * stores them in int fields; a key the server leaves out (an officer has no institute) reads as 0.
 */
public class LoginPojo implements Serializable {

    /**
     * Fixed so Java serialization accepts stored copies after compatible field changes; changing
     * it breaks reading older copies.
     */
    private static final long serialVersionUID = 7459671235719589202L;
    /**
     * Boxed unlike the ids, so a reply without status leaves null, and a check such as status == 1
     * then unboxes and throws a NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * As a primitive, 0 here means either the server sent 0 or left the key out; the two cannot be
     * told apart.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("name_bn")
    @Expose
    private String nameBn;
    @SerializedName("profile_name")
    @Expose
    private String profileName;
    /**
     * Same rule as userId: 0 when absent.
     */
    @SerializedName("user_group_id")
    @Expose
    private int userGroupId;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * An int, while the area ids below are String; code that joins them must convert one side.
     */
    @SerializedName("designation_id")
    @Expose
    private int designationId;
    @SerializedName("designation_name")
    @Expose
    private String designationName;
    /**
     * Numeric level code, with its display text in educationLevelName; the two are read separately
     * and not checked against each other.
     */
    @SerializedName("education_level")
    @Expose
    private int educationLevel;
    @SerializedName("education_level_name")
    @Expose
    private String educationLevelName;
    /**
     * Numeric type code paired with educationTypeName; an omitted key gives 0.
     */
    @SerializedName("education_type")
    @Expose
    private int educationType;
    @SerializedName("education_type_name")
    @Expose
    private String educationTypeName;
    /**
     * Null when absent, since it is a String.
     */
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * The area keys are spelled as in GetProfileResponse: "zila_id", "upazila_id", "zilla_name".
     */
    @SerializedName("division_id")
    @Expose
    private String divisionId;
    @SerializedName("zila_id")
    @Expose
    private String zilaId;
    /**
     * Like divisionId and zilaId, a String that must be parsed before numeric use and may be null.
     */
    @SerializedName("upazila_id")
    @Expose
    private String upazilaId;
    @SerializedName("division_name")
    @Expose
    private String divisionName;
    /**
     * The field is spelled with one l while its key has two; keep the key exactly as written or
     * Gson leaves the field null.
     */
    @SerializedName("zilla_name")
    @Expose
    private String zilaName;
    @SerializedName("upazila_name")
    @Expose
    private String upazilaName;
    /**
     * An int, unlike instituteCode, which is a String; compare codes as text.
     */
    @SerializedName("institute_id")
    @Expose
    private int instituteId;
    @SerializedName("institute_name")
    @Expose
    private String instituteName;
    @SerializedName("institute_code")
    @Expose
    private String instituteCode;
    /**
     * The level flags arrive as 1 or 0.
     */
    @SerializedName("is_primary")
    @Expose
    private int isPrimary;
    /**
     * Each flag is read on its own; the class does not check that only one of the three is 1.
     */
    @SerializedName("is_secondary")
    @Expose
    private int isSecondary;
    /**
     * 0 when the key is missing, the same as an explicit 0.
     */
    @SerializedName("is_higher")
    @Expose
    private int isHigher;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNameBn() {
        return nameBn;
    }

    public void setNameBn(String nameBn) {
        this.nameBn = nameBn;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public int getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(int userGroupId) {
        this.userGroupId = userGroupId;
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

    public int getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(int educationLevel) {
        this.educationLevel = educationLevel;
    }

    public String getEducationLevelName() {
        return educationLevelName;
    }

    public void setEducationLevelName(String educationLevelName) {
        this.educationLevelName = educationLevelName;
    }

    public int getEducationType() {
        return educationType;
    }

    public void setEducationType(int educationType) {
        this.educationType = educationType;
    }

    public String getEducationTypeName() {
        return educationTypeName;
    }

    public void setEducationTypeName(String educationTypeName) {
        this.educationTypeName = educationTypeName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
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

    /**
     * Returns the raw int, not a boolean, so test it with == 1 or != 0.
     */
    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }

    public int getIsSecondary() {
        return isSecondary;
    }

    public void setIsSecondary(int isSecondary) {
        this.isSecondary = isSecondary;
    }

    public int getIsHigher() {
        return isHigher;
    }

    public void setIsHigher(int isHigher) {
        this.isHigher = isHigher;
    }
}
