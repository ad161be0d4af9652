/*
 * Holds one device's network settings (address, mask, gateway, CIDR, virtual address, static
 * route, interface names) together with an access flag and three status strings, as a plain
 * mutable bean. Values are stored exactly as given: nothing here parses or checks the address
 * fields, and nothing keeps ip, subnetMask and cidr consistent with each other, so callers own
 * that. Instances come either from the all-fields constructor or from the empty constructor
 * followed by setters, and toString renders every field for logs.
 */
package com.dornerel.backbox.business.objects;

public class DeviceNetworkDetails {

    /**
     * Plain int, so an unset id reads 0 rather than null.
     */
    private int deviceId;
    private String deviceName;
    private String ip;
    private String subnetMask;
    private String gateway;
    private String networkName;
    private String deviceType;
    private String cidr;
    private String vip;
    private String staticRoute;
    private String interfaceName;
    private String physicalInterfaceName;
    /**
     * Boxed so it can hold null: the empty constructor leaves it null, while the full constructor
     * always sets true or false, so code that unboxes getEnableAccess must handle null or it gets
     * a NullPointerException.
     */
    private  Boolean enableAccess;
    /**
     * The three status fields are free text; this class gives them no fixed set of values and
     * checks nothing.
     */
    private String backupStatus;
    private String healthChecksStatus;
    private String harmonizationStatus;

    /**
     * Leaves deviceId at 0 and every reference field, enableAccess included, null until the
     * setters run.
     */
    public DeviceNetworkDetails(){

    }

    /**
     * Assigns each argument to the field of the same name; the primitive enableAccess is autoboxed
     * into the Boolean field, so an object built here never has a null flag.
     */
    public DeviceNetworkDetails(int deviceId, String deviceName, String ip, String subnetMask, String gateway, String networkName,
                                String deviceType, String cidr, String vip, String staticRoute, String interfaceName,
                                String physicalInterfaceName, boolean enableAccess, String backupStatus,
                                String healthChecksStatus, String harmonizationStatus) {
		this.deviceId=deviceId;
		this.deviceName=deviceName;
		this.ip=ip;
		this.subnetMask=subnetMask;
		this.gateway=gateway;
		this.networkName=networkName;
		this.deviceType=deviceType;
		this.cidr=cidr;
		this.vip=vip;
		this.staticRoute=staticRoute;
		this.interfaceName=interfaceName;
		this.physicalInterfaceName=physicalInterfaceName;
		this.enableAccess=enableAccess;
		this.backupStatus=backupStatus;
		this.healthChecksStatus=healthChecksStatus;
		this.harmonizationStatus=harmonizationStatus;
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCidr() {
        return cidr;
    }

    public void setCidr(String cidr) {
        this.cidr = cidr;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getStaticRoute() {
        return staticRoute;
    }

    public void setStaticRoute(String staticRoute) {
        this.staticRoute = staticRoute;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getPhysicalInterfaceName() {
        return physicalInterfaceName;
    }

    public void setPhysicalInterfaceName(String physicalInterfaceName) {
        this.physicalInterfaceName = physicalInterfaceName;
    }

    /**
     * May return null for an object built with the empty constructor or after
     * setEnableAccess(null).
     */
    public Boolean getEnableAccess() {
        return enableAccess;
    }

    public void setEnableAccess(Boolean enableAccess) {
        this.enableAccess = enableAccess;
    }

    public String getBackupStatus() {
        return backupStatus;
    }

    public void setBackupStatus(String backupStatus) {
        this.backupStatus = backupStatus;
    }

    public String getHealthChecksStatus() {
        return healthChecksStatus;
    }

    public void setHealthChecksStatus(String healthChecksStatus) {
        this.healthChecksStatus = healthChecksStatus;
    }

    public String getHarmonizationStatus() {
        return harmonizationStatus;
    }

    public void setHarmonizationStatus(String harmonizationStatus) {
        this.harmonizationStatus = harmonizationStatus;
    }

    /**
     * Values up to interfaceName are wrapped in single quotes and the later ones are not; a null
     * field prints as the text null in either form.
     */
    @Override
    public String toString() {
        return "DeviceNetworkDetails{" +
                "deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", ip='" + ip + '\'' +
                ", subnetMask='" + subnetMask + '\'' +
                ", gateway='" + gateway + '\'' +
                ", networkName='" + networkName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", cidr='" + cidr + '\'' +
                ", vip='" + vip + '\'' +
                ", staticRoute='" + staticRoute + '\'' +
                ", interfaceName='" + interfaceName + '\'' +
                ", physicalInterfaceName=" + physicalInterfaceName +
                ", enableAccess=" + enableAccess +
                ", backupStatus=" + backupStatus +
                ", healthChecksStatus=" + healthChecksStatus +
                ", harmonizationStatus=" + harmonizationStatus +
                '}';
    }
}
