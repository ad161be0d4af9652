/*
 * Carries one archived backup's details for a report mail: device id and name, backup history id,
 * archive id and file name, and the backup and upload dates kept as already formatted strings. It
 * only stores and returns values; nothing is checked or derived.
 */
package com.dornerel.backbox.business.objects;

public class AWSArchiveReportToMail {

	private int deviceId;
	private String deviceName;
	private int backupHistoryId;
	private String archiveFileName;
	private String archiveId;
	private String backupDate;
	private String uploadDate;

	/**
	 * Leaves the ids at 0 and every string null, to be filled through the setters.
	 */
	public AWSArchiveReportToMail() {
	}

	/**
	 * Takes archiveId, uploadDate, backupDate, then archiveFileName, an order unlike the fields;
	 * uploadDate and backupDate are both strings, so a call site that swaps them still compiles.
	 */
	public AWSArchiveReportToMail(int deviceId, String deviceName, int backupHistoryId, String archiveId, String uploadDate, String backupDate, String archiveFileName) {
		this.deviceId = deviceId;
		this.backupHistoryId = backupHistoryId;
		this.archiveId = archiveId;
		this.backupDate = backupDate;
		this.uploadDate = uploadDate;
		this.deviceName = deviceName;
		this.archiveFileName = archiveFileName;
	}

	/**
	 * @return the archiveFileName
	 */
	public String getArchiveFileName() {
		return archiveFileName;
	}

	/**
	 * @param archiveFileName the archiveFileName to set
	 */
	public void setArchiveFileName(String archiveFileName) {
		this.archiveFileName = archiveFileName;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public int getBackupHistoryId() {
		return backupHistoryId;
	}

	public void setBackupHistoryId(int backupHistoryId) {
		this.backupHistoryId = backupHistoryId;
	}

	public String getArchiveId() {
		return archiveId;
	}

	public void setArchiveId(String archiveId) {
		this.archiveId = archiveId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getBackupDate() {
		return backupDate;
	}

	public void setBackupDate(String backupDate) {
		this.backupDate = backupDate;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	@Override
	public String toString() {
		// Quotes each string field but not the two int ids, so a null string shows as 'null'.
		return "AWSArchiveReportToMail{" + "deviceId=" + deviceId + ", deviceName='" + deviceName + '\'' + ", backupHistoryId=" + backupHistoryId + ", archiveFileName='" + archiveFileName + '\'' + ", archiveId='" + archiveId + '\'' + ", backupDate='" + backupDate + '\'' + ", uploadDate='" + uploadDate
				+ '\'' + '}';
	}
}
