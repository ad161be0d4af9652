/*
 * Holds one mobile device record: the id, name, host and vendor go to BasicDevice, and this class
 * adds site, group, three status strings, three enable flags and a license type. It is a plain
 * mutable bean, and every setter stores its argument unchanged with no checks.
 */
package com.dornerel.backbox.business.objects.mobile;

public class MobileDevice extends BasicDevice {

    protected String site;

    protected String group;

    protected String backupsStatus;

    protected String monitoringStatus;

    protected String complianceStatus;

    /**
     * The three enable flags default to false when the no-argument constructor is used.
     */
    protected boolean enableMonitoring;

    protected boolean enableCompliance;

    protected boolean enableAccess;

    protected String licenseType;

    /**
     * Leaves every String field null and every flag false, so callers are expected to fill the
     * object in through the setters.
     */
    public MobileDevice() {

    }

    /**
     * The first four arguments are handed to the BasicDevice constructor, and the rest are stored
     * as given. Null strings are accepted and kept.
     */
    public MobileDevice(int id, String name, String host, String vendor, String site, String group, String backupsStatus, String monitoringStatus, String complianceStatus, boolean enableMonitoring, boolean enableCompliance, boolean enableAccess, String licenseType) {
        super(id, name, host, vendor);
        this.site = site;
        this.group = group;
        this.backupsStatus = backupsStatus;
        this.monitoringStatus = monitoringStatus;
        this.complianceStatus = complianceStatus;
        this.enableMonitoring = enableMonitoring;
        this.enableCompliance = enableCompliance;
        this.enableAccess = enableAccess;
        this.licenseType = licenseType;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getBackupsStatus() {
        return backupsStatus;
    }

    public void setBackupsStatus(String backupsStatus) {
        this.backupsStatus = backupsStatus;
    }

    public String getMonitoringStatus() {
        return monitoringStatus;
    }

    public void setMonitoringStatus(String monitoringStatus) {
        this.monitoringStatus = monitoringStatus;
    }

    public String getComplianceStatus() {
        return complianceStatus;
    }

    public void setComplianceStatus(String complianceStatus) {
        this.complianceStatus = complianceStatus;
    }

    public boolean isEnableMonitoring() {
        return enableMonitoring;
    }

    public void setEnableMonitoring(boolean enableMonitoring) {
        this.enableMonitoring = enableMonitoring;
    }

    public boolean isEnableCompliance() {
        return enableCompliance;
    }

    public void setEnableCompliance(boolean enableCompliance) {
        this.enableCompliance = enableCompliance;
    }

    public boolean isEnableAccess() {
        return enableAccess;
    }

    public void setEnableAccess(boolean enableAccess) {
        this.enableAccess = enableAccess;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * Each String field is wrapped in single quotes, so a null value prints as 'null' inside the
     * quotes. The id, name, host and vendor values come from the inherited fields.
     */
    @Override
    public String toString() {
        return "MobileDevice{" +
                "id=" + id +
                ", site='" + site + '\'' +
                ", name='" + name + '\'' +
                ", group='" + group + '\'' +
                ", host='" + host + '\'' +
                ", backupsStatus='" + backupsStatus + '\'' +
                ", vendor='" + vendor + '\'' +
                ", monitoringStatus='" + monitoringStatus + '\'' +
                ", complianceStatus='" + complianceStatus + '\'' +
                ", enableMonitoring=" + enableMonitoring +
                ", enableCompliance=" + enableCompliance +
                ", licenseType='" + licenseType + '\'' +
                '}';
    }
}
