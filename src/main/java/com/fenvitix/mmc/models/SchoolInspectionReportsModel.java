/*
 * Mutable record of one school inspection: who submitted it (user name and id, zila id, officer
 * name), the institute code, total and active counts for MMC, laptops, projectors and dongles,
 * problem and remark text, location, submit time and an images value. It only holds values. There
 * is no constructor beyond the default and no validation, so each field reads 0, 0.0 or null until
 * its setter runs.
 */
package com.fenvitix.mmc.models;

public class SchoolInspectionReportsModel {

    private String userName;
    private int zilaId;
    private int userId;
    private String eiin;
    private int totalMmc;
    /**
     * Each total and active pair is set independently; no setter compares an active count with its
     * total, so values are stored exactly as given.
     */
    private int activeMmc;
    private int totalLaptop;
    private int activeLaptop;
    private int totalProjector;
    private int activeProjector;
    private int totalDongle;
    private int activeDongle;
    /**
     * Snake-case field reached through getOfficerName and setOfficerName.
     */
    private String officer_name;
    private String problem;
    private String remark;
    private double latitude;
    private double longitude;
    private long submitTime;
    /**
     * A long, not a collection; this class gives it no further meaning and it reads as 0 until
     * set.
     */
    private long images;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getZilaId() {
        return zilaId;
    }

    public void setZilaId(int zilaId) {
        this.zilaId = zilaId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getEiin() {
        return eiin;
    }

    public void setEiin(String eiin) {
        this.eiin = eiin;
    }

    public int getTotalMmc() {
        return totalMmc;
    }

    public void setTotalMmc(int totalMmc) {
        this.totalMmc = totalMmc;
    }

    public int getActiveMmc() {
        return activeMmc;
    }

    public void setActiveMmc(int activeMmc) {
        this.activeMmc = activeMmc;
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

    public String getOfficerName() {
        return officer_name;
    }

    public void setOfficerName(String officer_name) {
        this.officer_name = officer_name;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public long getImages() {
        return images;
    }

    public void setImages(long images) {
        this.images = images;
    }

    /**
     * Prints only part of the state: user name, zila id, user id, eiin, the MMC counts, problem,
     * remark, location, submit time and images; the laptop, projector and dongle counts and the
     * officer name are left out, so a logged line never shows them.
     */
    @Override
    public String toString() {
        return "SchoolInspectionReportsModel{" +
                "userName='" + userName + '\'' +
                ", zilaId=" + zilaId +
                ", userId=" + userId +
                ", eiin='" + eiin + '\'' +
                ", totalMmc=" + totalMmc +
                ", activeMmc=" + activeMmc +
                ", problem='" + problem + '\'' +
                ", remark='" + remark + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", submitTime=" + submitTime +
                ", images=" + images +
                '}';
    }
}
