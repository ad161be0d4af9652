/*
 * Extends MobileDevice with product, version, option, status reason, last backup and an inventory
 * held as Properties. The long constructor forwards its first thirteen arguments to the parent and
 * stores the last six here, and toString prints inherited and own fields together.
 */
package com.dornerel.backbox.business.objects.mobile;

import java.util.Properties;

/**
 * toString reads id, name, host and the other parent fields directly, so they must stay visible to
 * this subclass.
 */
public class DetailedDevice extends MobileDevice {

    protected String product;
    protected String version;
    protected String option;
    protected String statusReason;
    /**
     * Kept as a String, so no date format is checked here.
     */
    protected String lastBackup;
    /**
     * Holds the caller's Properties object by reference, so a change made through either reference
     * shows in both.
     */
    protected Properties inventory;

    public DetailedDevice() {
    }

    /**
     * Arguments 1 to 13 go to MobileDevice in the same order, and product through inventory are
     * the final six. Many neighbouring parameters are String or boolean, so a misordered call
     * still compiles.
     */
    public DetailedDevice(int id, String name, String host, String vendor, String site, String group, String backupsStatus, String monitoringStatus, String complianceStatus, boolean enableMonitoring, boolean enableCompliance, boolean enableAccess, String licenseType, String product, String version, String option, String statusReason, String lastBackup, Properties inventory) {
        super(id, name, host, vendor, site, group, backupsStatus, monitoringStatus, complianceStatus, enableMonitoring, enableCompliance, enableAccess, licenseType);
        this.product = product;
        this.version = version;
        this.option = option;
        this.statusReason = statusReason;
        this.lastBackup = lastBackup;
        this.inventory = inventory;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public String getLastBackup() {
        return lastBackup;
    }

    public void setLastBackup(String lastBackup) {
        this.lastBackup = lastBackup;
    }

    public Properties getInventory() {
        return inventory;
    }

    public void setInventory(Properties inventory) {
        this.inventory = inventory;
    }

    @Override
    public String toString() {
        // Fields appear mixed together, not in declaration or constructor order, and enableAccess
        // is not printed.
        return "DetailedDevice{" +
                "id=" + id +
                ", site='" + site + '\'' +
                ", name='" + name + '\'' +
                ", group='" + group + '\'' +
                ", host='" + host + '\'' +
                ", product='" + product + '\'' +
                ", backupsStatus='" + backupsStatus + '\'' +
                ", vendor='" + vendor + '\'' +
                ", version='" + version + '\'' +
                ", monitoringStatus='" + monitoringStatus + '\'' +
                ", option='" + option + '\'' +
                ", statusReason='" + statusReason + '\'' +
                ", complianceStatus='" + complianceStatus + '\'' +
                ", lastBackup='" + lastBackup + '\'' +
                ", enableMonitoring=" + enableMonitoring +
                ", inventory=" + inventory +
                ", enableCompliance=" + enableCompliance +
                ", licenseType='" + licenseType + '\'' +
                '}';
    }
}
