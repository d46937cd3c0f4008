/*
 * Carries the details of one institute as Gson reads them from JSON: identity and contact strings,
 * region ids, paired total and active counts for several device kinds, an education type and three
 * level flags. Strings stay null when their keys are missing, while the int and boolean fields
 * fall back to 0 and false, so an absent count looks the same as a real zero. Every accessor just
 * reads or writes its field, with no checks or derived values.
 */
package com.fenvitix.mmc.models.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EiinResponseSubData implements Serializable {

    /**
     * Serialization version id; keep it fixed so stored or passed-on instances stay readable after
     * unrelated edits.
     */
    private static final long serialVersionUID = 5205735908039935680L;

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Held as a String here, whereas GetProfileResponse reads its institute_id key into an
     * Integer.
     */
    @SerializedName("institute_id")
    @Expose
    private String instituteId;
    @SerializedName("institute_address")
    @Expose
    private String instituteAddress;
    @SerializedName("institute_head")
    @Expose
    private String instituteHead;
    @SerializedName("designation_of_head")
    @Expose
    private String designationOfHead;
    /**
     * Region ids are held as strings, so values are kept exactly as the JSON sends them with no
     * numeric parsing; these read zilla_id and upazilla_id, while GetProfileResponse uses zila_id
     * and upazila_id.
     */
    @SerializedName("division_id")
    @Expose
    private String divisionId;
    @SerializedName("zilla_id")
    @Expose
    private String zillaId;
    @SerializedName("upazilla_id")
    @Expose
    private String upazillaId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("eiin_number")
    @Expose
    private String eiinNumber;
    /**
     * Counts are primitive ints: a missing key leaves 0, and each total and its matching active
     * figure come from separate keys with no check that active stays at or below total.
     */
    @SerializedName("total_mmc")
    @Expose
    private int totalMmc;
    @SerializedName("total_active_mmc")
    @Expose
    private int totalActiveMmc;
    @SerializedName("total_laptop")
    @Expose
    private int totalLaptop;
    @SerializedName("active_laptop")
    @Expose
    private int activeLaptop;
    @SerializedName("total_projector")
    @Expose
    private int totalProjector;
    @SerializedName("active_projector")
    @Expose
    private int activeProjector;
    @SerializedName("total_dongle")
    @Expose
    private int totalDongle;
    @SerializedName("active_dongle")
    @Expose
    private int activeDongle;
    /**
     * Plain int with no name mapped to it here; unlike GetProfileResponse, this class carries no
     * education_type_name alongside it.
     */
    @SerializedName("education_type_id")
    @Expose
    private int educationTypeId;
    /**
     * These flags are primitive booleans, while GetProfileResponse reads the same key names as
     * Integer, so the JSON for this class must supply them in a form Gson accepts as a boolean; a
     * missing key reads as false.
     */
    @SerializedName("is_primary")
    @Expose
    private boolean isPrimary;
    @SerializedName("is_secondary")
    @Expose
    private boolean isSecondary;
    @SerializedName("is_higher")
    @Expose
    private boolean isHigher;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public String getInstituteAddress() {
        return instituteAddress;
    }

    public void setInstituteAddress(String instituteAddress) {
        this.instituteAddress = instituteAddress;
    }

    public String getInstituteHead() {
        return instituteHead;
    }

    public void setInstituteHead(String instituteHead) {
        this.instituteHead = instituteHead;
    }

    public String getDesignationOfHead() {
        return designationOfHead;
    }

    public void setDesignationOfHead(String designationOfHead) {
        this.designationOfHead = designationOfHead;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getZillaId() {
        return zillaId;
    }

    public void setZillaId(String zillaId) {
        this.zillaId = zillaId;
    }

    public String getUpazillaId() {
        return upazillaId;
    }

    public void setUpazillaId(String upazillaId) {
        this.upazillaId = upazillaId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEiinNumber() {
        return eiinNumber;
    }

    public void setEiinNumber(String eiinNumber) {
        this.eiinNumber = eiinNumber;
    }

    public int getTotalMmc() {
        return totalMmc;
    }

    public void setTotalMmc(int totalMmc) {
        this.totalMmc = totalMmc;
    }

    public int getTotalActiveMmc() {
        return totalActiveMmc;
    }

    public void setTotalActiveMmc(int totalActiveMmc) {
        this.totalActiveMmc = totalActiveMmc;
    }

    public int getTotalLaptop() {
        return totalLaptop;
    }

    public void setTotalLaptop(int totalLaptop) {
        this.totalLaptop = totalLaptop;
    }

    public int getActiveLaptop() {
        return activeLaptop;
    }

    public void setActiveLaptop(int activeLaptop) {
        this.activeLaptop = activeLaptop;
    }

    public int getTotalProjector() {
        return totalProjector;
    }

    public void setTotalProjector(int totalProjector) {
        this.totalProjector = totalProjector;
    }

    public int getActiveProjector() {
        return activeProjector;
    }

    public void setActiveProjector(int activeProjector) {
        this.activeProjector = activeProjector;
    }

    public int getTotalDongle() {
        return totalDongle;
    }

    public void setTotalDongle(int totalDongle) {
        this.totalDongle = totalDongle;
    }

    public int getActiveDongle() {
        return activeDongle;
    }

    public void setActiveDongle(int activeDongle) {
        this.activeDongle = activeDongle;
    }

    public int getEducationTypeId() {
        return educationTypeId;
    }

    public void setEducationTypeId(int educationTypeId) {
        this.educationTypeId = educationTypeId;
    }

    /**
     * Bean-style boolean accessors drop the is prefix from the field name, giving isPrimary and
     * setPrimary rather than getIsPrimary and setIsPrimary.
     */
    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    public boolean isSecondary() {
        return isSecondary;
    }

    public void setSecondary(boolean secondary) {
        isSecondary = secondary;
    }

    public boolean isHigher() {
        return isHigher;
    }

    public void setHigher(boolean higher) {
        isHigher = higher;
    }
}
