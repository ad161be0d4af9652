/*
 * Summarises monitoring results for one device at a site: identity and site, last monitor status,
 * success, failure and suspect counts with their integer percentages, and a list of
 * DeviceMonitorToShow entries. Each count setter immediately calls enterAndUpdatePercentage, so
 * the percentages follow the counts as they change. The percentage setters overwrite the values
 * directly, and the next count setter replaces them again.
 */
package com.dornerel.backbox.business.objects.reports;

import com.dornerel.backbox.business.objects.DeviceMonitorToShow;

import java.util.List;

public class MonitorReport {

    /**
     * Used only to log devices that have no monitoring records.
     */
    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(MonitorReport.class);
    private int deviceId;

    private String deviceName;

    private String deviceIp;

    private String lastMonitorStatus;

    private String siteName;

    private int siteId;

    private int successCount;

    private int failureCount;

    private int successCountPercentage;

    private int failureCountPercentage;

    private int suspectCount;

    private int suspectCountPercentage;

    /**
     * Stays null until setMonitors is called, because the constructor does not set it.
     */
    private List<DeviceMonitorToShow> monitors;

    /**
     * The counts and percentages all start at 0. The percentage method is not called here, so no
     * log line is written on construction.
     */
    public MonitorReport(int deviceId, String deviceName, String deviceIp, String lastMonitorStatus, String siteName, int siteId) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceIp = deviceIp;
        this.lastMonitorStatus = lastMonitorStatus;
        this.siteName = siteName;
        this.siteId = siteId;
    }

    /**
     * Success and failure are truncated with integer division, and suspect takes the remainder, so
     * the three always add up to 100 when the total is positive. Example: success 2, failure 1,
     * suspect 0 gives 66 and 33, and suspect receives the leftover 1 even though its count is
     * zero.
     */
    public void enterAndUpdatePercentage() {
        int tempFullCount = failureCount + successCount + suspectCount;
        if (tempFullCount > 0) {
            this.successCountPercentage = (successCount * 100) / tempFullCount;
            this.failureCountPercentage = (failureCount * 100) / tempFullCount;
            this.suspectCountPercentage = 100 - (successCountPercentage + failureCountPercentage);
        } else {
            this.successCountPercentage = 0;
            this.failureCountPercentage = 0;
            this.suspectCountPercentage = 0;
            logger.info("there no records of monitoring for device id= " + deviceId);
        }
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getLastMonitorStatus() {
        return lastMonitorStatus;
    }

    public void setLastMonitorStatus(String lastMonitorStatus) {
        this.lastMonitorStatus = lastMonitorStatus;
    }

    public int getSuccessCount() {
        return successCount;
    }

    /**
     * Every count setter recomputes all three percentages from the current counts. After setting
     * the counts in any order, the last call leaves percentages that match all three.
     */
    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
        this.enterAndUpdatePercentage();
    }

    public int getFailureCount() {
        return failureCount;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
        this.enterAndUpdatePercentage();

    }

    public int getSuspectCount() {
        return suspectCount;
    }

    public void setSuspectCount(int suspectCount) {
        this.suspectCount = suspectCount;
        this.enterAndUpdatePercentage();

    }

    public int getSuccessCountPercentage() {
        return successCountPercentage;
    }

    /**
     * This overrides the computed value only until any count setter runs again.
     */
    public void setSuccessCountPercentage(int successCountPercentage) {
        this.successCountPercentage = successCountPercentage;
    }

    public int getFailureCountPercentage() {
        return failureCountPercentage;
    }

    public void setFailureCountPercentage(int failureCountPercentage) {
        this.failureCountPercentage = failureCountPercentage;
    }

    public int getSuspectCountPercentage() {
        return suspectCountPercentage;
    }

    public void setSuspectCountPercentage(int suspectCountPercentage) {
        this.suspectCountPercentage = suspectCountPercentage;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public List<DeviceMonitorToShow> getMonitors() {
        return monitors;
    }

    public void setMonitors(List<DeviceMonitorToShow> monitors) {
        this.monitors = monitors;
    }

    @Override
    public String toString() {
        return "MonitorReport{" +
                "deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", lastMonitorStatus='" + lastMonitorStatus + '\'' +
                ", siteName='" + siteName + '\'' +
                ", siteId=" + siteId +
                ", successCount=" + successCount +
                ", failureCount=" + failureCount +
                ", successCountPercentage=" + successCountPercentage +
                ", failureCountPercentage=" + failureCountPercentage +
                ", suspectCount=" + suspectCount +
                ", suspectCountPercentage=" + suspectCountPercentage +
                ", monitors=" + monitors +
                '}';
    }
}
