/*
 * Carries the values of one license file record: an identifier, company, type, creation time,
 * creator, machine IP and a validity flag, plus simple and complex counts with text expiry values
 * for each of the base, monitor and compliance groups, and an access count with its own expiry.
 * Every field has a getter and a setter, and the full constructor fills all twenty in declaration
 * order. Dates stay as text next to a dateFormat string, and no method in the class parses them.
 * toString renders every field in a single line for logs or debugging.
 */
package com.dornerel.backbox.commons.licensing;

public class LicenseFile {
    /**
     * The leading underscore carries through to get_id and set_id and to the "_id=" label in
     * toString.
     */
    private String _id;
    private String companyName;
    private String type;
    /**
     * The only long field; no unit or epoch is set anywhere in this class.
     */
    private long timestamp;
    private String createdBy;
    private String machineIp;
    /**
     * Stored as given; the class never computes it from the expiration fields or the counts.
     */
    private boolean valid;
    private int simple;
    private int complex;
    /**
     * Expiry values are plain strings whose meaning depends on the caller; the class does no
     * conversion, so an empty string or null is stored unchanged.
     */
    private String expiration;
    private String maintenance;
    private int monitorSimple;
    private int monitorComplex;
    private String monitorExpiration;
    private int complianceSimple;
    private int complianceComplex;
    private String complianceExpiration;
    private int access;
    private String accessExpiration;
    /**
     * Kept beside the date strings, but no method here reads it to interpret them.
     */
    private String dateFormat;

    /**
     * Leaves object fields null and numbers and the flag at zero or false until the setters run.
     */
    public LicenseFile(){};

    /**
     * Takes twenty positional arguments in field declaration order. Runs of same-typed neighbours,
     * such as simple and complex or complianceSimple and complianceComplex, accept swapped values
     * without a compile error. No argument is checked or copied.
     */
    public LicenseFile(
            String _id,
            String companyName,
            String type,
            long timestamp,
            String createdBy,
            String machineIp,
            boolean valid,
            int simple,
            int complex,
            String expiration,
            String maintenance,
            int monitorSimple,
            int monitorComplex,
            String monitorExpiration,
            int complianceSimple,
            int complianceComplex,
            String complianceExpiration,
            int access,
            String accessExpiration,
            String dateFormat
    ) {
        this._id                    = _id;
        this.companyName            = companyName;
        this.type                   = type;
        this.timestamp              = timestamp;
        this.createdBy              = createdBy;
        this.machineIp              = machineIp;
        this.valid                  = valid;
        this.simple                 = simple;
        this.complex                = complex;
        this.expiration             = expiration;
        this.maintenance            = maintenance;
        this.monitorSimple          = monitorSimple;
        this.monitorComplex         = monitorComplex;
        this.monitorExpiration      = monitorExpiration;
        this.complianceSimple       = complianceSimple;
        this.complianceComplex      = complianceComplex;
        this.complianceExpiration   = complianceExpiration;
        this.access                 = access;
        this.accessExpiration       = accessExpiration;
        this.dateFormat             = dateFormat;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getMachineIp() {
        return machineIp;
    }

    public void setMachineIp(String machineIp) {
        this.machineIp = machineIp;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getSimple() {
        return simple;
    }

    public void setSimple(int simple) {
        this.simple = simple;
    }

    /**
     * The underscore in the name follows the field.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getComplex() {
        return complex;
    }

    public void setComplex(int complex) {
        this.complex = complex;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public int getMonitorSimple() {
        return monitorSimple;
    }

    public void setMonitorSimple(int monitorSimple) {
        this.monitorSimple = monitorSimple;
    }

    public int getMonitorComplex() {
        return monitorComplex;
    }

    public void setMonitorComplex(int monitorComplex) {
        this.monitorComplex = monitorComplex;
    }

    public String getMonitorExpiration() {
        return monitorExpiration;
    }

    public void setMonitorExpiration(String monitorExpiration) {
        this.monitorExpiration = monitorExpiration;
    }

    public int getComplianceSimple() {
        return complianceSimple;
    }

    public void setComplianceSimple(int complianceSimple) {
        this.complianceSimple = complianceSimple;
    }

    public int getComplianceComplex() {
        return complianceComplex;
    }

    public void setComplianceComplex(int complianceComplex) {
        this.complianceComplex = complianceComplex;
    }

    public String getComplianceExpiration() {
        return complianceExpiration;
    }

    public void setComplianceExpiration(String complianceExpiration) {
        this.complianceExpiration = complianceExpiration;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public String getAccessExpiration() {
        return accessExpiration;
    }

    public void setAccessExpiration(String accessExpiration) {
        this.accessExpiration = accessExpiration;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Builds one line in the form LicenseFile{name=value, ...}, wrapping string fields in single
     * quotes and leaving numbers and the boolean bare. A null string prints as the word null
     * inside the quotes through Java string concatenation, so a missing company shows as
     * companyName='null'. For example, valid=true and simple=5 appear as "valid=true, simple=5".
     * Field order matches the declarations, so a new field must be added here by hand to appear in
     * the output.
     */
    @Override
    public String toString() {
        return "LicenseFile{" +
                "_id='" + _id + '\'' +
                ", companyName='" + companyName + '\'' +
                ", type='" + type + '\'' +
                ", timestamp=" + timestamp +
                ", createdBy='" + createdBy + '\'' +
                ", machineIp='" + machineIp + '\'' +
                ", valid=" + valid +
                ", simple=" + simple +
                ", complex=" + complex +
                ", expiration='" + expiration + '\'' +
                ", maintenance='" + maintenance + '\'' +
                ", monitorSimple=" + monitorSimple +
                ", monitorComplex=" + monitorComplex +
                ", monitorExpiration='" + monitorExpiration + '\'' +
                ", complianceSimple=" + complianceSimple +
                ", complianceComplex=" + complianceComplex +
                ", complianceExpiration='" + complianceExpiration + '\'' +
                ", access=" + access +
                ", accessExpiration='" + accessExpiration + '\'' +
                ", dateFormat='" + dateFormat + '\'' +
                '}';
    }
}
