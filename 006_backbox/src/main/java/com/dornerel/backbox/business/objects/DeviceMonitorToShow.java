/*
 * Carries one device monitor's settings together with its latest run result and device details,
 * marked @XmlRootElement so JAXB can marshal it as a root element. The three constructors fill
 * different subsets: schedule settings only, settings plus a run result, or settings, result and
 * device details together. Site id, site name, severity alerts and dynamic fields are only set
 * through setters. equals and hashCode compare just intervalValue, intervalType and enable, so
 * objects for different monitors or devices count as equal whenever those three settings match.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.monitorDynamicFields.MonitorDynamicField;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DeviceMonitorToShow {
    private int deviceMonitorId;
    private String testName;
    private int sessionId;
    private int deviceBackupHistoryId;
    private Date executionDate;
    private String status;
    private String failureReason;
    private int intervalValue;
    private String intervalType;
    private boolean enable;
    private int deviceId;
    private String deviceIp;
    private String deviceName;
    private int severityAlerts;
    /**
     * Stored by reference through setDynamicFields, not copied.
     */
    private List<MonitorDynamicField> dynamicFields;
    private int siteId;
    /**
     * Capitalised field name, but the accessors are getSiteName and setSiteName, so the property
     * seen through them is siteName.
     */
    private String SiteName;

    public DeviceMonitorToShow() {
    }

    /**
     * Sets exactly the three fields that equals and hashCode read, so an object built here
     * compares equal to any fully filled instance with the same interval value, interval type and
     * enable flag.
     */
    public DeviceMonitorToShow(int intervalValue, String intervalType, boolean enable) {
        this.intervalValue = intervalValue;
        this.intervalType = intervalType;
        this.enable = enable;
    }

    /**
     * Leaves deviceId, deviceName, deviceIp and deviceBackupHistoryId at their defaults.
     */
    public DeviceMonitorToShow(int deviceMonitorId,String testName,int sessionId,Date executionDate,String status,String failureReason,int intervalValue, String intervalType,boolean enable) {
        this.deviceMonitorId = deviceMonitorId;
        this.testName = testName;
        this.sessionId=sessionId;
        this.executionDate=executionDate;
        this.status=status;
        this.intervalValue=intervalValue;
        this.failureReason=failureReason;
        this.intervalType = intervalType;
        this.enable = enable;
    }

    /**
     * The parameter order differs from the field order, for example intervalType comes before
     * intervalValue and deviceIp comes after executionDate, so positional calls must follow this
     * signature.
     */
    public DeviceMonitorToShow(int deviceMonitorId,int deviceId,String deviceName,int sessionId,String testName,String intervalType,int intervalValue,boolean enable,Date executionDate,String deviceIp,String status,String failureReason,int deviceBackupHistoryId) {
        this.deviceMonitorId = deviceMonitorId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.sessionId=sessionId;
        this.testName = testName;
        this.intervalValue=intervalValue;
        this.intervalType = intervalType;
        this.enable = enable;
        this.executionDate=executionDate;
        this.deviceIp=deviceIp;
        this.status=status;
        this.failureReason=failureReason;
        this.deviceBackupHistoryId=deviceBackupHistoryId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getDeviceMonitorId() {
        return deviceMonitorId;
    }

    public void setDeviceMonitorId(int deviceMonitorId) {
        this.deviceMonitorId = deviceMonitorId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public Date getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(Date executionDate) {
        this.executionDate = executionDate;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public String getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(String intervalType) {
        this.intervalType = intervalType;
    }

    public int getIntervalValue() {
        return intervalValue;
    }

    public void setIntervalValue(int intervalValue) {
        this.intervalValue = intervalValue;
    }

    /**
     * Uses the get prefix for a boolean, so the accessor name is getEnable and not isEnable.
     */
    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceBackupHistoryId() {
        return deviceBackupHistoryId;
    }

    public void setDeviceBackupHistoryId(int deviceBackupHistoryId) {
        this.deviceBackupHistoryId = deviceBackupHistoryId;
    }

    public int getSeverityAlerts() {
        return severityAlerts;
    }

    public void setSeverityAlerts(int severityAlerts) {
        this.severityAlerts = severityAlerts;
    }

    public List<MonitorDynamicField> getDynamicFields() {
        return dynamicFields;
    }

    public void setDynamicFields(List<MonitorDynamicField> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }

    /**
     * Equality ignores identity fields such as deviceMonitorId and deviceId, so in a HashSet two
     * monitors on different devices with the same interval value, interval type and enable flag
     * collapse into one entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceMonitorToShow that = (DeviceMonitorToShow) o;

        if (enable != that.enable) return false;
        if (intervalValue != that.intervalValue) return false;
        // Null-safe: two null interval types match, while null against non-null does not.
        if (intervalType != null ? !intervalType.equals(that.intervalType) : that.intervalType != null) return false;

        return true;
    }

    /**
     * Reads the same three fields as equals, which keeps equal objects on equal hashes; for
     * example intervalValue 5, a null intervalType and enable true give 5, then 31*5+0=155, then
     * 31*155+1=4806.
     */
    @Override
    public int hashCode() {
        int result = intervalValue;
        result = 31 * result + (intervalType != null ? intervalType.hashCode() : 0);
        result = 31 * result + (enable ? 1 : 0);
        return result;
    }

    /**
     * Prints every field, including those that equals ignores.
     */
    @Override
    public String toString() {
        return "DeviceMonitorToShow{" +
                "deviceMonitorId=" + deviceMonitorId +
                ", testName='" + testName + '\'' +
                ", sessionId=" + sessionId +
                ", deviceBackupHistoryId=" + deviceBackupHistoryId +
                ", executionDate=" + executionDate +
                ", status='" + status + '\'' +
                ", failureReason='" + failureReason + '\'' +
                ", intervalValue=" + intervalValue +
                ", intervalType='" + intervalType + '\'' +
                ", enable=" + enable +
                ", deviceId=" + deviceId +
                ", deviceIp='" + deviceIp + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", severityAlerts=" + severityAlerts +
                ", dynamicFields=" + dynamicFields +
                ", siteId=" + siteId +
                ", SiteName='" + SiteName + '\'' +
                '}';
    }
}
