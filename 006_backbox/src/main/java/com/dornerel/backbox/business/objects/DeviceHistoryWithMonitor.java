/*
 * Describes one backup-history row joined with a monitor result for a device, as a mutable value
 * object of ids, timestamps, file details and status fields. One full constructor sets every field
 * except agentID and agentDownloadStatus, and those two can only be set through their setters.
 * Several accessors use names that differ from their fields (getEncrypted, getDiffer), so the
 * property names seen through accessors are not the same as the field names.
 */
package com.dornerel.backbox.business.objects;

import java.util.Date;

public class DeviceHistoryWithMonitor {
   private int id;
   private int device_id;
   private int backupJobHistoryId;
   private int scheduleId;
   private Date beginTimeStamp;
   private Date endTimeStamp;
   private String executionType;
   private String status;
   private String statusReason;
   private int optionId;
   private String fileName;
   private long fileSize;
   /**
    * Exposed as getEncrypted and setEncrypted, not isIsEncrypted, so code that looks properties up
    * by accessor name finds encrypted.
    */
   private boolean  isEncrypted;
   private String inventory;
   /**
    * An int, not a boolean, and reached through getDiffer and setDiffer.
    */
   private int isDiffer;
   /**
    * An int here, while DeviceHistoryStatus keeps retention as a String, so moving values between
    * the two types needs a conversion.
    */
   private int retention;
   /**
    * Neither this nor agentDownloadStatus is a constructor parameter, so both stay 0 unless their
    * setters are called.
    */
   private int agentID;
   private int agentDownloadStatus;
   /**
    * An int here, while DeviceHistoryStatus holds lastMonitorStatus as a String.
    */
   private int lastMonitorStatus;

    public DeviceHistoryWithMonitor() {
    }

    /**
     * The arguments are positional and several neighbours share a type (four ints, then two Dates,
     * then three Strings), so a swapped argument still compiles; lastMonitorStatus is the last
     * parameter even though it is the last field declared.
     */
    public DeviceHistoryWithMonitor(int id,int device_id,int backupJobHistoryId,int scheduleId,Date beginTimeStamp,Date endTimeStamp, String executionType, String status, String statusReason, int optionId,
                                     String fileName, long fileSize, boolean isEncrypted, String inventory,int isDiffer,int retention,int lastMonitorStatus) {
        this.id=id;
        this.device_id=device_id;
        this.backupJobHistoryId=backupJobHistoryId;
        this.scheduleId=scheduleId;
        this.beginTimeStamp=beginTimeStamp;
        this.endTimeStamp=endTimeStamp;
        this.executionType = executionType;
        this.status = status;
        this.statusReason = statusReason;
        this.optionId = optionId;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.isEncrypted = isEncrypted;
        this.inventory = inventory;
        this.isDiffer=isDiffer;
        this.retention = retention;
        this.lastMonitorStatus=lastMonitorStatus;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getLastMonitorStatus() {
        return lastMonitorStatus;
    }

    public void setLastMonitorStatus(int lastMonitorStatus) {
        this.lastMonitorStatus = lastMonitorStatus;
    }

    public int getBackupJobHistoryId() {
        return backupJobHistoryId;
    }

    public void setBackupJobHistoryId(int backupJobHistoryId) {
        this.backupJobHistoryId = backupJobHistoryId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Date getBeginTimeStamp() {
        return beginTimeStamp;
    }

    public void setBeginTimeStamp(Date beginTimeStamp) {
        this.beginTimeStamp = beginTimeStamp;
    }

    public Date getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(Date endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public String getExecutionType() {
        return executionType;
    }

    public void setExecutionType(String executionType) {
        this.executionType = executionType;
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

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns the isEncrypted field under the property name encrypted.
     */
    public boolean getEncrypted() {
        return isEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    /**
     * Returns the isDiffer field under the property name differ.
     */
    public int getDiffer() {
        return isDiffer;
    }

    public void setDiffer(int differ) {
        isDiffer = differ;
    }

    public int getRetention() {
        return retention;
    }

    public void setRetention(int retention) {
        this.retention = retention;
    }

    public int getAgentID() {
        return agentID;
    }

    public void setAgentID(int agentID) {
        this.agentID = agentID;
    }

    public int getAgentDownloadStatus() {
        return agentDownloadStatus;
    }

    public void setAgentDownloadStatus(int agentDownloadStatus) {
        this.agentDownloadStatus = agentDownloadStatus;
    }
    
    /**
     * Prints all nineteen fields, including agentID and agentDownloadStatus, which the constructor
     * never sets.
     */
    @Override
	public String toString() {
		return "DeviceHistoryWithMonitor{" +
				"id=" + id +
				", device_id=" + device_id +
				", backupJobHistoryId=" + backupJobHistoryId +
				", scheduleId=" + scheduleId +
				", beginTimeStamp=" + beginTimeStamp +
				", endTimeStamp=" + endTimeStamp +
				", executionType='" + executionType + '\'' +
				", status='" + status + '\'' +
				", statusReason='" + statusReason + '\'' +
				", optionId=" + optionId +
				", fileName='" + fileName + '\'' +
				", fileSize=" + fileSize +
				", isEncrypted=" + isEncrypted +
				", inventory='" + inventory + '\'' +
				", isDiffer=" + isDiffer +
				", retention=" + retention +
				", agentID=" + agentID +
				", agentDownloadStatus=" + agentDownloadStatus +
				", lastMonitorStatus=" + lastMonitorStatus +
				'}';
	}
}
