/*
 * Holds one job's settings as plain mutable fields: ids for the job, its site, schedule and
 * notification, its name, description and status text, optional item and task lists, group data
 * and schedule choices. Four constructors each fill a different subset of fields, and setters can
 * change any field later. Validate runs Validation checks on the name, description and site id. It
 * reports the first failure by rewriting the id and name of the same object, so callers read the
 * result there. Lists are stored by reference, not copied, so a caller that keeps a list shares it
 * with the job.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.enums.JobTypeEnum;
import com.dornerel.backbox.business.security.Validation;

import java.util.ArrayList;

public class BackupJob {

    private int BACKUP_JOB_ID;
    private int SITE_ID;
    private String NAME;
    private String DESCRIPTION;

    private int SCHEDULE_ID;
    private int NOTIFICATION_ID;
    private String STATUS;
    /**
     * Stays null unless an items-taking constructor or setItemsIN_BackupJob supplies a list, so
     * readers of getItemsIN_BackupJob must allow for null; toString prints it as null.
     */
    private ArrayList<Items_IN_BackupJob> itemsIN_BackupJob = null;
    /**
     * Defaults to BACKUP; only the constructor taking a JobTypeEnum or setType changes it.
     */
    private JobTypeEnum type = JobTypeEnum.BACKUP;
    private boolean isInGroup;
    private boolean isScheduleForDevice;
    private String GroupName;
    private int amountOfDevices;
    /**
     * Held as an int here, while BackupJobToShow keeps a boolean of the same name, so copying
     * between the two needs a conversion.
     */
    private int regularScheduleSelected;
    private String runOnceDateAndHour;
    /**
     * Null until setTasksInTaskJob is called; no constructor fills it.
     */
    private ArrayList<TaskInTaskJob> tasksInTaskJob = null;
    private boolean sendDiffFilesInNotification;

    public BackupJob() {
    }


    /**
     * Leaves both lists null, the group flags false, GroupName null and type at BACKUP.
     */
    public BackupJob(int BACKUP_JOB_ID, int SITE_ID, String NAME, String DESCRIPTION, int SCHEDULE_ID, int NOTIFICATION_ID, String STATUS) {
        this.BACKUP_JOB_ID = BACKUP_JOB_ID;
        this.SITE_ID = SITE_ID;
        this.NAME = NAME;
        this.DESCRIPTION = DESCRIPTION;
        this.SCHEDULE_ID = SCHEDULE_ID;
        this.NOTIFICATION_ID = NOTIFICATION_ID;
        this.STATUS = STATUS;
    }

    public BackupJob(int BACKUP_JOB_ID, int SITE_ID, String NAME, String DESCRIPTION, int SCHEDULE_ID, int NOTIFICATION_ID, String STATUS,
                     ArrayList<Items_IN_BackupJob> itemsIN_BackupJob, boolean isInGroup, boolean isScheduleForDevice) {
        this.BACKUP_JOB_ID = BACKUP_JOB_ID;
        this.SITE_ID = SITE_ID;
        this.NAME = NAME;
        this.DESCRIPTION = DESCRIPTION;
        this.SCHEDULE_ID = SCHEDULE_ID;
        this.NOTIFICATION_ID = NOTIFICATION_ID;
        this.STATUS = STATUS;
        this.itemsIN_BackupJob = itemsIN_BackupJob;
        this.isInGroup = isInGroup;
        this.isScheduleForDevice = isScheduleForDevice;
    }

    /**
     * amountOfDevices is set to 0, the value an int field already starts with, so a job built this
     * way begins with no devices counted.
     */
    public BackupJob(int BACKUP_JOB_ID, int SITE_ID, String NAME, String DESCRIPTION, int SCHEDULE_ID, int NOTIFICATION_ID, String STATUS,
                     ArrayList<Items_IN_BackupJob> itemsIN_BackupJob, boolean isInGroup, boolean isScheduleForDevice, String GroupName) {
        this.BACKUP_JOB_ID = BACKUP_JOB_ID;
        this.SITE_ID = SITE_ID;
        this.NAME = NAME;
        this.DESCRIPTION = DESCRIPTION;
        this.SCHEDULE_ID = SCHEDULE_ID;
        this.NOTIFICATION_ID = NOTIFICATION_ID;
        this.STATUS = STATUS;
        this.itemsIN_BackupJob = itemsIN_BackupJob;
        this.isInGroup = isInGroup;
        this.isScheduleForDevice = isScheduleForDevice;
        this.GroupName = GroupName;
        this.amountOfDevices = 0;
    }

    /**
     * isInGroup, isScheduleForDevice and GroupName keep their defaults of false, false and null
     * here. type comes from the caller, so passing null leaves the job with no type instead of
     * BACKUP.
     */
    public BackupJob(int BACKUP_JOB_ID, int SITE_ID, String NAME, String DESCRIPTION, int SCHEDULE_ID, int NOTIFICATION_ID, String STATUS,
                     ArrayList<Items_IN_BackupJob> itemsIN_BackupJob, JobTypeEnum type) {
        this.BACKUP_JOB_ID = BACKUP_JOB_ID;
        this.SITE_ID = SITE_ID;
        this.NAME = NAME;
        this.DESCRIPTION = DESCRIPTION;
        this.SCHEDULE_ID = SCHEDULE_ID;
        this.NOTIFICATION_ID = NOTIFICATION_ID;
        this.STATUS = STATUS;
        this.itemsIN_BackupJob = itemsIN_BackupJob;
        this.type = type;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        this.GroupName = groupName;
    }

    public boolean isInGroup() {
        return isInGroup;
    }

    public void setInGroup(boolean inGroup) {
        this.isInGroup = inGroup;
    }

    public int getBACKUP_JOB_ID() {
        return BACKUP_JOB_ID;
    }

    public void setBACKUP_JOB_ID(int BACKUP_JOB_ID) {
        this.BACKUP_JOB_ID = BACKUP_JOB_ID;
    }

    public int getSITE_ID() {
        return SITE_ID;
    }

    public void setSITE_ID(int SITE_ID) {
        this.SITE_ID = SITE_ID;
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

    public ArrayList<Items_IN_BackupJob> getItemsIN_BackupJob() {
        return itemsIN_BackupJob;
    }

    public void setItemsIN_BackupJob(ArrayList<Items_IN_BackupJob> itemsIN_BackupJob) {
        this.itemsIN_BackupJob = itemsIN_BackupJob;
    }

    public JobTypeEnum getType() {
        return type;
    }

    public void setType(JobTypeEnum type) {
        this.type = type;
    }

    public int getAmountOfDevices() {
        return amountOfDevices;
    }

    public void setAmountOfDevices(int amountOfDevices) {
        this.amountOfDevices = amountOfDevices;
    }

    public String getRunOnceDateAndHour() {
        return runOnceDateAndHour;
    }

    public void setRunOnceDateAndHour(String runOnceDateAndHour) {
        this.runOnceDateAndHour = runOnceDateAndHour;
    }

    public int getRegularScheduleSelected() {
        return regularScheduleSelected;
    }

    public void setRegularScheduleSelected(int regularScheduleSelected) {
        this.regularScheduleSelected = regularScheduleSelected;
    }

    public ArrayList<TaskInTaskJob> getTasksInTaskJob() {
        return tasksInTaskJob;
    }

    public void setTasksInTaskJob(ArrayList<TaskInTaskJob> tasksInTaskJob) {
        this.tasksInTaskJob = tasksInTaskJob;
    }

    public boolean isSendDiffFilesInNotification() {
        return sendDiffFilesInNotification;
    }

    public void setSendDiffFilesInNotification(boolean sendDiffFilesInNotification) {
        this.sendDiffFilesInNotification = sendDiffFilesInNotification;
    }

    //VALIDATE
    public BackupJob Validate(){
        // Checks run in the order name, description, site id, and only the first failure is
        // reported, because the else-if chain skips the rest. A failure sets BACKUP_JOB_ID to -100
        // and overwrites NAME with a message, so the original name is lost. Example: a bad name
        // plus a bad description gives id -100 and only the name message.
        if (!Validation.TextValidatorWithoutApos(NAME)){
            BACKUP_JOB_ID = -100;
            NAME = "Backup Name has illegal characters";
        }else if (!Validation.TextValidatorWithoutApos(DESCRIPTION)){
            BACKUP_JOB_ID = -100;
            NAME = "Backup description has illegal characters";
        }else if (!Validation.NumbersOnlyValidator(SITE_ID)){
            BACKUP_JOB_ID = -100;
            NAME = "Backup ID is not numeric";
        }
        // Returns this same object, not a copy; when every check passes nothing is modified.
        // Calling Validate again after a failure tests the message now in NAME rather than the
        // original name.
        return this;

    }

    @Override
    public String toString() {
        // Built by concatenation, so null strings print as null, and both lists print through
        // their own toString, which covers every element.
        return "BackupJob{" +
                "BACKUP_JOB_ID=" + BACKUP_JOB_ID +
                ", SITE_ID=" + SITE_ID +
                ", NAME='" + NAME + '\'' +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", SCHEDULE_ID=" + SCHEDULE_ID +
                ", NOTIFICATION_ID=" + NOTIFICATION_ID +
                ", STATUS='" + STATUS + '\'' +
                ", itemsIN_BackupJob=" + itemsIN_BackupJob +
                ", type=" + type +
                ", isInGroup=" + isInGroup +
                ", isScheduleForDevice=" + isScheduleForDevice +
                ", GroupName='" + GroupName + '\'' +
                ", amountOfDevices=" + amountOfDevices +
                ", regularScheduleSelected=" + regularScheduleSelected +
                ", runOnceDateAndHour='" + runOnceDateAndHour + '\'' +
                ", tasksInTaskJob=" + tasksInTaskJob +
                ", sendDiffFilesInNotification=" + sendDiffFilesInNotification +
                '}';
    }

}
