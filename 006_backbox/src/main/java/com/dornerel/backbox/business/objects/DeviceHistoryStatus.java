/*
 * Holds one backup-history record for a device, as a mutable value object, and keeps a display
 * string of its backup date in step with the date itself. The four constructors each fill a
 * different subset of fields, and every field they skip keeps its Java default (0, false or null).
 * Whenever a Date is supplied, through the constructors that take one or through
 * setLastBackupDate, the private helper runs StringUtils.formatDate and stores the result in
 * lastBackupDateForUI. That display string can be read but has no public setter, so it only
 * changes when the date changes.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.commons.StringUtils;

import java.util.Date;

public class DeviceHistoryStatus {
    private int id;
    private String historyStatus;
    private String statusReason;
    private Date lastBackupDate;
    private long fileSize;
    private String fileName;
    /**
     * Kept as a plain string apart from lastBackupDate; it is only filled by the five-argument
     * constructor or its setter and never feeds the display string.
     */
    private String timeStampForSOAP;
    private int isDiffer;
    private String backupDuration;
    private int notForStatistics;
    private int healthStatus;
    private String EXECUTIONTYPE;
    private int optionId;
    private boolean baseline;
    /**
     * Derived value: always written by setLastBackupDateForUI from lastBackupDate, never assigned
     * directly from outside this class.
     */
    private String lastBackupDateForUI;
    private int deviceId;
    private String lastMonitorStatus;
	private String complianceStatus;
	private boolean restorable;
	private boolean comparable;
	private String retention;

    public DeviceHistoryStatus() {

    }

    /**
     * Leaves fileName, timeStampForSOAP, healthStatus, deviceId, lastMonitorStatus and
     * complianceStatus at their defaults; the parameter IsDiffer goes into isDiffer.
     */
    public DeviceHistoryStatus(int historyId, String historyStatus, String statusReason, Date lastBackupDate, long fileSize, int IsDiffer, String backupDuration, int notForStatistics, String EXECUTIONTYPE, int optionId,
								boolean baseline,String retention, boolean restorable, boolean comparable) {
        this.id = historyId;
        this.historyStatus = historyStatus;
        this.statusReason = statusReason;
        this.lastBackupDate = lastBackupDate;
        this.fileSize = fileSize;
        this.isDiffer = IsDiffer;
        this.backupDuration = backupDuration;
        this.notForStatistics = notForStatistics;
        this.EXECUTIONTYPE = EXECUTIONTYPE;
        this.optionId = optionId;
        this.baseline = baseline;
        this.retention = retention;        
        this.restorable = restorable;        
        this.comparable = comparable;        
        // Runs after lastBackupDate is assigned, so the display string is formatted from the same
        // Date the object stores.
        setLastBackupDateForUI(lastBackupDate);
    }

	/**
	 * Private so that callers cannot set a display string that disagrees with lastBackupDate;
	 * every path that stores a Date calls this right after.
	 */
	private void setLastBackupDateForUI(Date lastBackupDate) {
		this.lastBackupDateForUI = StringUtils.formatDate(lastBackupDate);
	}

    /**
     * Takes the time as a ready-made string and sets no Date, so lastBackupDate and
     * lastBackupDateForUI both stay null for objects built this way.
     */
    public DeviceHistoryStatus(int id, String historyStatus, String statusReason, String timeStampForSOAP, long fileSize) {
        this.id = id;
        this.historyStatus = historyStatus;
        this.statusReason = statusReason;
        this.fileSize = fileSize;
        this.timeStampForSOAP = timeStampForSOAP;
    }

    /**
     * Only this constructor sets healthStatus; executionType, optionId, baseline, retention and
     * the flags stay at their defaults.
     */
    public DeviceHistoryStatus(int historyId, String historyStatus, String statusReason, Date lastBackupDate, long fileSize, int IsDiffer,int healthStatus) {
        this.id = historyId;
        this.historyStatus = historyStatus;
        this.statusReason = statusReason;
        this.lastBackupDate = lastBackupDate;
        this.fileSize = fileSize;
        this.isDiffer = IsDiffer;
        this.healthStatus = healthStatus;
        setLastBackupDateForUI(lastBackupDate);
    }

    /**
     * Maps differently named arguments onto the fields: status to historyStatus, reason to
     * statusReason and createDate to lastBackupDate; this is the only constructor that sets
     * fileName.
     */
    public DeviceHistoryStatus(int deviceBackupHistoryId, String status, String reason, Date createDate, long fileSize, String fileName) {
		this.id = deviceBackupHistoryId;
		this.historyStatus = status;
		this.statusReason = reason;
		this.lastBackupDate = createDate;
		this.fileSize = fileSize;
		this.fileName = fileName;
		setLastBackupDateForUI(createDate);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHistoryStatus() {
        return historyStatus;
    }

    public void setHistoryStatus(String historyStatus) {
        this.historyStatus = historyStatus;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public Date getLastBackupDate() {
        return lastBackupDate;
    }

    /**
     * Updating the date here also recomputes lastBackupDateForUI, which keeps the two fields
     * consistent after construction.
     */
    public void setLastBackupDate(Date lastBackupDate) {
        this.lastBackupDate = lastBackupDate;
        setLastBackupDateForUI(lastBackupDate);
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTimeStampForSOAP() {
        return timeStampForSOAP;
    }

    public void setTimeStampForSOAP(String timeStampForSOAP) {
        this.timeStampForSOAP = timeStampForSOAP;
    }

    public int getIsDiffer() {
        return isDiffer;
    }

    public void setIsDiffer(int isDiffer) {
        this.isDiffer = isDiffer;
    }

    public String getBackupDuration() {
        return backupDuration;
    }

    public void setBackupDuration(String backupDuration) {
        this.backupDuration = backupDuration;
    }

    public int getNotForStatistics() {
        return notForStatistics;
    }

    public void setNotForStatistics(int notForStatistics) {
        this.notForStatistics = notForStatistics;
    }

    public int getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(int healthStatus) {
        this.healthStatus = healthStatus;
    }

    public String getEXECUTIONTYPE() {
        return EXECUTIONTYPE;
    }

    public void setEXECUTIONTYPE(String EXECUTIONTYPE) {
        this.EXECUTIONTYPE = EXECUTIONTYPE;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    /**
     * Uses a get prefix for a boolean, unlike isRestorable and isBaseline; renaming it changes the
     * accessor name that reflection-based tools look up.
     */
    public boolean getComparable() {
        return comparable;
    }

    public void setComparable(boolean comparable) {
        this.comparable = comparable;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getLastMonitorStatus() {
        return lastMonitorStatus;
    }

    public void setLastMonitorStatus(String lastMonitorStatus) {
        this.lastMonitorStatus = lastMonitorStatus;
    }
    
    public String getComplianceStatus() {
        return complianceStatus;
    }

    public void setComplianceStatus(String complianceStatus) {
        this.complianceStatus = complianceStatus;
    }

    public boolean isRestorable() {
        return restorable;
    }

    public void setRestorable(boolean restorable) {
        this.restorable = restorable;
    }

    public boolean isBaseline() {
        return baseline;
    }

    public void setBaseline(boolean baseline) {
        this.baseline = baseline;
    }
    
    /**
     * Read-only, because the value is only produced from the stored Date.
     */
    public String getLastBackupDateForUI() {
		return lastBackupDateForUI;
	}
    
    public String getRetention() {
		return retention;
	}
    
    public void setRetention(String retention) {
		this.retention = retention;
	}
    
    /**
     * Lists every field, the derived display string included; null references print as the text
     * null.
     */
    @Override
    public String toString() {
        return "DeviceHistoryStatus{" +
                "id=" + id +
                ", historyStatus='" + historyStatus + '\'' +
                ", statusReason='" + statusReason + '\'' +
                ", lastBackupDate=" + lastBackupDate +
                ", fileSize=" + fileSize +
                ", fileName='" + fileName + '\'' +
                ", timeStampForSOAP='" + timeStampForSOAP + '\'' +
                ", isDiffer=" + isDiffer +
                ", backupDuration='" + backupDuration + '\'' +
                ", notForStatistics=" + notForStatistics +
                ", healthStatus=" + healthStatus +
                ", EXECUTIONTYPE='" + EXECUTIONTYPE + '\'' +
                ", optionId=" + optionId +
                ", baseline=" + baseline +
                ", lastBackupDateForUI='" + lastBackupDateForUI + '\'' +
                ", deviceId=" + deviceId +
                ", lastMonitorStatus='" + lastMonitorStatus + '\'' +
                ", complianceStatus='" + complianceStatus + '\'' +
                ", restorable=" + restorable +
                ", comparable=" + comparable + 
                ", retention='" + retention + '\'' +
                '}';
    }        
}
