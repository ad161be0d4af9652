/*
 * Holds a license summary: a device count, a maintenance status and expiration date, and then four
 * feature blocks. Backups, health and compliance each carry a status, an expiration date, and a
 * used and an allowed count for a simple tier and for a complex tier. Access carries a status, an
 * expiration date and a single used and allowed pair. Statuses and dates are strings and counts
 * are int, filled through one long positional constructor or one setter per field, and read back
 * unchanged.
 */
package com.dornerel.backbox.business.objects.mobile;

public class LicenseInfo {
    /**
     * A plain count; nothing here ties it to the used or allowed counts below.
     */
    private int devices;
    /**
     * Status and date are free strings; this class enforces no format or set of values, and both
     * are null after the no-arg constructor.
     */
    private String maintenanceStatus;
    private String maintenanceExpirationDate;
    /**
     * Backups block: status, date, then used before allowed for the simple tier, and again for the
     * complex tier. The health and compliance blocks repeat this layout.
     */
    private String backupsStatus;
    private String backupsExpirationDate;
    private int backupsSimpleUsed;
    private int backupsSimpleAllowed;
    private int backupsComplexUsed;
    private int backupsComplexAllowed;
    /**
     * Same six-field layout as the backups block, so a value placed in the wrong block has the
     * right type and goes unnoticed.
     */
    private String healthStatus;
    private String healthExpirationDate;
    private int healthSimpleUsed;
    private int healthSimpleAllowed;
    private int healthComplexUsed;
    private int healthComplexAllowed;
    /**
     * Compliance block, laid out like backups and health; its counts default to 0, so an unset
     * tier reads the same as 0 used of 0 allowed.
     */
    private String complianceStatus;
    private String complianceExpirationDate;
    private int complianceSimpleUsed;
    private int complianceSimpleAllowed;
    private int complianceComplexUsed;
    private int complianceComplexAllowed;
    /**
     * Access has no simple or complex split, only one used and allowed pair after its status and
     * date.
     */
    private String accessStatus;
    private String accessExpirationDate;
    private int accessUsed;
    /**
     * The last field, so it is also the last constructor argument and the last item toString
     * prints.
     */
    private int accessAllowed;

    /**
     * Leaves every String null and every int 0, so a partly filled object reads as zero usage and
     * zero allowance.
     */
    public LicenseInfo() {
    }

    /**
     * Takes twenty-five positional arguments in field order: devices, the maintenance pair, the
     * backups, health and compliance blocks of six each, then the four access values (1 + 2 + 6 *
     * 3 + 4 = 25). Runs of int parameters sit side by side, so a swapped used and allowed compiles
     * and is stored as given.
     */
    public LicenseInfo(int devices, String maintenanceStatus, String maintenanceExpirationDate, String backupsStatus, String backupsExpirationDate, int backupsSimpleUsed, int backupsSimpleAllowed, int backupsComplexUsed, int backupsComplexAllowed, String healthStatus, String healthExpirationDate, int healthSimpleUsed, int healthSimpleAllowed, int healthComplexUsed, int healthComplexAllowed, String complianceStatus, String complianceExpirationDate, int complianceSimpleUsed, int complianceSimpleAllowed, int complianceComplexUsed, int complianceComplexAllowed, String accessStatus, String accessExpirationDate, int accessUsed, int accessAllowed) {
        this.devices = devices;
        this.maintenanceStatus = maintenanceStatus;
        this.maintenanceExpirationDate = maintenanceExpirationDate;
        this.backupsStatus = backupsStatus;
        this.backupsExpirationDate = backupsExpirationDate;
        // Nothing checks that used stays at or below allowed; for example 12 used with 10 allowed
        // is stored unchanged.
        this.backupsSimpleUsed = backupsSimpleUsed;
        this.backupsSimpleAllowed = backupsSimpleAllowed;
        this.backupsComplexUsed = backupsComplexUsed;
        this.backupsComplexAllowed = backupsComplexAllowed;
        this.healthStatus = healthStatus;
        this.healthExpirationDate = healthExpirationDate;
        this.healthSimpleUsed = healthSimpleUsed;
        this.healthSimpleAllowed = healthSimpleAllowed;
        this.healthComplexUsed = healthComplexUsed;
        this.healthComplexAllowed = healthComplexAllowed;
        this.complianceStatus = complianceStatus;
        this.complianceExpirationDate = complianceExpirationDate;
        this.complianceSimpleUsed = complianceSimpleUsed;
        this.complianceSimpleAllowed = complianceSimpleAllowed;
        this.complianceComplexUsed = complianceComplexUsed;
        this.complianceComplexAllowed = complianceComplexAllowed;
        this.accessStatus = accessStatus;
        this.accessExpirationDate = accessExpirationDate;
        this.accessUsed = accessUsed;
        this.accessAllowed = accessAllowed;
    }

    /**
     * The getters and setters below copy values straight in and out, with no validation and no
     * derived values.
     */
    public int getDevices() {
        return devices;
    }

    /**
     * Stores the count as given; zero and negative values pass through.
     */
    public void setDevices(int devices) {
        this.devices = devices;
    }

    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public String getMaintenanceExpirationDate() {
        return maintenanceExpirationDate;
    }

    public void setMaintenanceExpirationDate(String maintenanceExpirationDate) {
        this.maintenanceExpirationDate = maintenanceExpirationDate;
    }

    /**
     * The backups accessors start here and follow the field order: status, date, simple used,
     * simple allowed, complex used, complex allowed.
     */
    public String getBackupsStatus() {
        return backupsStatus;
    }

    public void setBackupsStatus(String backupsStatus) {
        this.backupsStatus = backupsStatus;
    }

    public String getBackupsExpirationDate() {
        return backupsExpirationDate;
    }

    public void setBackupsExpirationDate(String backupsExpirationDate) {
        this.backupsExpirationDate = backupsExpirationDate;
    }

    public int getBackupsSimpleUsed() {
        return backupsSimpleUsed;
    }

    public void setBackupsSimpleUsed(int backupsSimpleUsed) {
        this.backupsSimpleUsed = backupsSimpleUsed;
    }

    public int getBackupsSimpleAllowed() {
        return backupsSimpleAllowed;
    }

    public void setBackupsSimpleAllowed(int backupsSimpleAllowed) {
        this.backupsSimpleAllowed = backupsSimpleAllowed;
    }

    public int getBackupsComplexUsed() {
        return backupsComplexUsed;
    }

    public void setBackupsComplexUsed(int backupsComplexUsed) {
        this.backupsComplexUsed = backupsComplexUsed;
    }

    public int getBackupsComplexAllowed() {
        return backupsComplexAllowed;
    }

    public void setBackupsComplexAllowed(int backupsComplexAllowed) {
        this.backupsComplexAllowed = backupsComplexAllowed;
    }

    /**
     * Health accessors, in the same order as the backups ones.
     */
    public String getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(String healthStatus) {
        this.healthStatus = healthStatus;
    }

    public String getHealthExpirationDate() {
        return healthExpirationDate;
    }

    public void setHealthExpirationDate(String healthExpirationDate) {
        this.healthExpirationDate = healthExpirationDate;
    }

    public int getHealthSimpleUsed() {
        return healthSimpleUsed;
    }

    public void setHealthSimpleUsed(int healthSimpleUsed) {
        this.healthSimpleUsed = healthSimpleUsed;
    }

    public int getHealthSimpleAllowed() {
        return healthSimpleAllowed;
    }

    public void setHealthSimpleAllowed(int healthSimpleAllowed) {
        this.healthSimpleAllowed = healthSimpleAllowed;
    }

    public int getHealthComplexUsed() {
        return healthComplexUsed;
    }

    public void setHealthComplexUsed(int healthComplexUsed) {
        this.healthComplexUsed = healthComplexUsed;
    }

    public int getHealthComplexAllowed() {
        return healthComplexAllowed;
    }

    public void setHealthComplexAllowed(int healthComplexAllowed) {
        this.healthComplexAllowed = healthComplexAllowed;
    }

    /**
     * Compliance accessors, again in the backups order.
     */
    public String getComplianceStatus() {
        return complianceStatus;
    }

    public void setComplianceStatus(String complianceStatus) {
        this.complianceStatus = complianceStatus;
    }

    public String getComplianceExpirationDate() {
        return complianceExpirationDate;
    }

    public void setComplianceExpirationDate(String complianceExpirationDate) {
        this.complianceExpirationDate = complianceExpirationDate;
    }

    public int getComplianceSimpleUsed() {
        return complianceSimpleUsed;
    }

    public void setComplianceSimpleUsed(int complianceSimpleUsed) {
        this.complianceSimpleUsed = complianceSimpleUsed;
    }

    public int getComplianceSimpleAllowed() {
        return complianceSimpleAllowed;
    }

    public void setComplianceSimpleAllowed(int complianceSimpleAllowed) {
        this.complianceSimpleAllowed = complianceSimpleAllowed;
    }

    public int getComplianceComplexUsed() {
        return complianceComplexUsed;
    }

    public void setComplianceComplexUsed(int complianceComplexUsed) {
        this.complianceComplexUsed = complianceComplexUsed;
    }

    public int getComplianceComplexAllowed() {
        return complianceComplexAllowed;
    }

    public void setComplianceComplexAllowed(int complianceComplexAllowed) {
        this.complianceComplexAllowed = complianceComplexAllowed;
    }

    /**
     * Accessors for the access block; there is no simple or complex variant here.
     */
    public String getAccessStatus() {
        return accessStatus;
    }

    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }

    public String getAccessExpirationDate() {
        return accessExpirationDate;
    }

    public void setAccessExpirationDate(String accessExpirationDate) {
        this.accessExpirationDate = accessExpirationDate;
    }

    public int getAccessUsed() {
        return accessUsed;
    }

    public void setAccessUsed(int accessUsed) {
        this.accessUsed = accessUsed;
    }

    public int getAccessAllowed() {
        return accessAllowed;
    }

    public void setAccessAllowed(int accessAllowed) {
        this.accessAllowed = accessAllowed;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. Strings are single-quoted except accessStatus
        // and accessExpirationDate, which print bare, so a null there reads as null while a null
        // in the other strings shows as 'null'.
        return "LicenseInfo{" +
                "devices=" + devices +
                ", maintenanceStatus='" + maintenanceStatus + '\'' +
                ", maintenanceExpirationDate='" + maintenanceExpirationDate + '\'' +
                ", backupsStatus='" + backupsStatus + '\'' +
                ", backupsExpirationDate='" + backupsExpirationDate + '\'' +
                ", backupsSimpleUsed=" + backupsSimpleUsed +
                ", backupsSimpleAllowed=" + backupsSimpleAllowed +
                ", backupsComplexUsed=" + backupsComplexUsed +
                ", backupsComplexAllowed=" + backupsComplexAllowed +
                ", healthStatus='" + healthStatus + '\'' +
                ", healthExpirationDate='" + healthExpirationDate + '\'' +
                ", healthSimpleUsed=" + healthSimpleUsed +
                ", healthSimpleAllowed=" + healthSimpleAllowed +
                ", healthComplexUsed=" + healthComplexUsed +
                ", healthComplexAllowed=" + healthComplexAllowed +
                ", complianceStatus='" + complianceStatus + '\'' +
                ", complianceExpirationDate='" + complianceExpirationDate + '\'' +
                ", complianceSimpleUsed=" + complianceSimpleUsed +
                ", complianceSimpleAllowed=" + complianceSimpleAllowed +
                ", complianceComplexUsed=" + complianceComplexUsed +
                ", complianceComplexAllowed=" + complianceComplexAllowed +
                ", accessStatus=" + accessStatus +
                ", accessExpirationDate=" + accessExpirationDate +
                ", accessUsed=" + accessUsed +
                ", accessAllowed=" + accessAllowed +
                '}';
    }
}
