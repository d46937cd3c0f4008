/*
 * Mutable profile of a signed-in user with optional snapshots of the network connection and the
 * device, plus an app version code. Two constructors serve different cases: one fills institute,
 * education type, region ids and the primary, secondary and higher flags, the other fills user
 * name, profile name and zila id. Whatever a constructor skips keeps its default until a setter
 * runs. NetworkInformation and DeviceInformation are static nested holders attached only through
 * setters, and loginTime is set the same way.
 */
package com.fenvitix.mmc.models;

public class UsersInfoModel {
    /**
     * Separate from userId; no constructor sets it, so it stays 0 unless setId is called.
     */
    private int id;
    private int userId;
    private String userName;
    private String profile_name;
    private int userGroupId;
    private String nameBn;
    private int instituteId;
    private String instituteName;
    private int educationTypeId;
    /**
     * Division, zila and upazila ids are held as Strings while the other ids are ints; no
     * conversion happens here.
     */
    private String divId;
    private String zilaId;
    private String upazilaId;
    /**
     * The three flags use getIsPrimary-style getters and setIsPrimary-style setters rather than an
     * isPrimary() form.
     */
    private boolean isPrimary;
    private boolean isSecondary;
    private boolean isHigher;
    private String loginTime;
    /**
     * Both nested snapshots start null and are attached only by setters, so getNetworkInformation
     * and getDeviceInformation return null until then.
     */
    private NetworkInformation networkInformation;
    private DeviceInformation deviceInformation;
    private int versionCode;

    public UsersInfoModel() {
    }

    /**
     * Institute-oriented form: id, userName, profile_name, loginTime and both snapshots keep their
     * defaults.
     */
    public UsersInfoModel(int userId, int userGroupId, String nameBn, int instituteId,
                          String instituteName, int educationTypeId, String divId, String zilaId,
                          String upazilaId, boolean isPrimary, boolean isSecondary, boolean isHigher,
                          int versionCode) {
        this.userId = userId;
        this.userGroupId = userGroupId;
        this.nameBn = nameBn;
        this.instituteId = instituteId;
        this.instituteName = instituteName;
        this.educationTypeId = educationTypeId;
        this.divId = divId;
        this.zilaId = zilaId;
        this.upazilaId = upazilaId;
        this.isPrimary = isPrimary;
        this.isSecondary = isSecondary;
        this.isHigher = isHigher;
        this.versionCode = versionCode;
    }

    /**
     * Name-oriented form: only the listed fields are set, so instituteId and educationTypeId stay
     * 0, instituteName, divId and upazilaId stay null, and all three flags stay false.
     */
    public UsersInfoModel(int userId, String userName, String profile_name, int userGroupId,
                          String nameBn, String zilaId, int versionCode) {
        this.userId = userId;
        this.userName = userName;
        this.profile_name = profile_name;
        this.userGroupId = userGroupId;
        this.nameBn = nameBn;
        this.zilaId = zilaId;
        this.versionCode = versionCode;
    }

    /**
     * Omits loginTime, networkInformation, deviceInformation and versionCode; apart from nameBn,
     * strings print without quotes, so a null shows as bare null.
     */
    @Override
    public String toString() {
        return "UsersInfoModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", userName=" + userName +
                ", profile_name=" + profile_name +
                ", userGroupId=" + userGroupId +
                ", nameBn='" + nameBn + '\'' +
                ", instituteId=" + instituteId +
                ", instituteName=" + instituteName +
                ", educationTypeId=" + educationTypeId +
                ", divId=" + divId +
                ", zilaId=" + zilaId +
                ", upazilaId=" + upazilaId +
                ", isPrimary=" + isPrimary +
                ", isSecondary=" + isSecondary +
                ", isHigher=" + isHigher +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setIsPrimary(boolean primary) {
        isPrimary = primary;
    }

    public boolean getIsSecondary() {
        return isSecondary;
    }

    public void setIsSecondary(boolean secondary) {
        isSecondary = secondary;
    }

    public boolean getIsHigher() {
        return isHigher;
    }

    public void setIsHigher(boolean higher) {
        isHigher = higher;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public NetworkInformation getNetworkInformation() {
        return networkInformation;
    }

    public void setNetworkInformation(NetworkInformation networkInformation) {
        this.networkInformation = networkInformation;
    }

    public DeviceInformation getDeviceInformation() {
        return deviceInformation;
    }

    public void setDeviceInformation(DeviceInformation deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

    /**
     * Set by both argument constructors; the no-argument constructor leaves it 0.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    /**
     * Connection details as plain strings; nothing here reads the device, so callers supply every
     * value.
     */
    public static class NetworkInformation {
        private String connectionType;
        private String connectionExtraInfo;
        private String connectionMacAddress;
        private String connectionBSSID;
        private String connectionSubtype;
        /**
         * Not a constructor parameter; it is set only through setConnectionIP and stays null
         * otherwise.
         */
        private String connectionIP;

        /**
         * Fills every field except connectionIP.
         */
        public NetworkInformation(String connectionType, String connectionExtraInfo, String connectionMacAddress,
                                  String connectionBSSID, String connectionSubtype) {
            this.connectionType = connectionType;
            this.connectionExtraInfo = connectionExtraInfo;
            this.connectionMacAddress = connectionMacAddress;
            this.connectionBSSID = connectionBSSID;
            this.connectionSubtype = connectionSubtype;
        }

        /**
         * Leaves all six strings null.
         */
        public NetworkInformation() {
        }

        public String getConnectionType() {
            return connectionType;
        }

        public void setConnectionType(String connectionType) {
            this.connectionType = connectionType;
        }

        public String getConnectionExtraInfo() {
            return connectionExtraInfo;
        }

        public void setConnectionExtraInfo(String connectionExtraInfo) {
            this.connectionExtraInfo = connectionExtraInfo;
        }

        public String getConnectionMacAddress() {
            return connectionMacAddress;
        }

        public void setConnectionMacAddress(String connectionMacAddress) {
            this.connectionMacAddress = connectionMacAddress;
        }

        public String getConnectionBSSID() {
            return connectionBSSID;
        }

        public void setConnectionBSSID(String connectionBSSID) {
            this.connectionBSSID = connectionBSSID;
        }

        public String getConnectionSubtype() {
            return connectionSubtype;
        }

        public void setConnectionSubtype(String connectionSubtype) {
            this.connectionSubtype = connectionSubtype;
        }

        public String getConnectionIP() {
            return connectionIP;
        }

        public void setConnectionIP(String connectionIP) {
            this.connectionIP = connectionIP;
        }
    }

    /**
     * Device details as plain strings; callers supply each value and nothing here reads from the
     * platform.
     */
    public static class DeviceInformation {
        /**
         * Upper-case field names carry into the accessors, for example getVERSION_RELEASE and
         * setCPU_ABI.
         */
        private String VERSION_RELEASE;
        /**
         * Held as a String, so a numeric SDK level has to be turned into text by the caller before
         * it is stored.
         */
        private String VERSION_SDK_NUMBER;
        private String BRAND;
        private String CPU_ABI;
        private String MANUFACTURER;
        private String MODEL;
        private String PRODUCT;
        private String SERIAL;

        public DeviceInformation() {
        }

        /**
         * Sets all eight fields in parameter order; the no-argument form leaves them null.
         */
        public DeviceInformation(String VERSION_RELEASE, String VERSION_SDK_NUMBER, String BRAND,
                                 String CPU_ABI, String MANUFACTURER, String MODEL, String PRODUCT, String SERIAL) {
            this.VERSION_RELEASE = VERSION_RELEASE;
            this.VERSION_SDK_NUMBER = VERSION_SDK_NUMBER;
            this.BRAND = BRAND;
            this.CPU_ABI = CPU_ABI;
            this.MANUFACTURER = MANUFACTURER;
            this.MODEL = MODEL;
            this.PRODUCT = PRODUCT;
            this.SERIAL = SERIAL;
        }

        public String getVERSION_RELEASE() {
            return VERSION_RELEASE;
        }

        public void setVERSION_RELEASE(String VERSION_RELEASE) {
            this.VERSION_RELEASE = VERSION_RELEASE;
        }

        public String getVERSION_SDK_NUMBER() {
            return VERSION_SDK_NUMBER;
        }

        public void setVERSION_SDK_NUMBER(String VERSION_SDK_NUMBER) {
            this.VERSION_SDK_NUMBER = VERSION_SDK_NUMBER;
        }

        public String getBRAND() {
            return BRAND;
        }

        public void setBRAND(String BRAND) {
            this.BRAND = BRAND;
        }

        public String getCPU_ABI() {
            return CPU_ABI;
        }

        public void setCPU_ABI(String CPU_ABI) {
            this.CPU_ABI = CPU_ABI;
        }

        public String getMANUFACTURER() {
            return MANUFACTURER;
        }

        public void setMANUFACTURER(String MANUFACTURER) {
            this.MANUFACTURER = MANUFACTURER;
        }

        public String getMODEL() {
            return MODEL;
        }

        public void setMODEL(String MODEL) {
            this.MODEL = MODEL;
        }

        public String getPRODUCT() {
            return PRODUCT;
        }

        public void setPRODUCT(String PRODUCT) {
            this.PRODUCT = PRODUCT;
        }

        public String getSERIAL() {
            return SERIAL;
        }

        public void setSERIAL(String SERIAL) {
            this.SERIAL = SERIAL;
        }
    }
}
