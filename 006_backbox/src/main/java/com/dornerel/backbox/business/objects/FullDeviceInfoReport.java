/*
 * Holds one device's details together with its site, group, assigned jobs, average backup size and
 * health status as a single flat record. Values come in through the full constructor or the
 * setters, and go out through the getters. The class has no logic beyond toString, so it does not
 * check or derive any of its values.
 */
package com.dornerel.backbox.business.objects;

/**
 * The class represents an object for displaying search results.
 */
public class FullDeviceInfoReport {

    /** Dev id. */
    private int deviceId;

    /** Dev name. */
    private String deviceName;

    /** Dev host. */
    private String deviceHost;

    /** Dev type*/
    private String productTypeName;

    /** Group name. */
    private String groupName;

    /** Site name. */
    private String siteName;

    /** Site id. */
    private int siteId;

    /** Assigned jobs names.*/
    private String assignedJobsName;

    /** Average backup size.*/
    private String averageBackupSize;

    /** Health status.*/
    private int healthStatus;


    /** Empty constructor*/
    public FullDeviceInfoReport() {
    }


    /** Constructor for initializing all properties*/
    public FullDeviceInfoReport(int deviceId, String deviceName, String deviceHost, String productTypeName,
                                String groupName, String siteName, int healthStatus,
                                String assignedJobsName,int siteId, String averageBackupSize) {
        // The arguments are positional and their order differs from the field order. healthStatus
        // comes seventh, then assignedJobsName, siteId and averageBackupSize. Callers must pass
        // siteId ninth, not right after siteName.
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceHost = deviceHost;
        this.productTypeName = productTypeName;
        this.groupName = groupName;
        this.siteName = siteName;
        this.healthStatus = healthStatus;
        this.assignedJobsName = assignedJobsName;
        this.averageBackupSize = averageBackupSize;
        this.siteId = siteId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * The device setters take short parameter names but write the full fields. They apply no
     * checks, so a null name or a negative id is stored as given.
     */
    public void setDeviceId(int devId) {
        this.deviceId = devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String devName) {
        this.deviceName = devName;
    }

    public String getDeviceHost() {
        return deviceHost;
    }

    public void setDeviceHost(String devHost) {
        this.deviceHost = devHost;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Health status is kept as a raw int. Nothing here limits its range or maps it to named
     * states.
     */
    public int getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(int healthStatus) {
        this.healthStatus = healthStatus;
    }

    public String getAssignedJobsName() {
        return assignedJobsName;
    }

    public void setAssignedJobsName(String assignedJobsName) {
        this.assignedJobsName = assignedJobsName;
    }

    /**
     * The average backup size is held as text, not a number, so no arithmetic or unit conversion
     * happens in this class.
     */
    public String getAverageBackupSize() {
        return averageBackupSize;
    }

    public void setAverageBackupSize(String averageBackupSize) {
        this.averageBackupSize = averageBackupSize;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order, with text fields quoted and numbers bare. An
        // unset string therefore shows as 'null', and an unset int shows as 0.
        return "FullDeviceInfoReport{" +
                "deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", deviceHost='" + deviceHost + '\'' +
                ", productTypeName='" + productTypeName + '\'' +
                ", groupName='" + groupName + '\'' +
                ", siteName='" + siteName + '\'' +
                ", siteId=" + siteId +
                ", assignedJobsName='" + assignedJobsName + '\'' +
                ", averageBackupSize='" + averageBackupSize + '\'' +
                ", healthStatus=" + healthStatus +
                '}';
    }

}
