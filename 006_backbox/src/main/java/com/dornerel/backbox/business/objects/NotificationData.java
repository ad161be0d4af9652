/*
 * Carries the figures and device lists for one notification as a mutable bean: device counts by
 * outcome, configuration counts, job and site names, license and disk strings, start and end times
 * kept both as Date and as String, and four lists of DeviceToShow. It computes nothing itself.
 * Every value comes from the caller through the full constructor or the setters, and the getters
 * return the stored values. The one exception is the license expiration, where a null field is
 * reported as "Never". The count fields and the lists are not tied together, so a caller that
 * fills both must keep them in step.
 */
package com.dornerel.backbox.business.objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationData {

    /**
     * With the no-argument constructor every count field starts at 0, so an unset count reads as
     * zero rather than as missing.
     */
    private int totalDevices;
    private int totalDevicesInJob;
    private String licenseExpiration;
    /**
     * The Date fields and the String fields startTimeStr and endTimeStr are stored independently.
     * Nothing here formats one from the other, so changing startTime leaves startTimeStr as it
     * was.
     */
    private Date startTime;
    private Date endTime;
    private String diskSpace;
    private String jobName;
    private int missingConfigurations;
    private int notScheduled;
    private int properlyConfigured;
    private int failedDevices;
    private int suspectDevices;
    private int successfulDevices;
    /**
     * Duration is whatever String the caller supplies; it is not worked out from startTime and
     * endTime here.
     */
    private String duration;
    private String siteName;
    private String startTimeStr;
    private String endTimeStr;

    /**
     * The lists start as empty ArrayLists, so a bean built with the no-argument constructor can be
     * iterated or added to without a null check. The full constructor and the setters replace them
     * with whatever reference they receive, null included.
     */
    private List<DeviceToShow> success_Devices = new ArrayList<>();
    private List<DeviceToShow> failure_Devices = new ArrayList<>();
    private List<DeviceToShow> suspect_Devices = new ArrayList<>();
    private List<DeviceToShow> devices = new ArrayList<>();

    public NotificationData() {
    }

    /**
     * Assigns each argument straight to its field with no checks. The list arguments are kept as
     * the same objects, so changes made through the caller's references show up in this bean and
     * the reverse.
     */
    public NotificationData(int totalDevices, int totalDevicesInJob, String licenseExpiration, Date startTime, Date endTime, String diskSpace, String jobName, int missingConfigurations, int notScheduled, int properlyConfigured, int failedDevices, int suspectDevices, int successfulDevices, String duration, String siteName, String startTimeStr, String endTimeStr, List<DeviceToShow> success_Devices, List<DeviceToShow> failure_Devices, List<DeviceToShow> suspect_Devices, List<DeviceToShow> devices) {
        this.totalDevices = totalDevices;
        this.totalDevicesInJob = totalDevicesInJob;
        this.licenseExpiration = licenseExpiration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.diskSpace = diskSpace;
        this.jobName = jobName;
        this.missingConfigurations = missingConfigurations;
        this.notScheduled = notScheduled;
        this.properlyConfigured = properlyConfigured;
        this.failedDevices = failedDevices;
        this.suspectDevices = suspectDevices;
        this.successfulDevices = successfulDevices;
        this.duration = duration;
        this.siteName = siteName;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        this.success_Devices = success_Devices;
        this.failure_Devices = failure_Devices;
        this.suspect_Devices = suspect_Devices;
        this.devices = devices;
    }

    public void setTotalDevices(int totalDevices) {
        this.totalDevices = totalDevices;
    }

    public int getTotalDevices() {
        return totalDevices;
    }

    /**
     * Turns a null field into "Never"; any non-null string is returned unchanged.
     */
    public String getLicenseExpiration() {
        if(licenseExpiration==null)
            return "Never";
        else
            return licenseExpiration;
    }

    public void setLicenseExpiration(String licenseExpiration) {
        this.licenseExpiration = licenseExpiration;
    }

    public String getDiskSpace() {
        return diskSpace;
    }

    public void setDiskSpace(String diskSpace) {
        this.diskSpace = diskSpace;
    }

    public int getMissingConfigurations() {
        return missingConfigurations;
    }

    public void setMissingConfigurations(int missingConfigurations) {
        this.missingConfigurations = missingConfigurations;
    }

    public int getNotScheduled() {
        return notScheduled;
    }

    public void setNotScheduled(int notScheduled) {
        this.notScheduled = notScheduled;
    }

    public int getProperlyConfigured() {
        return properlyConfigured;
    }

    public void setProperlyConfigured(int properlyConfigured) {
        this.properlyConfigured = properlyConfigured;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this bean's contents.
     */
    public List<DeviceToShow> getSuccess_Devices() {
        return success_Devices;
    }

    public void setSuccess_Devices(List<DeviceToShow> success_Devices) {
        this.success_Devices = success_Devices;
    }

    public List<DeviceToShow> getFailure_Devices() {
        return failure_Devices;
    }

    public void setFailure_Devices(List<DeviceToShow> failure_Devices) {
        this.failure_Devices = failure_Devices;
    }

    public List<DeviceToShow> getSuspect_Devices() {
        return suspect_Devices;
    }

    public void setSuspect_Devices(List<DeviceToShow> suspect_Devices) {
        this.suspect_Devices = suspect_Devices;
    }

    /**
     * getSuspectDevices returns the int count, while getSuspect_Devices above returns the list;
     * the names differ only by the underscore.
     */
    public int getSuspectDevices() {
        return suspectDevices;
    }

    public void setSuspectDevices(int suspectDevices) {
        this.suspectDevices = suspectDevices;
    }

    /**
     * Like the suspect pair, getFailedDevices is the count and getFailure_Devices is the list, and
     * neither updates the other.
     */
    public int getFailedDevices() {
        return failedDevices;
    }

    public void setFailedDevices(int failedDevices) {
        this.failedDevices = failedDevices;
    }

    /**
     * devices is a fourth list, separate from the success, failure and suspect lists; nothing here
     * fills it from them.
     */
    public List<DeviceToShow> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceToShow> devices) {
        this.devices = devices;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * This count is separate from success_Devices and is not recomputed from that list's size.
     */
    public int getSuccessfulDevices() {
        return successfulDevices;
    }

    public void setSuccessfulDevices(int successfulDevices) {
        this.successfulDevices = successfulDevices;
    }

    public int getTotalDevicesInJob() {
        return totalDevicesInJob;
    }

    public void setTotalDevicesInJob(int totalDevicesInJob) {
        this.totalDevicesInJob = totalDevicesInJob;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    @Override
    public String toString() {
        // Prints licenseExpiration as the raw field, so a null value shows as 'null' here even
        // though getLicenseExpiration reports "Never". Each list prints through its own toString,
        // and so through each DeviceToShow element's toString.
        return "NotificationData{" +
                "totalDevices=" + totalDevices +
                ", totalDevicesInJob=" + totalDevicesInJob +
                ", licenseExpiration='" + licenseExpiration + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", diskSpace='" + diskSpace + '\'' +
                ", jobName='" + jobName + '\'' +
                ", missingConfigurations=" + missingConfigurations +
                ", notScheduled=" + notScheduled +
                ", properlyConfigured=" + properlyConfigured +
                ", failedDevices=" + failedDevices +
                ", suspectDevices=" + suspectDevices +
                ", successfulDevices=" + successfulDevices +
                ", duration='" + duration + '\'' +
                ", siteName='" + siteName + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", success_Devices=" + success_Devices +
                ", failure_Devices=" + failure_Devices +
                ", suspect_Devices=" + suspect_Devices +
                ", devices=" + devices +
                '}';
    }
}
