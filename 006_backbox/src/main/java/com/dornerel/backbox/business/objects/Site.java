/*
 * Holds one site's record as plain mutable state: an id and name, device and user counts, and a
 * pair of allowed and used counts for each of the backup, health, compliance and access
 * categories, plus a retention reference. Backup, health and compliance each split into simple and
 * complex variants, while access has a single allowed/used pair. Nothing here compares used with
 * allowed or keeps retentionId in step with the Retention object, so callers that set one must set
 * the other themselves. Either build an empty instance and fill it through setters, or pass all
 * twenty values to the full constructor.
 */
package com.dornerel.backbox.business.objects;

public class Site {

    /**
     * Numeric identifier; like every int field below, it stays 0 when the no-argument constructor
     * is used and no setter is called.
     */
    private int id;
    private String name;
    private int numOfDevices;
    private int numOfUsers;
    /**
     * The allowed counts start here, and each has a matching used count further down; the two are
     * stored with no bound or cross-check, so a used value may exceed its allowed value or be
     * negative.
     */
    private int backupsSimpleAllowed;
    private int backupsComplexAllowed;
    private int healthSimpleAllowed;
    private int healthComplexAllowed;
    private int complianceSimpleAllowed;
    private int complianceComplexAllowed;
    private int accessAllowed;
    /**
     * The used counts mirror the allowed fields above one for one, in the same category order.
     */
    private int backupsSimpleUsed;
    private int backupsComplexUsed;
    private int healthSimpleUsed;
    private int healthComplexUsed;
    private int complianceSimpleUsed;
    private int complianceComplexUsed;
    private int accessUsed;
    /**
     * Kept alongside retention with no link between them: setRetentionId leaves retention
     * unchanged, and setRetention leaves retentionId unchanged.
     */
    private int retentionId;
    /**
     * Stays null after the no-argument constructor until setRetention is called, so callers of
     * getRetention must allow for null.
     */
    private Retention retention;

    /**
     * Leaves every count at 0 and both name and retention null, for callers that populate fields
     * one setter at a time.
     */
    public Site() {
    }

    /**
     * Arguments follow the field declaration order exactly; because most of them are int, swapping
     * two compiles without complaint, for example passing the used values in the allowed slots.
     */
    public Site(int id, String name, int numOfDevices, int numOfUsers, int backupsSimpleAllowed, int backupsComplexAllowed, int healthSimpleAllowed, int healthComplexAllowed, int complianceSimpleAllowed, int complianceComplexAllowed, int accessAllowed, int backupsSimpleUsed, int backupsComplexUsed, int healthSimpleUsed, int healthComplexUsed, int complianceSimpleUsed, int complianceComplexUsed, int accessUsed, int retentionId, Retention retention) {
        this.id = id;
        this.name = name;
        this.numOfDevices = numOfDevices;
        this.numOfUsers = numOfUsers;
        this.backupsSimpleAllowed = backupsSimpleAllowed;
        this.backupsComplexAllowed = backupsComplexAllowed;
        this.healthSimpleAllowed = healthSimpleAllowed;
        this.healthComplexAllowed = healthComplexAllowed;
        this.complianceSimpleAllowed = complianceSimpleAllowed;
        this.complianceComplexAllowed = complianceComplexAllowed;
        this.accessAllowed = accessAllowed;
        this.backupsSimpleUsed = backupsSimpleUsed;
        this.backupsComplexUsed = backupsComplexUsed;
        this.healthSimpleUsed = healthSimpleUsed;
        this.healthComplexUsed = healthComplexUsed;
        this.complianceSimpleUsed = complianceSimpleUsed;
        this.complianceComplexUsed = complianceComplexUsed;
        this.accessUsed = accessUsed;
        this.retentionId = retentionId;
        this.retention = retention;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumOfDevices() {
        return numOfDevices;
    }

    public void setNumOfDevices(int numOfDevices) {
        this.numOfDevices = numOfDevices;
    }

    public int getNumOfUsers() {
        return numOfUsers;
    }

    public void setNumOfUsers(int numOfUsers) {
        this.numOfUsers = numOfUsers;
    }

    public int getBackupsSimpleAllowed() {
        return backupsSimpleAllowed;
    }

    public void setBackupsSimpleAllowed(int backupsSimpleAllowed) {
        this.backupsSimpleAllowed = backupsSimpleAllowed;
    }

    public int getBackupsComplexAllowed() {
        return backupsComplexAllowed;
    }

    public void setBackupsComplexAllowed(int backupsComplexAllowed) {
        this.backupsComplexAllowed = backupsComplexAllowed;
    }

    public int getHealthSimpleAllowed() {
        return healthSimpleAllowed;
    }

    public void setHealthSimpleAllowed(int healthSimpleAllowed) {
        this.healthSimpleAllowed = healthSimpleAllowed;
    }

    public int getHealthComplexAllowed() {
        return healthComplexAllowed;
    }

    public void setHealthComplexAllowed(int healthComplexAllowed) {
        this.healthComplexAllowed = healthComplexAllowed;
    }

    public int getComplianceSimpleAllowed() {
        return complianceSimpleAllowed;
    }

    public void setComplianceSimpleAllowed(int complianceSimpleAllowed) {
        this.complianceSimpleAllowed = complianceSimpleAllowed;
    }

    public int getComplianceComplexAllowed() {
        return complianceComplexAllowed;
    }

    public void setComplianceComplexAllowed(int complianceComplexAllowed) {
        this.complianceComplexAllowed = complianceComplexAllowed;
    }

    public int getAccessAllowed() {
        return accessAllowed;
    }

    public void setAccessAllowed(int accessAllowed) {
        this.accessAllowed = accessAllowed;
    }

    public int getBackupsSimpleUsed() {
        return backupsSimpleUsed;
    }

    public void setBackupsSimpleUsed(int backupsSimpleUsed) {
        this.backupsSimpleUsed = backupsSimpleUsed;
    }

    public int getBackupsComplexUsed() {
        return backupsComplexUsed;
    }

    public void setBackupsComplexUsed(int backupsComplexUsed) {
        this.backupsComplexUsed = backupsComplexUsed;
    }

    public int getHealthSimpleUsed() {
        return healthSimpleUsed;
    }

    public void setHealthSimpleUsed(int healthSimpleUsed) {
        this.healthSimpleUsed = healthSimpleUsed;
    }

    public int getHealthComplexUsed() {
        return healthComplexUsed;
    }

    public void setHealthComplexUsed(int healthComplexUsed) {
        this.healthComplexUsed = healthComplexUsed;
    }

    public int getComplianceSimpleUsed() {
        return complianceSimpleUsed;
    }

    public void setComplianceSimpleUsed(int complianceSimpleUsed) {
        this.complianceSimpleUsed = complianceSimpleUsed;
    }

    public int getComplianceComplexUsed() {
        return complianceComplexUsed;
    }

    public void setComplianceComplexUsed(int complianceComplexUsed) {
        this.complianceComplexUsed = complianceComplexUsed;
    }

    public int getAccessUsed() {
        return accessUsed;
    }

    public void setAccessUsed(int accessUsed) {
        this.accessUsed = accessUsed;
    }

    public int getRetentionId() {
        return retentionId;
    }

    public void setRetentionId(int retentionId) {
        this.retentionId = retentionId;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object are seen by
     * this site.
     */
    public Retention getRetention() {
        return retention;
    }

    public void setRetention(Retention retention) {
        this.retention = retention;
    }

    /**
     * String concatenation renders a null name as the text null inside the quotes and a null
     * retention as null; a non-null retention appears through its own toString.
     */
    @Override
    public String toString() {
        return "Site{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", numOfDevices=" + numOfDevices +
                ", numOfUsers=" + numOfUsers +
                ", backupsSimpleAllowed=" + backupsSimpleAllowed +
                ", backupsComplexAllowed=" + backupsComplexAllowed +
                ", healthSimpleAllowed=" + healthSimpleAllowed +
                ", healthComplexAllowed=" + healthComplexAllowed +
                ", complianceSimpleAllowed=" + complianceSimpleAllowed +
                ", complianceComplexAllowed=" + complianceComplexAllowed +
                ", accessAllowed=" + accessAllowed +
                ", backupsSimpleUsed=" + backupsSimpleUsed +
                ", backupsComplexUsed=" + backupsComplexUsed +
                ", healthSimpleUsed=" + healthSimpleUsed +
                ", healthComplexUsed=" + healthComplexUsed +
                ", complianceSimpleUsed=" + complianceSimpleUsed +
                ", complianceComplexUsed=" + complianceComplexUsed +
                ", accessUsed=" + accessUsed +
                ", retentionId=" + retentionId +
                ", retention=" + retention +
                '}';
    }
}
