/*
 * Records one run of a backup job: the job and task ids it belongs to, begin and end times, a
 * duration, a status with its reason, and a schedule interval type. Values go in through the full
 * constructor or the setters and come back unchanged through the getters. Nothing here computes or
 * checks a value.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.enums.ScheduleIntervalType;

import java.util.Date;

public class BackupJobHistory {

    private int ID;
    private int BACKUP_JOB_ID;
    private Date BEGINTIMESTAMP;
    private Date ENDTIMESTAMP;
    private String STATUS;
    private String STATUSREASON;
    /**
     * Kept as a Date and not derived here from BEGINTIMESTAMP and ENDTIMESTAMP, so setting either
     * timestamp leaves it unchanged.
     */
    private Date duration;
    private ScheduleIntervalType scheduleIntervalType;
    private int taskId;
    /**
     * Stored independently of taskId; the class neither checks nor derives one from the other.
     */
    private int rootTaskId;
    private String taskName;
    /**
     * A long rather than an int; it is 0 when the no-arg constructor is used and never set.
     */
    private long taskJobSessionHash;

    /**
     * Every int and the hash start at 0, and every reference field starts at null until set.
     */
    public BackupJobHistory() {
    }

    /**
     * Sets every field except taskName, which stays null until setTaskName is called.
     */
    public BackupJobHistory(int ID, int BACKUP_JOB_ID, Date BEGINTIMESTAMP, Date ENDTIMESTAMP, String STATUS, String STATUSREASON, Date duration, ScheduleIntervalType scheduleIntervalType, int taskId, int rootTaskId, long taskJobSessionHash) {
        this.ID = ID;
        this.BACKUP_JOB_ID = BACKUP_JOB_ID;
        this.BEGINTIMESTAMP = BEGINTIMESTAMP;
        this.ENDTIMESTAMP = ENDTIMESTAMP;
        this.STATUS = STATUS;
        this.STATUSREASON = STATUSREASON;
        this.duration = duration;
        this.scheduleIntervalType = scheduleIntervalType;
        this.taskId = taskId;
        this.rootTaskId = rootTaskId;
        this.taskJobSessionHash = taskJobSessionHash;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getBACKUP_JOB_ID() {
        return BACKUP_JOB_ID;
    }

    public void setBACKUP_JOB_ID(int bACKUP_JOB_ID) {
        this.BACKUP_JOB_ID = bACKUP_JOB_ID;
    }

    public Date getBEGINTIMESTAMP() {
        return BEGINTIMESTAMP;
    }

    public void setBEGINTIMESTAMP(Date bEGINTIMESTAMP) {
        this.BEGINTIMESTAMP = bEGINTIMESTAMP;
    }

    public Date getENDTIMESTAMP() {
        return ENDTIMESTAMP;
    }

    public void setENDTIMESTAMP(Date eNDTIMESTAMP) {
        this.ENDTIMESTAMP = eNDTIMESTAMP;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.STATUS = sTATUS;
    }

    public String getSTATUSREASON() {
        return STATUSREASON;
    }

    public void setSTATUSREASON(String sTATUSREASON) {
        this.STATUSREASON = sTATUSREASON;
    }

    public Date getDuration() {
        return duration;
    }

    public void setDuration(Date duration) {
        this.duration = duration;
    }

    public ScheduleIntervalType getScheduleIntervalType() {
        return scheduleIntervalType;
    }

    public void setScheduleIntervalType(ScheduleIntervalType scheduleIntervalType) {
        this.scheduleIntervalType = scheduleIntervalType;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getRootTaskId() {
        return rootTaskId;
    }

    public void setRootTaskId(int rootTaskId) {
        this.rootTaskId = rootTaskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public long getTaskJobSessionHash() {
        return taskJobSessionHash;
    }

    public void setTaskJobSessionHash(long taskJobSessionHash) {
        this.taskJobSessionHash = taskJobSessionHash;
    }

    @Override
    public String toString() {
        // Date fields print through Date.toString in the JVM default time zone, and null fields
        // print as null.
        return "BackupJobHistory{" +
                "ID=" + ID +
                ", BACKUP_JOB_ID=" + BACKUP_JOB_ID +
                ", BEGINTIMESTAMP=" + BEGINTIMESTAMP +
                ", ENDTIMESTAMP=" + ENDTIMESTAMP +
                ", STATUS='" + STATUS + '\'' +
                ", STATUSREASON='" + STATUSREASON + '\'' +
                ", duration=" + duration +
                ", scheduleIntervalType=" + scheduleIntervalType +
                ", taskId=" + taskId +
                ", rootTaskId=" + rootTaskId +
                ", taskName='" + taskName + '\'' +
                ", taskJobSessionHash=" + taskJobSessionHash +
                '}';
    }
}
