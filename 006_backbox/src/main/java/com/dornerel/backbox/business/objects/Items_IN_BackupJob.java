/*
 * Represents one item assigned to a backup job, pointing at the job by BACKUP_JOB_ID and at the
 * item by ITEM_ID, ITEM_TYPE and ITEM_NAME.
 */
package com.dornerel.backbox.business.objects;

public class Items_IN_BackupJob {
	/**
	 * The nested TYPE enum lists DEVICE and GROUP. ITEM_TYPE, however, is stored as a plain int,
	 * and this class does no conversion between the two.
	 */
	public enum TYPE{
		DEVICE,
		GROUP;
	}
	private int ID;
	private int BACKUP_JOB_ID;
	private int ITEM_TYPE;
	private int ITEM_ID;
	private String ITEM_NAME;
	
	public Items_IN_BackupJob() {
		
	}
	
	public Items_IN_BackupJob(int ID, int BACKUP_JOB_ID, int ITEM_TYPE, int ITEM_ID,
			String ITEM_NAME) {
		this.ID = ID;
		this.BACKUP_JOB_ID = BACKUP_JOB_ID;
		this.ITEM_TYPE = ITEM_TYPE;
		this.ITEM_ID = ITEM_ID;
		this.ITEM_NAME = ITEM_NAME;
	}
	
	/**
	 * This constructor omits ID, so ID stays 0 until setID is called.
	 */
	public Items_IN_BackupJob(int BACKUP_JOB_ID, int ITEM_TYPE, int ITEM_ID,
			String ITEM_NAME) {
		this.BACKUP_JOB_ID = BACKUP_JOB_ID;
		this.ITEM_TYPE = ITEM_TYPE;
		this.ITEM_ID = ITEM_ID;
		this.ITEM_NAME = ITEM_NAME;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getBACKUP_JOB_ID() {
		return BACKUP_JOB_ID;
	}

	public void setBACKUP_JOB_ID(int bACKUP_JOB_ID) {
		BACKUP_JOB_ID = bACKUP_JOB_ID;
	}

	public int getITEM_TYPE() {
		return ITEM_TYPE;
	}

	public void setITEM_TYPE(int iTEM_TYPE) {
		ITEM_TYPE = iTEM_TYPE;
	}

	public int getITEM_ID() {
		return ITEM_ID;
	}

	public void setITEM_ID(int iTEM_ID) {
		ITEM_ID = iTEM_ID;
	}

	public String getITEM_NAME() {
		return ITEM_NAME;
	}

	public void setITEM_NAME(String iTEM_NAME) {
		ITEM_NAME = iTEM_NAME;
	}

	@Override
	public String toString() {
		// All five fields are printed, with only ITEM_NAME quoted.
		return "Items_IN_BackupJob{" +
				"ID=" + ID +
				", BACKUP_JOB_ID=" + BACKUP_JOB_ID +
				", ITEM_TYPE=" + ITEM_TYPE +
				", ITEM_ID=" + ITEM_ID +
				", ITEM_NAME='" + ITEM_NAME + '\'' +
				'}';
	}
}
