/*
 * Holds one scanned address as plain fields. They are filled either through the seven-argument
 * constructor, whose parameters follow the field order, or through setters after the no-argument
 * constructor. No value is checked on the way in.
 */
package com.dornerel.backbox.business.objects;

/**
 * One address of an IP segment: its stored name, description, device and DNS name, whether it was
 * stored before the scan, and its ping status.
 */
public class IpScanResult {

	/**
	 * The address is kept as text, and no format check is made on it.
	 */
	private String ip;
	private String name;
	private String description;
	private String deviceName;
	private String dnsName;
	/**
	 * False by default, so a result built with the no-argument constructor counts as not stored
	 * before until setPreExisting(true) is called.
	 */
	private boolean preExisting;
	/**
	 * Ping status is free text rather than a boolean, so any value is accepted.
	 */
	private String pingStatus;

	public IpScanResult() {
	}

	public IpScanResult(String ip, String name, String description, String deviceName, String dnsName, boolean preExisting, String pingStatus) {
		this.ip = ip;
		this.name = name;
		this.description = description;
		this.deviceName = deviceName;
		this.dnsName = dnsName;
		this.preExisting = preExisting;
		this.pingStatus = pingStatus;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDnsName() {
		return dnsName;
	}

	public void setDnsName(String dnsName) {
		this.dnsName = dnsName;
	}

	public boolean isPreExisting() {
		return preExisting;
	}

	public void setPreExisting(boolean preExisting) {
		this.preExisting = preExisting;
	}

	public String getPingStatus() {
		return pingStatus;
	}

	public void setPingStatus(String pingStatus) {
		this.pingStatus = pingStatus;
	}
}
