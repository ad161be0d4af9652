/*
 * Carries one flat report line: display names for the compliance, device, site, category and
 * signature sit beside only two numeric ids, so the row reads without other objects. It is a
 * mutable bean with no checks, and nothing here ties a name to an id.
 */
package com.dornerel.backbox.business.objects;

/**
 * The latest result of one compliance signature on one device, as the compliance reports list it.
 */
public class ComplianceHistoryForReport {

	private String complianceName;
	private int deviceId;
	/**
	 * deviceName and host are separate Strings for the same device, and deviceId is not checked
	 * against either of them.
	 */
	private String deviceName;
	private String host;
	private String siteName;
	private String categoryName;
	private String signatureName;
	/**
	 * status and statusReason are free text rather than an enum type, so this class accepts any
	 * value, including null.
	 */
	private String status;
	private String statusReason;
	private int complianceHistoryId;

	public ComplianceHistoryForReport() {
	}

	/**
	 * Eight of the ten arguments are Strings, and deviceName and host sit next to each other, so
	 * swapping those two compiles without error.
	 */
	public ComplianceHistoryForReport(String complianceName, int deviceId, String deviceName, String host, String siteName, String categoryName, String signatureName, String status, String statusReason, int complianceHistoryId) {
		this.complianceName = complianceName;
		this.deviceId = deviceId;
		this.deviceName = deviceName;
		this.host = host;
		this.siteName = siteName;
		this.categoryName = categoryName;
		this.signatureName = signatureName;
		this.status = status;
		this.statusReason = statusReason;
		this.complianceHistoryId = complianceHistoryId;
	}

	public String getComplianceName() {
		return complianceName;
	}

	public void setComplianceName(String complianceName) {
		this.complianceName = complianceName;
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

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getSignatureName() {
		return signatureName;
	}

	public void setSignatureName(String signatureName) {
		this.signatureName = signatureName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public int getComplianceHistoryId() {
		return complianceHistoryId;
	}

	public void setComplianceHistoryId(int complianceHistoryId) {
		this.complianceHistoryId = complianceHistoryId;
	}
}
