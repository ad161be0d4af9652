/*
 * Mutable row of scan results for one device: an id, device name and IP, the user, a description,
 * whether SNMP and DNS answered, and an existence flag. equals and hashCode cover every field
 * except isExists, so two rows that differ only in that flag are equal and hash alike. toString
 * still prints the flag.
 */
package com.dornerel.backbox.discovery.entity;

import java.util.Objects;

/**
 * The class represents single record holding the short info of the discovered node. This information will be used to display
 * desired columns in the result table
 */
public class LastScanDevices {

    private int id;
    private boolean snmpResponse;
    private String deviceName;
    private String deviceIp;
    private String userName;
    private String description;
    private boolean dnsResponse;
    private boolean isExists;

    /**
     * default constructor
     */
    public LastScanDevices() {
    }

    /**
     * constructors
     * @param id
     * @param snmpResponse
     * @param deviceName
     * @param deviceIp
     * @param userName
     * @param description
     * @param dnsResponse
     * @param isExists
     */
    public LastScanDevices(int id, boolean snmpResponse, String deviceName, String deviceIp, String userName, String description, boolean dnsResponse, boolean isExists) {
        // Arguments are positional, and snmpResponse and dnsResponse are both booleans, second and
        // seventh, so swapping them still compiles.
        this.id = id;
        this.snmpResponse = snmpResponse;
        this.deviceName = deviceName;
        this.deviceIp = deviceIp;
        this.userName = userName;
        this.description = description;
        this.dnsResponse = dnsResponse;
        this.isExists = isExists;
    }

    /**
     * getter
     * @return
     */
    public int getId() {
        return id;
    }

    /**
     * setter
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * getter
     * @return
     */
    public boolean getSnmpResponse() {
        return snmpResponse;
    }

    /**
     * setter
     * @param snmpResponse
     */
    public void setSnmpResponse(boolean snmpResponse) {
        this.snmpResponse = snmpResponse;
    }

    /**
     * getter
     * @return
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * setter
     * @param deviceName
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * getter
     * @return
     */
    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * setter
     * @param deviceIp
     */
    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * getter
     * @return
     */
    public String getUserName() {
        return userName;
    }

    /**
     * setter
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * getter
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * setter
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getter
     * @return
     */
    public boolean getDnsResponse() {
        return dnsResponse;
    }

    /**
     * setter
     * @param dnsResponse
     */
    public void setDnsResponse(boolean dnsResponse) {
        this.dnsResponse = dnsResponse;
    }

    /**
     * setter
     * @param exists
     */
    public void setExists(boolean exists) {
        // With the boolean getter named isExists, JavaBeans tools see this pair as a property
        // called exists, not isExists.
        isExists = exists;
    }

    /**
     * getter
     * @return
     */
    public boolean isExists() {
        return isExists;
    }

    /**
     * Any field added here must also be added to hashCode, or equal rows could hash differently.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class comparison lets a subclass instance compare equal to a
        // base instance with the same values.
        if (!(o instanceof LastScanDevices)) return false;

        LastScanDevices that = (LastScanDevices) o;

        // Primitives are compared with !=, and strings with Objects.equals, which treats two nulls
        // as equal and a single null as unequal.
        if (dnsResponse != that.dnsResponse) return false;
        if (id != that.id) return false;
        if (snmpResponse != that.snmpResponse) return false;
        if (!Objects.equals(description, that.description)) return false;
        if (!Objects.equals(deviceIp, that.deviceIp)) return false;
        if (!Objects.equals(deviceName, that.deviceName)) return false;
        return Objects.equals(userName, that.userName);

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same seven fields equals uses, in a fixed order,
        // with null strings adding 0. Example: id 2, snmpResponse false and deviceName null give
        // 2, then 62, then 1922 before the IP is mixed in.
        int result = id;
        result = 31 * result + (snmpResponse ? 1 : 0);
        result = 31 * result + Objects.hashCode(deviceName);
        result = 31 * result + Objects.hashCode(deviceIp);
        result = 31 * result + Objects.hashCode(userName);
        result = 31 * result + Objects.hashCode(description);
        result = 31 * result + (dnsResponse ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Includes isExists, so two rows that are equal can still print differently.
        return "LastScanDevices{" +
                "id=" + id +
                ", snmpResponse=" + snmpResponse +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", userName='" + userName + '\'' +
                ", description='" + description + '\'' +
                ", dnsResponse=" + dnsResponse +
                ", isExists=" + isExists +
                '}';
    }
}
