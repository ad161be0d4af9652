/*
 * Holds one row of backup-queue or backup-history data: device, job and history identifiers,
 * status texts, a start time and a duration. It is a plain mutable carrier with no logic beyond
 * storing values and printing them. The constructors fill different subsets of fields and leave
 * the rest at their defaults. The remaining fields are filled afterwards through setters. Start
 * time is kept both as a Date and as a separate string, and the two are never synchronised.
 */
package com.dornerel.backbox.business.objects;

import java.util.Date;

public class QueueObject {
    /**
     * Numeric identifiers stay 0 when the no-argument constructor is used and no setter is called
     * afterwards.
     */
    private int DEVICE_BACKUP_HISTORY_ID;
    private int DEVICE_ID;
    private int BACKUP_JOB_HISTORY_ID;
    private String DEVICE_NAME;
    private String DEVICE_IP;
    private String STATUS;
    private String STATUSREASON;
    private String JOB_NAME;
    private String SIGNATURE_NAME;
    /**
     * The Date and its string form are independent; neither constructor nor setter derives one
     * from the other.
     */
    private Date BEGINTIMESTEMP;
    private String BEGINTIMESTEMPStr;
    /**
     * Duration is kept as whatever string the caller supplies, with no parsing or unit conversion.
     */
    private String backupDuration;
    /**
     * No constructor sets monitorName or taskName, so they stay null until their setters are
     * called.
     */
    private String monitorName;
    private String taskName;


    public QueueObject() {
    }

    /**
     * Leaves STATUSREASON, JOB_NAME, SIGNATURE_NAME, BEGINTIMESTEMPStr, monitorName and taskName
     * null.
     */
    public QueueObject(int DEVICE_BACKUP_HISTORY_ID, int DEVICE_ID, int BACKUP_JOB_HISTORY_ID, String DEVICE_NAME, String DEVICE_IP, String STATUS, Date BEGINTIMESTEMP, String duration) {
        this.DEVICE_BACKUP_HISTORY_ID = DEVICE_BACKUP_HISTORY_ID;
        this.DEVICE_ID = DEVICE_ID;
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
        this.DEVICE_NAME = DEVICE_NAME;
        this.DEVICE_IP = DEVICE_IP;
        this.STATUS = STATUS;
        this.BEGINTIMESTEMP = BEGINTIMESTEMP;
        this.backupDuration=duration;
    }

    /**
     * STATUSREASON comes right after STATUS, before JOB_NAME and SIGNATURE_NAME, and all of these
     * are Strings. A positional mix-up compiles without error and silently swaps the values.
     */
    public QueueObject(int DEVICE_BACKUP_HISTORY_ID, int DEVICE_ID, int BACKUP_JOB_HISTORY_ID, String DEVICE_NAME, String DEVICE_IP, String STATUS,String STATUSREASON, String JOB_NAME,String SIGNATURE_NAME,Date BEGINTIMESTEMP, String duration) {
        this.DEVICE_BACKUP_HISTORY_ID = DEVICE_BACKUP_HISTORY_ID;
        this.DEVICE_ID = DEVICE_ID;
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
        this.DEVICE_NAME = DEVICE_NAME;
        this.DEVICE_IP = DEVICE_IP;
        this.STATUS = STATUS;
        this.JOB_NAME = JOB_NAME;
        this.SIGNATURE_NAME=SIGNATURE_NAME;
        this.BEGINTIMESTEMP = BEGINTIMESTEMP;
        this.backupDuration=duration;
        this.STATUSREASON=STATUSREASON;
    }
    /**
     * Differs from the first constructor only by the extra start-time string, so Java picks
     * between them by argument count (nine here, eight there). It still leaves the status reason
     * and the job and signature names null.
     */
    public QueueObject(int DEVICE_BACKUP_HISTORY_ID, int DEVICE_ID, int BACKUP_JOB_HISTORY_ID, String DEVICE_NAME, String DEVICE_IP, String STATUS, Date BEGINTIMESTEMP, String BEGINTIMESTEMPStr,String duration) {
        this.DEVICE_BACKUP_HISTORY_ID = DEVICE_BACKUP_HISTORY_ID;
        this.DEVICE_ID = DEVICE_ID;
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
        this.DEVICE_NAME = DEVICE_NAME;
        this.DEVICE_IP = DEVICE_IP;
        this.STATUS = STATUS;
        this.BEGINTIMESTEMP = BEGINTIMESTEMP;
        this.BEGINTIMESTEMPStr=BEGINTIMESTEMPStr;
        this.backupDuration=duration;
    }

    public String getJOB_NAME() {
        return JOB_NAME;
    }

    public void setJOB_NAME(String JOB_NAME) {
        this.JOB_NAME = JOB_NAME;
    }

    public String getSIGNATURE_NAME() {
        return SIGNATURE_NAME;
    }

    public void setSIGNATURE_NAME(String SIGNATURE_NAME) {
        this.SIGNATURE_NAME = SIGNATURE_NAME;
    }

    public int getDEVICE_BACKUP_HISTORY_ID() {
        return DEVICE_BACKUP_HISTORY_ID;
    }

    public void setDEVICE_BACKUP_HISTORY_ID(int DEVICE_BACKUP_HISTORY_ID) {
        this.DEVICE_BACKUP_HISTORY_ID = DEVICE_BACKUP_HISTORY_ID;
    }

    public int getDEVICE_ID() {
        return DEVICE_ID;
    }

    public void setDEVICE_ID(int DEVICE_ID) {
        this.DEVICE_ID = DEVICE_ID;
    }

    public int getBACKUP_JOB_HISTORY_ID() {
        return BACKUP_JOB_HISTORY_ID;
    }

    public void setBACKUP_JOB_HISTORY_ID(int BACKUP_JOB_HISTORY_ID) {
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
    }

    public String getDEVICE_NAME() {
        return DEVICE_NAME;
    }

    public void setDEVICE_NAME(String DEVICE_NAME) {
        this.DEVICE_NAME = DEVICE_NAME;
    }

    public String getDEVICE_IP() {
        return DEVICE_IP;
    }

    public void setDEVICE_IP(String DEVICE_IP) {
        this.DEVICE_IP = DEVICE_IP;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public Date getBEGINTIMESTEMP() {
        return BEGINTIMESTEMP;
    }


    public void setBEGINTIMESTEMPStr(String BEGINTIMESTEMPStr) {
        this.BEGINTIMESTEMPStr = BEGINTIMESTEMPStr;
    }
    public String getBEGINTIMESTEMPStr() {
        return BEGINTIMESTEMPStr;
    }

    /**
     * Changing the Date here does not update BEGINTIMESTEMPStr; callers that display the string
     * must set it separately.
     */
    public void setBEGINTIMESTEMP(Date BEGINTIMESTEMP) {
        this.BEGINTIMESTEMP = BEGINTIMESTEMP;
    }

    public String getBackupDuration() {
        return backupDuration;
    }

    public void setBackupDuration(String backupDuration) {
        this.backupDuration = backupDuration;
    }

    public String getSTATUSREASON() {
        return STATUSREASON;
    }

    public void setSTATUSREASON(String STATUSREASON) {
        this.STATUSREASON = STATUSREASON;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public String toString() {
        // Every field is printed, and unset references appear as the text null.
        return "QueueObject{" +
                "DEVICE_BACKUP_HISTORY_ID=" + DEVICE_BACKUP_HISTORY_ID +
                ", DEVICE_ID=" + DEVICE_ID +
                ", BACKUP_JOB_HISTORY_ID=" + BACKUP_JOB_HISTORY_ID +
                ", DEVICE_NAME='" + DEVICE_NAME + '\'' +
                ", DEVICE_IP='" + DEVICE_IP + '\'' +
                ", STATUS='" + STATUS + '\'' +
                ", STATUSREASON='" + STATUSREASON + '\'' +
                ", JOB_NAME='" + JOB_NAME + '\'' +
                ", SIGNATURE_NAME='" + SIGNATURE_NAME + '\'' +
                ", BEGINTIMESTEMP=" + BEGINTIMESTEMP +
                ", BEGINTIMESTEMPStr='" + BEGINTIMESTEMPStr + '\'' +
                ", backupDuration='" + backupDuration + '\'' +
                ", monitorName='" + monitorName + '\'' +
                ", taskName='" + taskName + '\'' +
                '}';
    }
}
