/*
 * Carries one device history record: ids linking it to a device, a monitor and a backup job
 * history, begin and end Dates, execution type, status and reason, file name and size, and several
 * int and boolean flags. Six overloaded constructors fill different subsets of these fields. Each
 * of them derives beginTimeStampToShow and endTimeStampToShow from the Dates through
 * StringUtils.formatDate, and the Date setters repeat that step so the display strings follow
 * later changes. Device name, ip, agent data, acknowledge, comment and the user fields are taken
 * by no constructor and stay at Java defaults until their setters run.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.commons.StringUtils;

import java.util.Date;

public class DeviceHistory {
    private int ID;
    private int DEVICE_ID;
    private String DEVICENAME;
    private String ip;
    private int DEVICE_MONITOR_ID;

    private String DEVICE_MONITOR_NAME;
    private int BACKUP_JOB_HISTORY_ID;

    private Date BEGINTIMESTAMP;
    /**
     * This is the display copy of BEGINTIMESTAMP. It is written by every constructor except the
     * no-arg one and by setBEGINTIMESTAMP, and setBeginTimeStampToShow can also overwrite it
     * directly.
     */
    private String beginTimeStampToShow;
    private Date ENDTIMESTAMP;

    /**
     * This follows ENDTIMESTAMP the same way beginTimeStampToShow follows BEGINTIMESTAMP.
     */
    private String endTimeStampToShow;

    /**
     * This is never derived from the Date fields. Only the constructor that takes a String in the
     * fifteenth position, or setTimeStampForSOAP, fills it.
     */
    private String timeStampForSOAP;
    private String EXECUTIONTYPE;
    private String STATUS;
    private String STATUSREASON;
    private int OPTION_ID;
    private String FILENAME;
    /**
     * This is a long, so sizes beyond the int range fit. It stays 0 when only the no-arg
     * constructor and no setter are used.
     */
    private long FILESIZE;
    private boolean isEncrypted;
    private String inventory;
    /**
     * isDiffer and notForStatistics are int flags rather than booleans. The constructors that take
     * them copy the values unchanged, and the rest leave them at 0.
     */
    private int isDiffer;
    private int notForStatistics;
    /**
     * Every constructor except the no-arg one fills this from a parameter named IS_ARCHIVE, and
     * setRETENTION does the same. The value is read back through getRETENTION.
     */
    private int RETENTION;
    private int agentID;
    private int agentDownloadStatus;
    private boolean acknowledge;


    /**
     * Only the constructor that also takes DEVICE_MONITOR_NAME sets baseline and comparable;
     * otherwise they start false.
     */
    private boolean baseline;

    /**
     * The explicit false matches the Java default. Only the first full constructor and
     * setUploadedToRemote change it.
     */
    private boolean uploadedToRemote=false;

    private boolean comparable;
    private String comment;
    private int userId;
    private String userName;
    private String deviceUsername;


    /**
     * Every field keeps its Java default here, including null display strings. A record built this
     * way gets its formatted timestamps only when setBEGINTIMESTAMP and setENDTIMESTAMP are
     * called.
     */
    public DeviceHistory() {
    }
    /**
     * This is the only constructor that sets uploadedToRemote. It leaves DEVICE_MONITOR_NAME,
     * isDiffer, notForStatistics, baseline and comparable at their defaults.
     */
    public DeviceHistory(int ID, int DEVICE_ID, int DEVICE_MONITOR_ID, int BACKUP_JOB_HISTORY_ID, Date BEGINTIMESTAMP
            , Date ENDTIMESTAMP, String EXECUTIONTYPE, String STATUS, String STATUSREASON, int OPTION_ID, String FILENAME
            , long FILESIZE, boolean isEncrypted, String inventory, int IS_ARCHIVE, boolean UPLOADED_TO_REMOTE) {
        this.ID = ID;
        this.DEVICE_ID = DEVICE_ID;
        this.DEVICE_MONITOR_ID = DEVICE_MONITOR_ID;
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
        this.BEGINTIMESTAMP = BEGINTIMESTAMP;
        this.ENDTIMESTAMP = ENDTIMESTAMP;
        this.EXECUTIONTYPE = EXECUTIONTYPE;
        this.STATUS = STATUS;
        this.STATUSREASON = STATUSREASON;
        this.OPTION_ID = OPTION_ID;
        this.FILENAME = FILENAME;
        this.FILESIZE = FILESIZE;
        this.isEncrypted = isEncrypted;
        this.inventory = inventory;
        // The IS_ARCHIVE argument is stored in RETENTION, here and in every other full
        // constructor.
        this.RETENTION = IS_ARCHIVE;
        // The display strings are computed once from the Dates passed in. Because Date is mutable,
        // later changes to the same Date object do not refresh them; only setBEGINTIMESTAMP or
        // setENDTIMESTAMP does.
        this.beginTimeStampToShow = StringUtils.formatDate(BEGINTIMESTAMP);
        this.endTimeStampToShow = StringUtils.formatDate(ENDTIMESTAMP);
        this.uploadedToRemote = UPLOADED_TO_REMOTE;

    }
    /**
     * This is the widest constructor and the only one taking DEVICE_MONITOR_NAME, baseline and
     * comparable; uploadedToRemote stays false.
     */
    public DeviceHistory(int ID, int DEVICE_ID, int DEVICE_MONITOR_ID, String DEVICE_MONITOR_NAME,
                         int BACKUP_JOB_HISTORY_ID, Date BEGINTIMESTAMP
            , Date ENDTIMESTAMP, String EXECUTIONTYPE, String STATUS, String STATUSREASON, int OPTION_ID, String FILENAME
            , long FILESIZE, boolean isEncrypted, String inventory, int isDiffer, int notForStatistics, int IS_ARCHIVE, boolean baseline, boolean comparable) {
        this.ID = ID;
        this.DEVICE_ID = DEVICE_ID;
        this.DEVICE_MONITOR_ID = DEVICE_MONITOR_ID;
        this.DEVICE_MONITOR_NAME = DEVICE_MONITOR_NAME;
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
        this.BEGINTIMESTAMP = BEGINTIMESTAMP;
        this.ENDTIMESTAMP = ENDTIMESTAMP;
        this.EXECUTIONTYPE = EXECUTIONTYPE;
        this.STATUS = STATUS;
        this.STATUSREASON = STATUSREASON;
        this.OPTION_ID = OPTION_ID;
        this.FILENAME = FILENAME;
        this.FILESIZE = FILESIZE;
        this.isEncrypted = isEncrypted;
        this.inventory = inventory;
        this.isDiffer = isDiffer;
        this.notForStatistics = notForStatistics;
        this.RETENTION = IS_ARCHIVE;
        this.baseline = baseline;
        this.comparable = comparable;
        this.beginTimeStampToShow = StringUtils.formatDate(BEGINTIMESTAMP);
        this.endTimeStampToShow = StringUtils.formatDate(ENDTIMESTAMP);
    }

    /**
     * This matches the widest constructor minus the monitor name and the baseline and comparable
     * flags. The argument nOTFORSTATISTICS is what fills notForStatistics.
     */
    public DeviceHistory(int ID, int DEVICE_ID, int DEVICE_MONITOR_ID, int BACKUP_JOB_HISTORY_ID, Date BEGINTIMESTAMP
            , Date ENDTIMESTAMP, String EXECUTIONTYPE, String STATUS, String STATUSREASON, int OPTION_ID, String FILENAME
            , long FILESIZE, boolean isEncrypted, String inventory, int isDiffer, int nOTFORSTATISTICS, int IS_ARCHIVE) {
        this.ID = ID;
        this.DEVICE_ID = DEVICE_ID;
        this.DEVICE_MONITOR_ID = DEVICE_MONITOR_ID;
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
        this.BEGINTIMESTAMP = BEGINTIMESTAMP;
        this.ENDTIMESTAMP = ENDTIMESTAMP;
        this.EXECUTIONTYPE = EXECUTIONTYPE;
        this.STATUS = STATUS;
        this.STATUSREASON = STATUSREASON;
        this.OPTION_ID = OPTION_ID;
        this.FILENAME = FILENAME;
        this.FILESIZE = FILESIZE;
        this.isEncrypted = isEncrypted;
        this.inventory = inventory;
        this.isDiffer = isDiffer;
        this.notForStatistics = nOTFORSTATISTICS;
        this.RETENTION = IS_ARCHIVE;
        this.beginTimeStampToShow = StringUtils.formatDate(BEGINTIMESTAMP);
        this.endTimeStampToShow = StringUtils.formatDate(ENDTIMESTAMP);

    }
    /**
     * This takes isDiffer but not notForStatistics, which stays 0. It has sixteen parameters, like
     * the next constructor. They differ only in the fifteenth parameter, an int isDiffer here
     * against a String timeStampForSOAP there, and that difference is how Java picks between them.
     */
    public DeviceHistory(int ID, int DEVICE_ID, int DEVICE_MONITOR_ID, int BACKUP_JOB_HISTORY_ID, Date BEGINTIMESTAMP
            , Date ENDTIMESTAMP, String EXECUTIONTYPE, String STATUS, String STATUSREASON, int OPTION_ID, String FILENAME
            , long FILESIZE, boolean isEncrypted, String inventory, int isDiffer, int IS_ARCHIVE) {
        this.ID = ID;
        this.DEVICE_ID = DEVICE_ID;
        this.DEVICE_MONITOR_ID = DEVICE_MONITOR_ID;
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
        this.BEGINTIMESTAMP = BEGINTIMESTAMP;
        this.ENDTIMESTAMP = ENDTIMESTAMP;
        this.EXECUTIONTYPE = EXECUTIONTYPE;
        this.STATUS = STATUS;
        this.STATUSREASON = STATUSREASON;
        this.OPTION_ID = OPTION_ID;
        this.FILENAME = FILENAME;
        this.FILESIZE = FILESIZE;
        this.isEncrypted = isEncrypted;
        this.inventory = inventory;
        this.isDiffer = isDiffer;
        this.RETENTION = IS_ARCHIVE;
        this.beginTimeStampToShow = StringUtils.formatDate(BEGINTIMESTAMP);
        this.endTimeStampToShow = StringUtils.formatDate(ENDTIMESTAMP);

    }

    /**
     * This is the only constructor that sets timeStampForSOAP; isDiffer and notForStatistics stay
     * 0 here.
     */
    public DeviceHistory(int ID, int DEVICE_ID, int DEVICE_MONITOR_ID, int BACKUP_JOB_HISTORY_ID, Date BEGINTIMESTAMP
            , Date ENDTIMESTAMP, String EXECUTIONTYPE, String STATUS, String STATUSREASON, int OPTION_ID, String FILENAME
            , long FILESIZE, boolean isEncrypted, String inventory, String timeStampForSOAP, int IS_ARCHIVE) {
        this.ID = ID;
        this.DEVICE_ID = DEVICE_ID;
        this.DEVICE_MONITOR_ID = DEVICE_MONITOR_ID;
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
        this.BEGINTIMESTAMP = BEGINTIMESTAMP;
        this.ENDTIMESTAMP = ENDTIMESTAMP;
        this.EXECUTIONTYPE = EXECUTIONTYPE;
        this.STATUS = STATUS;
        this.STATUSREASON = STATUSREASON;
        this.OPTION_ID = OPTION_ID;
        this.FILENAME = FILENAME;
        this.FILESIZE = FILESIZE;
        this.isEncrypted = isEncrypted;
        this.inventory = inventory;
        this.timeStampForSOAP = timeStampForSOAP;
        this.RETENTION = IS_ARCHIVE;
        this.beginTimeStampToShow = StringUtils.formatDate(BEGINTIMESTAMP);
        this.endTimeStampToShow = StringUtils.formatDate(ENDTIMESTAMP);

    }

    /**
     * This is the shortest full constructor. It sets the shared fields and RETENTION, and leaves
     * isDiffer, notForStatistics, timeStampForSOAP, DEVICE_MONITOR_NAME, baseline, comparable and
     * uploadedToRemote at their defaults.
     */
    public DeviceHistory(int ID, int DEVICE_ID, int DEVICE_MONITOR_ID, int BACKUP_JOB_HISTORY_ID, Date BEGINTIMESTAMP
            , Date ENDTIMESTAMP, String EXECUTIONTYPE, String STATUS, String STATUSREASON, int OPTION_ID, String FILENAME
            , long FILESIZE, boolean isEncrypted, String inventory, int IS_ARCHIVE) {
        this.ID = ID;
        this.DEVICE_ID = DEVICE_ID;
        this.DEVICE_MONITOR_ID = DEVICE_MONITOR_ID;
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
        this.BEGINTIMESTAMP = BEGINTIMESTAMP;
        this.ENDTIMESTAMP = ENDTIMESTAMP;
        this.EXECUTIONTYPE = EXECUTIONTYPE;
        this.STATUS = STATUS;
        this.STATUSREASON = STATUSREASON;
        this.OPTION_ID = OPTION_ID;
        this.FILENAME = FILENAME;
        this.FILESIZE = FILESIZE;
        this.isEncrypted = isEncrypted;
        this.inventory = inventory;
        this.RETENTION = IS_ARCHIVE;
        this.beginTimeStampToShow = StringUtils.formatDate(BEGINTIMESTAMP);
        this.endTimeStampToShow = StringUtils.formatDate(ENDTIMESTAMP);

    }

    public boolean isUploadedToRemote() {
        return uploadedToRemote;
    }

    public void setUploadedToRemote(boolean uploadedToRemote) {
        this.uploadedToRemote = uploadedToRemote;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getDEVICE_ID() {
        return DEVICE_ID;
    }

    public void setDEVICE_ID(int DEVICE_ID) {
        this.DEVICE_ID = DEVICE_ID;
    }

    public String getDEVICENAME() {
        return DEVICENAME;
    }

    public void setDEVICENAME(String DEVICENAME) {
        this.DEVICENAME = DEVICENAME;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getDEVICE_MONITOR_ID() {
        return DEVICE_MONITOR_ID;
    }

    public void setDEVICE_MONITOR_ID(int DEVICE_MONITOR_ID) {
        this.DEVICE_MONITOR_ID = DEVICE_MONITOR_ID;
    }

    public String getDEVICE_MONITOR_NAME() {
        return DEVICE_MONITOR_NAME;
    }

    public void setDEVICE_MONITOR_NAME(String DEVICE_MONITOR_NAME) {
        this.DEVICE_MONITOR_NAME = DEVICE_MONITOR_NAME;
    }

    public int getBACKUP_JOB_HISTORY_ID() {
        return BACKUP_JOB_HISTORY_ID;
    }

    public void setBACKUP_JOB_HISTORY_ID(int BACKUP_JOB_HISTORY_ID) {
        this.BACKUP_JOB_HISTORY_ID = BACKUP_JOB_HISTORY_ID;
    }

    public Date getBEGINTIMESTAMP() {
        return BEGINTIMESTAMP;
    }

    /**
     * This replaces the Date and recomputes beginTimeStampToShow in the same call, discarding any
     * string set earlier through setBeginTimeStampToShow. Calling the two setters in the opposite
     * order keeps the custom string.
     */
    public void setBEGINTIMESTAMP(Date BEGINTIMESTAMP) {
        this.BEGINTIMESTAMP = BEGINTIMESTAMP;
        this.beginTimeStampToShow = StringUtils.formatDate(BEGINTIMESTAMP);
    }

    public String getBeginTimeStampToShow() {
        return beginTimeStampToShow;
    }

    /**
     * This writes only the display string, so it need not match BEGINTIMESTAMP until the next
     * setBEGINTIMESTAMP call overwrites it.
     */
    public void setBeginTimeStampToShow(String beginTimeStampToShow) {
        this.beginTimeStampToShow = beginTimeStampToShow;
    }

    public Date getENDTIMESTAMP() {
        return ENDTIMESTAMP;
    }

    /**
     * As with setBEGINTIMESTAMP, this recomputes endTimeStampToShow, so a string set earlier
     * through setEndTimeStampToShow is lost.
     */
    public void setENDTIMESTAMP(Date ENDTIMESTAMP) {
        this.ENDTIMESTAMP = ENDTIMESTAMP;
        this.endTimeStampToShow = StringUtils.formatDate(ENDTIMESTAMP);
    }

    public String getEndTimeStampToShow() {
        return endTimeStampToShow;
    }

    /**
     * This writes only the end display string and leaves ENDTIMESTAMP untouched.
     */
    public void setEndTimeStampToShow(String endTimeStampToShow) {
        this.endTimeStampToShow = endTimeStampToShow;
    }

    public String getTimeStampForSOAP() {
        return timeStampForSOAP;
    }

    public void setTimeStampForSOAP(String timeStampForSOAP) {
        this.timeStampForSOAP = timeStampForSOAP;
    }

    public String getEXECUTIONTYPE() {
        return EXECUTIONTYPE;
    }

    public void setEXECUTIONTYPE(String EXECUTIONTYPE) {
        this.EXECUTIONTYPE = EXECUTIONTYPE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSTATUSREASON() {
        return STATUSREASON;
    }

    public void setSTATUSREASON(String STATUSREASON) {
        this.STATUSREASON = STATUSREASON;
    }

    public int getOPTION_ID() {
        return OPTION_ID;
    }

    public void setOPTION_ID(int OPTION_ID) {
        this.OPTION_ID = OPTION_ID;
    }

    public String getFILENAME() {
        return FILENAME;
    }

    public void setFILENAME(String FILENAME) {
        this.FILENAME = FILENAME;
    }

    public long getFILESIZE() {
        return FILESIZE;
    }

    public void setFILESIZE(long FILESIZE) {
        this.FILESIZE = FILESIZE;
    }

    /**
     * The get prefix on a boolean still makes a JavaBeans getter. Together with setIsEncrypted it
     * forms a property named isEncrypted.
     */
    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public int getIsDiffer() {
        return isDiffer;
    }

    public void setIsDiffer(int isDiffer) {
        this.isDiffer = isDiffer;
    }

    public int getNotForStatistics() {
        return notForStatistics;
    }

    public void setNotForStatistics(int notForStatistics) {
        this.notForStatistics = notForStatistics;
    }

    public int getRETENTION() {
        return RETENTION;
    }

    /**
     * The parameter name IS_ARCHIVE follows the constructors, and its value is written into
     * RETENTION.
     */
    public void setRETENTION(int IS_ARCHIVE) {
        this.RETENTION = IS_ARCHIVE;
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
     * This uses the get prefix for a boolean; with setAcknowledge it forms the bean property
     * acknowledge.
     */
    public boolean getAcknowledge() {
        return acknowledge;
    }

    public void setAcknowledge(boolean acknowledge) {
        this.acknowledge = acknowledge;
    }

    public boolean isBaseline() {
        return baseline;
    }

    public void setBaseline(boolean baseline) {
        this.baseline = baseline;
    }

    public boolean isComparable() {
        return comparable;
    }

    public void setComparable(boolean comparable) {
        this.comparable = comparable;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeviceUsername() {
        return deviceUsername;
    }

    public void setDeviceUsername(String deviceUsername) {
        this.deviceUsername = deviceUsername;
    }



    @Override
    public String toString() {
        // Every field is listed here. Null Strings and Dates print as null, and Dates use
        // Date.toString, so the raw Dates and their formatted copies appear side by side.
        return "DeviceHistory{" +
                "ID=" + ID +
                ", DEVICE_ID=" + DEVICE_ID +
                ", DEVICENAME='" + DEVICENAME + '\'' +
                ", ip='" + ip + '\'' +
                ", DEVICE_MONITOR_ID=" + DEVICE_MONITOR_ID +
                ", DEVICE_MONITOR_NAME='" + DEVICE_MONITOR_NAME + '\'' +
                ", BACKUP_JOB_HISTORY_ID=" + BACKUP_JOB_HISTORY_ID +
                ", BEGINTIMESTAMP=" + BEGINTIMESTAMP +
                ", beginTimeStampToShow='" + beginTimeStampToShow + '\'' +
                ", ENDTIMESTAMP=" + ENDTIMESTAMP +
                ", endTimeStampToShow='" + endTimeStampToShow + '\'' +
                ", timeStampForSOAP='" + timeStampForSOAP + '\'' +
                ", EXECUTIONTYPE='" + EXECUTIONTYPE + '\'' +
                ", STATUS='" + STATUS + '\'' +
                ", STATUSREASON='" + STATUSREASON + '\'' +
                ", OPTION_ID=" + OPTION_ID +
                ", FILENAME='" + FILENAME + '\'' +
                ", FILESIZE=" + FILESIZE +
                ", isEncrypted=" + isEncrypted +
                ", inventory='" + inventory + '\'' +
                ", isDiffer=" + isDiffer +
                ", notForStatistics=" + notForStatistics +
                ", RETENTION=" + RETENTION +
                ", agentID=" + agentID +
                ", agentDownloadStatus=" + agentDownloadStatus +
                ", acknowledge=" + acknowledge +
                ", baseline=" + baseline +
                ", comparable=" + comparable +
                ", comment='" + comment + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", deviceUsername='" + deviceUsername + '\'' +
                '}';
    }
}
