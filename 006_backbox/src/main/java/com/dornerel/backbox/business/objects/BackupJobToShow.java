/*
 * Carries a job's details in flat form. The schedule and notification ids sit next to their names,
 * the site is given only by name, and values such as the next execution time, device count and
 * last status are stored ready-made. No constructor is declared, so an instance starts empty and
 * is filled field by field through the setters. Nothing here derives, checks or links any value,
 * so the caller is responsible for keeping related fields consistent.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.enums.JobTypeEnum;

import java.util.Date;

public class BackupJobToShow {

    private int BACKUP_JOB_ID;
    private String NAME;
    private String DESCRIPTION;
    private int SCHEDULE_ID;
    private int NOTIFICATION_ID;
    private String STATUS;
    /**
     * Set separately from SCHEDULE_ID; nothing keeps the id and name in step, so changing one
     * needs the other set too.
     */
    private String scheduleName;
    /**
     * The Date and its string form are separate fields; setNextExecutionDate does not refresh
     * nextExecutionDateStr, so both must be set to agree.
     */
    private Date nextExecutionDate;
    private String nextExecutionDateStr;
    private String SITE_NAME;
    private String notificationName;
    /**
     * Unlike BackupJob, this field has no default: type stays null until setType is called.
     */
    private JobTypeEnum type;
    private boolean sendDiffFilesInNotification;
    private int amountOfDevices;
    private String lastStatus;
    /**
     * Explicitly false, which is also what a boolean field starts as. It is held as a boolean here
     * but as an int in BackupJob.
     */
    private boolean regularScheduleSelected = false;

    public boolean isSendDiffFilesInNotification() {
        return sendDiffFilesInNotification;
    }

    public void setSendDiffFilesInNotification(boolean sendDiffFilesInNotification) {
        this.sendDiffFilesInNotification = sendDiffFilesInNotification;
    }

    public void setType(JobTypeEnum type) {
        this.type = type;
    }

    public JobTypeEnum getType() {
        return type;
    }

    public int getBACKUP_JOB_ID() {
        return BACKUP_JOB_ID;
    }

    public void setBACKUP_JOB_ID(int BACKUP_JOB_ID) {
        this.BACKUP_JOB_ID = BACKUP_JOB_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public int getSCHEDULE_ID() {
        return SCHEDULE_ID;
    }

    public void setSCHEDULE_ID(int SCHEDULE_ID) {
        this.SCHEDULE_ID = SCHEDULE_ID;
    }

    public int getNOTIFICATION_ID() {
        return NOTIFICATION_ID;
    }

    public void setNOTIFICATION_ID(int NOTIFICATION_ID) {
        this.NOTIFICATION_ID = NOTIFICATION_ID;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public Date getNextExecutionDate() {
        return nextExecutionDate;
    }

    public void setNextExecutionDate(Date nextExecutionDate) {
        this.nextExecutionDate = nextExecutionDate;
    }

    public String getNextExecutionDateStr() {
        return nextExecutionDateStr;
    }

    public void setNextExecutionDateStr(String nextExecutionDateStr) {
        this.nextExecutionDateStr = nextExecutionDateStr;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String SITE_NAME) {
        this.SITE_NAME = SITE_NAME;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public int getAmountOfDevices() {
        return amountOfDevices;
    }

    public void setAmountOfDevices(int amountOfDevices) {
        this.amountOfDevices = amountOfDevices;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    /**
     * Uses the get prefix rather than is for this boolean, so code that looks up
     * isRegularScheduleSelected will not find it.
     */
    public boolean getRegularScheduleSelected() {
        return regularScheduleSelected;
    }

    public void setRegularScheduleSelected(boolean regularScheduleSelected) {
        this.regularScheduleSelected = regularScheduleSelected;
    }

    @Override
    public String toString() {
        // Prints both the Date and its string form, so any mismatch between them shows in the
        // output.
        return "BackupJobToShow{" +
                "BACKUP_JOB_ID=" + BACKUP_JOB_ID +
                ", NAME='" + NAME + '\'' +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", SCHEDULE_ID=" + SCHEDULE_ID +
                ", NOTIFICATION_ID=" + NOTIFICATION_ID +
                ", STATUS='" + STATUS + '\'' +
                ", scheduleName='" + scheduleName + '\'' +
                ", nextExecutionDate=" + nextExecutionDate +
                ", nextExecutionDateStr='" + nextExecutionDateStr + '\'' +
                ", SITE_NAME='" + SITE_NAME + '\'' +
                ", notificationName='" + notificationName + '\'' +
                ", type=" + type +
                ", sendDiffFilesInNotification=" + sendDiffFilesInNotification +
                ", amountOfDevices=" + amountOfDevices +
                ", lastStatus='" + lastStatus + '\'' +
                ", regularScheduleSelected=" + regularScheduleSelected +
                '}';
    }
}
