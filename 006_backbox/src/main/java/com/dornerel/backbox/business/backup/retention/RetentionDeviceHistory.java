/*
 * Describes one stored backup run of a device: its ids, start and end times, execution type,
 * status and reason, product ids, the backup file's name and size, an encryption flag and an agent
 * id. It is a plain mutable holder, and values are read back exactly as stored.
 */
package com.dornerel.backbox.business.backup.retention;

import java.util.Date;

public class RetentionDeviceHistory {
	private int ID;
	private int DEVICE_ID;
	private int DEVICE_MONITOR_ID;
	private int BACKUP_JOB_HISTORY_ID;
	private Date BEGINTIMESTAMP;
	private Date ENDTIMESTAMP;
	private String EXECUTIONTYPE;
	private String STATUS;
	private String STATUSREASON;
	private int VENDOR_ID;
	private int PRODUCT_ID;
	private int VERSION_ID;
	private int OPTION_ID;
	private String FILENAME;
	/**
	 * A long, so values above 2,147,483,647, the int limit, still fit.
	 */
	private long FILESIZE;
	/**
	 * Read through getIsEncrypted, a get-prefixed reader for a boolean, so JavaBeans introspection
	 * sees a property named isEncrypted rather than encrypted.
	 */
	private boolean isEncrypted;
	private int AGENTID;

	/**
	 * Leaves the ints and FILESIZE at 0, the Strings and Dates at null and isEncrypted at false.
	 */
	public RetentionDeviceHistory() {
		super();
	}

	/**
	 * Fills every field except AGENTID, which keeps its default of 0 until setAGENTID is called;
	 * dEVICE_MID goes to DEVICE_MONITOR_ID and bACKUP_JOBHID goes to BACKUP_JOB_HISTORY_ID.
	 */
	public RetentionDeviceHistory(int iD, int dEVICE_ID, int dEVICE_MID, int bACKUP_JOBHID, Date bEGINTIMESTAMP, Date eNDTIMESTAMP, String eXECUTIONTYPE, String sTATUS, String sTATUSREASON, int vENDOR_ID, int pRODUCT_ID, int vERSION_ID, int oPTION_ID, String fILENAME, long fILESIZE, boolean isEncrypted) {
		super();
		ID = iD;
		DEVICE_ID = dEVICE_ID;
		DEVICE_MONITOR_ID = dEVICE_MID;
		BACKUP_JOB_HISTORY_ID = bACKUP_JOBHID;
		BEGINTIMESTAMP = bEGINTIMESTAMP;
		ENDTIMESTAMP = eNDTIMESTAMP;
		EXECUTIONTYPE = eXECUTIONTYPE;
		STATUS = sTATUS;
		STATUSREASON = sTATUSREASON;
		VENDOR_ID = vENDOR_ID;
		PRODUCT_ID = pRODUCT_ID;
		VERSION_ID = vERSION_ID;
		OPTION_ID = oPTION_ID;
		FILENAME = fILENAME;
		FILESIZE = fILESIZE;
		this.isEncrypted = isEncrypted;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		this.ID = iD;
	}

	public int getDEVICE_ID() {
		return DEVICE_ID;
	}

	public void setDEVICE_ID(int dEVICE_ID) {
		this.DEVICE_ID = dEVICE_ID;
	}

	public int getDEVICE_MONITOR_ID() {
		return DEVICE_MONITOR_ID;
	}

	public void setDEVICE_MONITOR_ID(int dEVICE_MID) {
		this.DEVICE_MONITOR_ID = dEVICE_MID;
	}

	public int getBACKUP_JOB_HISTORY_ID() {
		return BACKUP_JOB_HISTORY_ID;
	}

	public void setBACKUP_JOB_HISTORY_ID(int bACKUP_JOB_HISTORY_ID) {
		this.BACKUP_JOB_HISTORY_ID = bACKUP_JOB_HISTORY_ID;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this record.
	 */
	public Date getBEGINTIMESTAMP() {
		return BEGINTIMESTAMP;
	}

	/**
	 * Keeps the caller's reference rather than a copy; the same holds for ENDTIMESTAMP.
	 */
	public void setBEGINTIMESTAMP(Date bEGINTIMESTAMP) {
		this.BEGINTIMESTAMP = bEGINTIMESTAMP;
	}

	public Date getENDTIMESTAMP() {
		return ENDTIMESTAMP;
	}

	public void setENDTIMESTAMP(Date eNDTIMESTAMP) {
		this.ENDTIMESTAMP = eNDTIMESTAMP;
	}

	public String getEXECUTIONTYPE() {
		return EXECUTIONTYPE;
	}

	public void setEXECUTIONTYPE(String eXECUTIONTYPE) {
		this.EXECUTIONTYPE = eXECUTIONTYPE;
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

	public int getVENDOR_ID() {
		return VENDOR_ID;
	}

	public void setVENDOR_ID(int vENDOR_ID) {
		this.VENDOR_ID = vENDOR_ID;
	}

	public int getPRODUCT_ID() {
		return PRODUCT_ID;
	}

	public void setPRODUCT_ID(int pRODUCT_ID) {
		this.PRODUCT_ID = pRODUCT_ID;
	}

	public int getVERSION_ID() {
		return VERSION_ID;
	}

	public void setVERSION_ID(int vERSION_ID) {
		this.VERSION_ID = vERSION_ID;
	}

	public int getOPTION_ID() {
		return OPTION_ID;
	}

	public void setOPTION_ID(int oPTION_ID) {
		this.OPTION_ID = oPTION_ID;
	}

	public String getFILENAME() {
		return FILENAME;
	}

	public void setFILENAME(String fILENAME) {
		this.FILENAME = fILENAME;
	}

	public long getFILESIZE() {
		return FILESIZE;
	}

	public void setFILESIZE(long fILESIZE) {
		this.FILESIZE = fILESIZE;
	}

	public boolean getIsEncrypted() {
		return isEncrypted;
	}

	public void setIsEncrypted(boolean isEncrypted) {
		this.isEncrypted = isEncrypted;
	}

	public int getAGENTID() {
		return AGENTID;
	}

	/**
	 * The parameter differs from the field only in letter case, so the bare AGENTID is the field.
	 */
	public void setAGENTID(int aGENTID) {
		AGENTID = aGENTID;
	}

}
