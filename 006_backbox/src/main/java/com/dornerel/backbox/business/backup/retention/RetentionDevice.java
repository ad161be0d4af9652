/*
 * Holds one device's connection, login, product and last-backup values together with its Retention
 * settings, as plain mutable state with no checks. An object is built empty, built from all 29
 * values in one positional constructor, or copied from another RetentionDevice. After that, every
 * field has a plain getter and setter. Nothing is validated or derived, so a value read back is
 * exactly the value last stored.
 */
package com.dornerel.backbox.business.backup.retention;

import com.dornerel.backbox.business.objects.Retention;

import java.util.Date;

public class RetentionDevice {
	private int DEVICE_ID;
	private String DEVICE_NAME;
	private int SITE_ID;
	private String HOST;
	private int PORT;
	private String USER_NAME;
	private String PASSWORD;
	private String PROMPT;
	private String SU;
	private String SU_PASSWORD;
	private String SU_PROMPT;
	private String COMMAND_USER_NAME;
	private String COMMAND_PASSWORD;
	private int GROUP_ID;
	private int VENDOR_ID;
	private int PRODUCT_ID;
	private int PRODUCT_VERSION_ID;
	private int PRODUCT_OPTION_ID;
	/**
	 * Stored and returned by reference; a Date is mutable, so a caller that changes it through
	 * setTime changes this device's value as well.
	 */
	private Date LAST_BACKUPDATE;
	private int LAST_BACKUP_ID;
	private String AUTHENTICATION_TYPE;
	private String SNMP_COMMUNITY;
	private String SNMP_VERSION;
	private int DEBUG_MODE;
	private String SERVER_IP;
	private int AGENT_ID;
	private String NAT_HOST;
	private boolean BACKUP_SIZE_DEVIATION;
	/**
	 * Held by reference; the copy constructor shares it rather than building a new Retention.
	 */
	private Retention retention;

	/**
	 * Leaves every int at 0, every String, the Date and retention at null, and
	 * BACKUP_SIZE_DEVIATION at false until setters fill them.
	 */
	public RetentionDevice() {
		super();
	}

	/**
	 * Arguments are positional and many share a type, so swapping two ints or two Strings, for
	 * example SITE_ID and PORT, still compiles but stores the values in the wrong fields. The
	 * parameter order follows the field declarations above, ending with retention.
	 */
	public RetentionDevice(int dEVICE_ID, String dEVICE_NAME, int sITE_ID, String hOST, int pORT, String uSER_NAME, String pASSWORD, String pROMPT, String sU, String sU_PASSWORD, String sU_PROMPT, String cOMMAND_USER_NAME, String cOMMAND_PASSWORD, int gROUP_ID, int vENDOR_ID, int pRODUCT_ID, int pRODUCT_VERSION_ID, int pRODUCT_OPTION_ID, Date lAST_BACKUPDATE, int lAST_BACKUP_ID, String aUTHENTICATION_TYPE, String sNMP_COMMUNITY, String sNMP_VERSION, int dEBUG_MODE, String sERVER_IP, int aGENT_ID, String nAT_HOST, boolean bACKUP_SIZE_DEVIATION, Retention retention) {
		super();
		DEVICE_ID = dEVICE_ID;
		DEVICE_NAME = dEVICE_NAME;
		SITE_ID = sITE_ID;
		HOST = hOST;
		PORT = pORT;
		USER_NAME = uSER_NAME;
		PASSWORD = pASSWORD;
		PROMPT = pROMPT;
		SU = sU;
		SU_PASSWORD = sU_PASSWORD;
		SU_PROMPT = sU_PROMPT;
		COMMAND_USER_NAME = cOMMAND_USER_NAME;
		COMMAND_PASSWORD = cOMMAND_PASSWORD;
		GROUP_ID = gROUP_ID;
		VENDOR_ID = vENDOR_ID;
		PRODUCT_ID = pRODUCT_ID;
		PRODUCT_VERSION_ID = pRODUCT_VERSION_ID;
		PRODUCT_OPTION_ID = pRODUCT_OPTION_ID;
		LAST_BACKUPDATE = lAST_BACKUPDATE;
		LAST_BACKUP_ID = lAST_BACKUP_ID;
		AUTHENTICATION_TYPE = aUTHENTICATION_TYPE;
		SNMP_COMMUNITY = sNMP_COMMUNITY;
		SNMP_VERSION = sNMP_VERSION;
		DEBUG_MODE = dEBUG_MODE;
		SERVER_IP = sERVER_IP;
		AGENT_ID = aGENT_ID;
		NAT_HOST = nAT_HOST;
		BACKUP_SIZE_DEVIATION = bACKUP_SIZE_DEVIATION;
		this.retention = retention;
	}

	/**
	 * Copies field by field, and the copy is shallow. Primitives and Strings are independent
	 * afterwards, but LAST_BACKUPDATE and retention point at the same objects as in device, so
	 * changing either object affects both. A null device throws NullPointerException on the first
	 * field read.
	 */
	public RetentionDevice(RetentionDevice device) {
		super();
		this.DEVICE_ID = device.DEVICE_ID;
		this.DEVICE_NAME = device.DEVICE_NAME;
		this.SITE_ID = device.SITE_ID;
		this.HOST = device.HOST;
		this.PORT = device.PORT;
		this.USER_NAME = device.USER_NAME;
		this.PASSWORD = device.PASSWORD;
		this.PROMPT = device.PROMPT;
		this.SU = device.SU;
		this.SU_PASSWORD = device.SU_PASSWORD;
		this.SU_PROMPT = device.SU_PROMPT;
		this.COMMAND_USER_NAME = device.COMMAND_USER_NAME;
		this.COMMAND_PASSWORD = device.COMMAND_PASSWORD;
		this.GROUP_ID = device.GROUP_ID;
		this.VENDOR_ID = device.VENDOR_ID;
		this.PRODUCT_ID = device.PRODUCT_ID;
		this.PRODUCT_VERSION_ID = device.PRODUCT_VERSION_ID;
		this.PRODUCT_OPTION_ID = device.PRODUCT_OPTION_ID;
		this.LAST_BACKUPDATE = device.LAST_BACKUPDATE;
		this.LAST_BACKUP_ID = device.LAST_BACKUP_ID;
		this.AUTHENTICATION_TYPE = device.AUTHENTICATION_TYPE;
		this.SNMP_COMMUNITY = device.SNMP_COMMUNITY;
		this.SNMP_VERSION = device.SNMP_VERSION;
		this.DEBUG_MODE = device.DEBUG_MODE;
		this.SERVER_IP = device.SERVER_IP;
		this.AGENT_ID = device.AGENT_ID;
		this.NAT_HOST = device.NAT_HOST;
		this.BACKUP_SIZE_DEVIATION = device.BACKUP_SIZE_DEVIATION;
		this.retention = device.retention;
	}


	/**
	 * Returns the held Retention itself, so changes made on it are seen by every RetentionDevice
	 * sharing that reference, copies included.
	 */
	public Retention getRetention() {
		return retention;
	}

	public void setRetention(Retention retention) {
		this.retention = retention;
	}

	public int getAGENT_ID() {
		return AGENT_ID;
	}
	
	public void setAGENT_ID(int aGENT_ID) {
		this.AGENT_ID = aGENT_ID;
	}
	
	public int getDEVICE_ID() {
		return DEVICE_ID;
	}
	
	public void setDEVICE_ID(int dEVICE_ID) {
		this.DEVICE_ID = dEVICE_ID;
	}
	
	public String getDEVICE_NAME() {
		return DEVICE_NAME;
	}
	
	public void setDEVICE_NAME(String dEVICE_NAME) {
		this.DEVICE_NAME = dEVICE_NAME;
	}
	
	public int getSITE_ID() {
		return SITE_ID;
	}
	
	public void setSITE_ID(int sITE_ID) {
		this.SITE_ID = sITE_ID;
	}
	
	public String getHOST() {
		return HOST;
	}

	public void setHOST(String hOST) {
		this.HOST = hOST;
	}

	public int getPORT() {
		return PORT;
	}

	public void setPORT(int pORT) {
		this.PORT = pORT;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String uSER_NAME) {
		this.USER_NAME = uSER_NAME;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String pASSWORD) {
		this.PASSWORD = pASSWORD;
	}

	public String getPROMPT() {
		return PROMPT;
	}

	public void setPROMPT(String pROMPT) {
		this.PROMPT = pROMPT;
	}

	public String getSU() {
		return SU;
	}

	public void setSU(String sU) {
		this.SU = sU;
	}

	public String getSU_PASSWORD() {
		return SU_PASSWORD;
	}

	public void setSU_PASSWORD(String sU_PASSWORD) {
		this.SU_PASSWORD = sU_PASSWORD;
	}

	public String getSU_PROMPT() {
		return SU_PROMPT;
	}

	public void setSU_PROMPT(String sU_PROMPT) {
		this.SU_PROMPT = sU_PROMPT;
	}

	public String getCOMMAND_USER_NAME() {
		return COMMAND_USER_NAME;
	}

	public void setCOMMAND_USER_NAME(String cOMMAND_USER_NAME) {
		this.COMMAND_USER_NAME = cOMMAND_USER_NAME;
	}

	public String getCOMMAND_PASSWORD() {
		return COMMAND_PASSWORD;
	}

	public void setCOMMAND_PASSWORD(String cOMMAND_PASSWORD) {
		this.COMMAND_PASSWORD = cOMMAND_PASSWORD;
	}

	public int getGROUP_ID() {
		return GROUP_ID;
	}

	public void setGROUP_ID(int gROUP_ID) {
		this.GROUP_ID = gROUP_ID;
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

	public int getPRODUCT_VERSION_ID() {
		return PRODUCT_VERSION_ID;
	}

	public void setPRODUCT_VERSION_ID(int pRODUCT_VERSION_ID) {
		this.PRODUCT_VERSION_ID = pRODUCT_VERSION_ID;
	}

	public int getPRODUCT_OPTION_ID() {
		return PRODUCT_OPTION_ID;
	}

	public void setPRODUCT_OPTION_ID(int pRODUCT_OPTION_ID) {
		this.PRODUCT_OPTION_ID = pRODUCT_OPTION_ID;
	}

	/**
	 * Returns the stored Date, not a copy.
	 */
	public Date getLAST_BACKUPDATE() {
		return LAST_BACKUPDATE;
	}

	/**
	 * Keeps the caller's Date reference, so later changes the caller makes to that Date show up
	 * here.
	 */
	public void setLAST_BACKUPDATE(Date lAST_BACKUPDATE) {
		this.LAST_BACKUPDATE = lAST_BACKUPDATE;
	}

	public int getLAST_BACKUP_ID() {
		return LAST_BACKUP_ID;
	}

	/**
	 * Stores the given value as LAST_BACKUP_ID, the field that getLAST_BACKUP_ID returns and that
	 * the copy constructor carries over.
	 */
	public void setLAST_BACKUP_ID(int lAST_BACKUP_STATUS) {
		this.LAST_BACKUP_ID = lAST_BACKUP_STATUS;
	}

	public String getAUTHENTICATION_TYPE() {
		return AUTHENTICATION_TYPE;
	}

	public void setAUTHENTICATION_TYPE(String aUTHENTICATION_TYPE) {
		this.AUTHENTICATION_TYPE = aUTHENTICATION_TYPE;
	}

	public String getSNMP_COMMUNITY() {
		return SNMP_COMMUNITY;
	}

	public void setSNMP_COMMUNITY(String sNMP_COMMUNITY) {
		this.SNMP_COMMUNITY = sNMP_COMMUNITY;
	}

	public String getSNMP_VERSION() {
		return SNMP_VERSION;
	}

	public void setSNMP_VERSION(String sNMP_VERSION) {
		this.SNMP_VERSION = sNMP_VERSION;
	}

	public int getDEBUG_MODE() {
		return DEBUG_MODE;
	}

	public void setDEBUG_MODE(int dEBUG_MODE) {
		this.DEBUG_MODE = dEBUG_MODE;
	}

	public String getSERVER_IP() {
		return SERVER_IP;
	}

	public void setSERVER_IP(String sERVER_IP) {
		// The parameter differs from the field only in letter case, so the bare name on the left
		// is the field.
		SERVER_IP = sERVER_IP;
	}

	public String getNAT_HOST() {
		return NAT_HOST;
	}

	public void setNAT_HOST(String nAT_HOST) {
		// As with SERVER_IP, the case difference lets the plain assignment reach the field.
		NAT_HOST = nAT_HOST;
	}

	/**
	 * Uses the is prefix that the JavaBeans convention allows for boolean properties.
	 */
	public boolean isBACKUP_SIZE_DEVIATION() {
		return BACKUP_SIZE_DEVIATION;
	}

	/**
	 * The parameter has the same name as the field, so this. is required; without it the value
	 * would go to the parameter and the field would keep its old value.
	 */
	public void setBACKUP_SIZE_DEVIATION(boolean BACKUP_SIZE_DEVIATION) {
		this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;
	}
}
