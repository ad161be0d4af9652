/*
 * Carries the license figures shown on the dashboard. For each of four license kinds (simple,
 * complex, monitor and compliance) it holds an all, a counted and a used count, plus four date
 * strings, the system license type and a remote IP. The four date getters hold its only logic:
 * they map an absent date, meaning null or the text null, to the shared LICENSE_DATE_EXPIRED
 * message and pass any other value through. The short constructor sets only the simple and complex
 * figures, the first two dates and the license type, so the rest start at 0 or null until their
 * setters run.
 */
package com.dornerel.backbox.business.objects;

/**
 * DashBoardLicenseData.java
 *
 *
 * This class holds the license data shown on the Dashboard.
 * Missing dates (null or "null") are reported as expired.
 *
 */
public class DashBoardLicenseData {

    /**
     * Returned by all four date getters for an absent date. Being static, one value is shared by
     * every instance; being protected and not final, code in this package or a subclass can
     * reassign it, which changes the text every getter returns.
     */
    protected static String LICENSE_DATE_EXPIRED = "License expired";

    /**
     * Each license kind has three counts, all, counted and used; they are stored as given, with no
     * check on their order, such as used not exceeding all.
     */
    private int allSimple;
    private int allComplex;
    private int allMonitor;
    private int allCompliance;

    private int countedSimple;
    private int countedComplex;
    private int countedMonitor;
    private int countedCompliance;

    private int usedSimple;
    private int usedComplex;
    private int usedMonitor;
    private int usedCompliance;

    /**
     * Dates are kept as strings and never parsed; the getters only test them for null or the
     * literal text null.
     */
    private String licenseExpirationDate;
    private String licenseMaintenanceDate;
    private String monitorLicenseExpirationDate;
    private String complianceLicenseExpirationDate;

    private String systemLicenseType;

    /**
     * Neither constructor sets it, so it stays null until setRemoteIp is called.
     */
    private String remoteIp;

    public DashBoardLicenseData() {
    }

    /**
     * Leaves the monitor and compliance counts at 0 and monitorLicenseExpirationDate,
     * complianceLicenseExpirationDate and remoteIp at null. With this constructor alone,
     * getMonitorLicenseExpirationDate and getComplianceLicenseExpirationDate therefore return the
     * expired message.
     */
    public DashBoardLicenseData(int allSimple, int allComplex, int countedSimple, int countedComplex, int usedSimple, int usedComplex,
                                String licenseExpirationDate, String licenseMaintenanceDate, String systemLicenseType) {
        this.allSimple = allSimple;
        this.allComplex = allComplex;
        this.countedSimple = countedSimple;
        this.countedComplex = countedComplex;
        this.usedSimple = usedSimple;
        this.usedComplex = usedComplex;
        this.licenseExpirationDate = licenseExpirationDate;
        this.licenseMaintenanceDate = licenseMaintenanceDate;
        this.systemLicenseType = systemLicenseType;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public int getAllSimple() {
        return allSimple;
    }

    public void setAllSimple(int allSimple) {
        this.allSimple = allSimple;
    }

    public int getAllComplex() {
        return allComplex;
    }

    public void setAllComplex(int allComplex) {
        this.allComplex = allComplex;
    }

    public int getAllMonitor() {
        return allMonitor;
    }

    public void setAllMonitor(int allMonitor) {
        this.allMonitor = allMonitor;
    }

    public int getAllCompliance() {
        return allCompliance;
    }

    public void setAllCompliance(int allCompliance) {
        this.allCompliance = allCompliance;
    }

    public int getCountedSimple() {
        return countedSimple;
    }

    public void setCountedSimple(int countedSimple) {
        this.countedSimple = countedSimple;
    }

    public int getCountedComplex() {
        return countedComplex;
    }

    public void setCountedComplex(int countedComplex) {
        this.countedComplex = countedComplex;
    }

    public int getCountedMonitor() {
        return countedMonitor;
    }

    public void setCountedMonitor(int countedMonitor) {
        this.countedMonitor = countedMonitor;
    }

    public int getCountedCompliance() {
        return countedCompliance;
    }

    public void setCountedCompliance(int countedCompliance) {
        this.countedCompliance = countedCompliance;
    }

    public int getUsedSimple() {
        return usedSimple;
    }

    public void setUsedSimple(int usedSimple) {
        this.usedSimple = usedSimple;
    }

    public int getUsedComplex() {
        return usedComplex;
    }

    public void setUsedComplex(int usedComplex) {
        this.usedComplex = usedComplex;
    }

    public int getUsedMonitor() {
        return usedMonitor;
    }

    public void setUsedMonitor(int usedMonitor) {
        this.usedMonitor = usedMonitor;
    }

    public int getUsedCompliance() {
        return usedCompliance;
    }

    public void setUsedCompliance(int usedCompliance) {
        this.usedCompliance = usedCompliance;
    }

    /**
     * A stored null or "null" yields "License expired", and any other string is returned
     * unchanged. The equals test is case-sensitive, so "NULL" passes through as it is. The null
     * check runs first, so equals is never called on null.
     */
    public String getLicenseExpirationDate() {
        return (licenseExpirationDate == null || licenseExpirationDate.equals("null")) ? LICENSE_DATE_EXPIRED : licenseExpirationDate;
    }

    /**
     * Stores the raw value; the expired substitution happens only on read, so the field itself may
     * hold null or "null".
     */
    public void setLicenseExpirationDate(String licenseExpirationDate) {
        this.licenseExpirationDate = licenseExpirationDate;
    }

    public String getLicenseMaintenanceDate() {
        return (licenseMaintenanceDate == null || licenseMaintenanceDate.equals("null")) ? LICENSE_DATE_EXPIRED : licenseMaintenanceDate;
    }

    public void setLicenseMaintenanceDate(String licenseMaintenanceDate) {
        this.licenseMaintenanceDate = licenseMaintenanceDate;
    }

    public String getMonitorLicenseExpirationDate() {
        return (monitorLicenseExpirationDate == null || monitorLicenseExpirationDate.equals("null")) ? LICENSE_DATE_EXPIRED : monitorLicenseExpirationDate;
    }

    public void setMonitorLicenseExpirationDate(String monitorLicenseExpirationDate) {
        this.monitorLicenseExpirationDate = monitorLicenseExpirationDate;
    }

    /**
     * Applies the same null or "null" rule as the other date getters, here to the compliance
     * license date.
     */
    public String getComplianceLicenseExpirationDate() {
        return (complianceLicenseExpirationDate == null || complianceLicenseExpirationDate.equals("null")) ? LICENSE_DATE_EXPIRED : complianceLicenseExpirationDate;
    }

    public void setComplianceLicenseExpirationDate(String complianceLicenseExpirationDate) {
        this.complianceLicenseExpirationDate = complianceLicenseExpirationDate;
    }

    public String getSystemLicenseType() {
        return systemLicenseType;
    }

    public void setSystemLicenseType(String systemLicenseType) {
        this.systemLicenseType = systemLicenseType;
    }

    /**
     * Prints the raw date fields, not the getter results, so an absent date shows as null here
     * while the getters report the expired message.
     */
    @Override
    public String toString() {
        return "DashBoardLicenseData{" +
                "allSimple=" + allSimple +
                ", allComplex=" + allComplex +
                ", allMonitor=" + allMonitor +
                ", allCompliance=" + allCompliance +
                ", countedSimple=" + countedSimple +
                ", countedComplex=" + countedComplex +
                ", countedMonitor=" + countedMonitor +
                ", countedCompliance=" + countedCompliance +
                ", usedSimple=" + usedSimple +
                ", usedComplex=" + usedComplex +
                ", usedMonitor=" + usedMonitor +
                ", usedCompliance=" + usedCompliance +
                ", licenseExpirationDate='" + licenseExpirationDate + '\'' +
                ", licenseMaintenanceDate='" + licenseMaintenanceDate + '\'' +
                ", monitorLicenseExpirationDate='" + monitorLicenseExpirationDate + '\'' +
                ", complianceLicenseExpirationDate='" + complianceLicenseExpirationDate + '\'' +
                ", systemLicenseType='" + systemLicenseType + '\'' +
                ", remoteIp='" + remoteIp + '\'' +
                '}';
    }
}
