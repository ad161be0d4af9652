/*
 * Holds one device's record for display and sorting: its identity, site and group, connection and
 * login values, vendor and product ids, backup history and several status strings. Every
 * constructor except the empty one fills the same 30 core fields through the private init, whether
 * the values come loose, from another DeviceToShow or from a CustomReport; each constructor then
 * sets a few extra fields, and setters fill the rest. compareTo sorts by the column named in the
 * receiver's orderBy, so orderBy has to be set on the objects before a list of them is sorted.
 * getStrLastSuccessfulBackupDate formats the last successful backup using the date and time
 * formats held by the DateEntry from TimeAndDateManager. toString writes out every instance field.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.objects.reports.CustomReport;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * The ordering depends on each object's orderBy and returns 0 for many distinct devices, so it
 * suits sorting lists rather than keying sorted sets or maps, where devices that compare equal
 * would collapse into one entry.
 */
public class DeviceToShow implements Comparable<DeviceToShow> {
    public final static String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
    /**
     * The fields from DEVICE_ID down to AgentName are, in order, the 30 values that init assigns;
     * the fields after them are set only by particular constructors or by setters.
     */
    private int DEVICE_ID;
    private String DEVICE_NAME;
    /**
     * compareTo treats a SITE_ID of 0 or below as having no site when sorting by SITE_NAME.
     */
    private int SITE_ID;
    private String SITE_NAME;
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
    /**
     * compareTo treats a GROUP_ID of 0 or below as having no group when sorting by GroupName.
     */
    private int GROUP_ID;
    private int VENDOR_ID;
    private int PRODUCT_ID;
    private int PRODUCT_VERSION_ID;
    private int PRODUCT_OPTION_ID;
    private Date LAST_BACKUPDATE;
    private int LAST_BACKUP_ID;
    private String AUTHENTICATION_TYPE;
    private String SNMP_COMMUNITY;
    private String SNMP_VERSION;
    private int DEBUG_MODE;
    private String SERVER_IP;
    private String VendorName;
    private String GroupName;
    private String ProductTypeName;
    private String AgentName;
    private int AGENT_ID;
    private String NAT_HOST;
    /**
     * This is a boxed Boolean, so it stays null when a constructor does not set it, as with the
     * empty and CustomReport constructors.
     */
    private Boolean BACKUP_SIZE_DEVIATION;
    /**
     * This is read by compareTo on the receiver only. It is set by the first long constructor or
     * by setOrderBy, and it is not carried over by the copy constructor.
     */
    private String orderBy;
    private String backupSize;
    /**
     * The field initializer runs before every constructor body and no constructor overwrites it,
     * so each new object starts with "no" until setConfigurationChanged is called.
     */
    private String configurationChanged = "no";
    private String failureReason;
    /**
     * When this is null, getStrLastSuccessfulBackupDate returns "Never". Among the constructors,
     * only the one that takes lastSuccessfulBackupDate sets it.
     */
    private Date LAST_SUCCESSFUL_BACKUPDATE;
    private String allAssignedJobs;
    private String averageBackupSizr;
    private int isDiffer;
    private String productType;
    private String MONITOR_STATUS;
    private String COMPLIANCE_STATUS;
    /**
     * This stays null until setDeviceCustomFields is called, and no constructor copies it.
     */
    private Map<Integer, String> deviceCustomFields;
    private int agentGroupId;
    /**
     * This stays null until it is set. toString prints it with Arrays.toString, so its contents
     * appear rather than the array's identity.
     */
    private String[] compareExceptions;

    /**
     * Assigns the 30 shared fields by position. Many neighbouring parameters share a type (String
     * or int), so two swapped arguments at a call site still compile and put their values into the
     * wrong fields.
     */
    private void init(int DEVICE_ID, String DEVICE_NAME, int SITE_ID, String SITE_NAME, String HOST, int PORT,
                      String USER_NAME, String PASSWORD, String PROMPT, String SU, String SU_PASSWORD,
                      String SU_PROMPT, String COMMAND_USER_NAME, String COMMAND_PASSWORD, int GROUP_ID, int VENDOR_ID,
                      int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID, Date LAST_BACKUPDATE,
                      int LAST_BACKUP_ID, String AUTHENTICATION_TYPE, String SNMP_COMMUNITY, String SNMP_VERSION,
                      int DEBUG_MODE, String SERVER_IP, String vendorName, String groupName, String productTypeName,
                      String AgentName) {
	this.DEVICE_ID = DEVICE_ID;
	this.DEVICE_NAME = DEVICE_NAME;
	this.SITE_ID = SITE_ID;
	this.SITE_NAME = SITE_NAME;
	this.HOST = HOST;
	this.PORT = PORT;
	this.USER_NAME = USER_NAME;
	this.PASSWORD = PASSWORD;
	this.PROMPT = PROMPT;
	this.SU = SU;
	this.SU_PASSWORD = SU_PASSWORD;
	this.SU_PROMPT = SU_PROMPT;
	this.COMMAND_USER_NAME = COMMAND_USER_NAME;
	this.COMMAND_PASSWORD = COMMAND_PASSWORD;
	this.GROUP_ID = GROUP_ID;
	this.VENDOR_ID = VENDOR_ID;
	this.PRODUCT_ID = PRODUCT_ID;
	this.PRODUCT_VERSION_ID = PRODUCT_VERSION_ID;
	this.PRODUCT_OPTION_ID = PRODUCT_OPTION_ID;
	this.LAST_BACKUPDATE = LAST_BACKUPDATE;
	this.LAST_BACKUP_ID = LAST_BACKUP_ID;
	this.AUTHENTICATION_TYPE = AUTHENTICATION_TYPE;
	this.SNMP_COMMUNITY = SNMP_COMMUNITY;
	this.SNMP_VERSION = SNMP_VERSION;
	this.DEBUG_MODE = DEBUG_MODE;
	this.SERVER_IP = SERVER_IP;
	this.VendorName = vendorName;
	this.GroupName = groupName;
	this.ProductTypeName = productTypeName;
	this.AgentName = AgentName;
    }

    /**
     * Leaves every field at its Java default, apart from configurationChanged, which starts as
     * "no".
     */
    public DeviceToShow() {
    }

    /**
     * Besides the init fields, this stores AGENT_ID, NAT_HOST and orderBy, so these objects can be
     * sorted right away. Its parameters end AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, orderBy,
     * agentName, while the next constructor puts agentName before AGENT_ID; the overloads are told
     * apart only by these type sequences.
     */
    public DeviceToShow(int DEVICE_ID, String DEVICE_NAME, int SITE_ID, String SITE_NAME, String HOST, int PORT,
                        String USER_NAME, String PASSWORD, String PROMPT, String SU, String SU_PASSWORD,
                        String SU_PROMPT, String COMMAND_USER_NAME, String COMMAND_PASSWORD, int GROUP_ID,
                        int VENDOR_ID, int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID,
                        Date LAST_BACKUPDATE, int LAST_BACKUP_STATUS, String AUTHENTICATION_TYPE,
                        String SNMP_COMMUNITY, String SNMP_VERSION, int DEBUG_MODE, String SERVER_IP,
                        String vendorName, String groupName, String productTypeName, int AGENT_ID, String NAT_HOST,
                        Boolean BACKUP_SIZE_DEVIATION, String orderBy, String agentName) {
	init(DEVICE_ID, DEVICE_NAME, SITE_ID, SITE_NAME, HOST, PORT, USER_NAME, PASSWORD, PROMPT, SU, SU_PASSWORD,
		SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD, GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID,
		PRODUCT_OPTION_ID, LAST_BACKUPDATE, LAST_BACKUP_STATUS, AUTHENTICATION_TYPE, SNMP_COMMUNITY,
		SNMP_VERSION, DEBUG_MODE, SERVER_IP, vendorName, groupName, productTypeName, agentName);
	this.AGENT_ID = AGENT_ID;
	this.NAT_HOST = NAT_HOST;
	this.orderBy = orderBy;
    }

    /**
     * Stores AGENT_ID, NAT_HOST and BACKUP_SIZE_DEVIATION on top of init. orderBy stays null, so
     * compareTo returns 0 for this object until setOrderBy is called.
     */
    public DeviceToShow(int DEVICE_ID, String DEVICE_NAME, int SITE_ID, String SITE_NAME, String HOST, int PORT,
                        String USER_NAME, String PASSWORD, String PROMPT, String SU, String SU_PASSWORD,
                        String SU_PROMPT, String COMMAND_USER_NAME, String COMMAND_PASSWORD, int GROUP_ID,
                        int VENDOR_ID, int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID,
                        Date LAST_BACKUPDATE, int LAST_BACKUP_ID, String AUTHENTICATION_TYPE,
                        String SNMP_COMMUNITY, String SNMP_VERSION, int DEBUG_MODE, String SERVER_IP,
                        String VendorName, String GroupName, String ProductTypeName, String agentName, int AGENT_ID,
                        String NAT_HOST, Boolean BACKUP_SIZE_DEVIATION) {
	init(DEVICE_ID, DEVICE_NAME, SITE_ID, SITE_NAME, HOST, PORT, USER_NAME, PASSWORD, PROMPT, SU, SU_PASSWORD,
		SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD, GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID,
		PRODUCT_OPTION_ID, LAST_BACKUPDATE, LAST_BACKUP_ID, AUTHENTICATION_TYPE, SNMP_COMMUNITY, SNMP_VERSION,
		DEBUG_MODE, SERVER_IP, VendorName, GroupName, ProductTypeName, agentName);
	this.AGENT_ID = AGENT_ID;
	this.NAT_HOST = NAT_HOST;
	this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;
    }

    /**
     * Matches the previous constructor and also sets LAST_SUCCESSFUL_BACKUPDATE. Passing null here
     * makes getStrLastSuccessfulBackupDate return "Never".
     */
    public DeviceToShow(int DEVICE_ID, String DEVICE_NAME, int SITE_ID, String SITE_NAME, String HOST, int PORT,
                        String USER_NAME, String PASSWORD, String PROMPT, String SU, String SU_PASSWORD,
                        String SU_PROMPT, String COMMAND_USER_NAME, String COMMAND_PASSWORD, int GROUP_ID,
                        int VENDOR_ID, int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID,
                        Date LAST_BACKUPDATE, int LAST_BACKUP_ID, String AUTHENTICATION_TYPE,
                        String SNMP_COMMUNITY, String SNMP_VERSION, int DEBUG_MODE, String SERVER_IP,
                        String VendorName, String GroupName, String ProductTypeName, String agentName,
                        int AGENT_ID, String NAT_HOST, Boolean BACKUP_SIZE_DEVIATION, Date lastSuccessfulBackupDate) {
	init(DEVICE_ID, DEVICE_NAME, SITE_ID, SITE_NAME, HOST, PORT, USER_NAME, PASSWORD, PROMPT, SU, SU_PASSWORD,
		SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD, GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID,
		PRODUCT_OPTION_ID, LAST_BACKUPDATE, LAST_BACKUP_ID, AUTHENTICATION_TYPE, SNMP_COMMUNITY, SNMP_VERSION,
		DEBUG_MODE, SERVER_IP, VendorName, GroupName, ProductTypeName, agentName);
	this.AGENT_ID = AGENT_ID;
	this.NAT_HOST = NAT_HOST;
	this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;
	this.LAST_SUCCESSFUL_BACKUPDATE = lastSuccessfulBackupDate;
    }

    /**
     * Copies the 30 init fields plus AGENT_ID, NAT_HOST and BACKUP_SIZE_DEVIATION. orderBy,
     * LAST_SUCCESSFUL_BACKUPDATE and the other setter-only fields start at their defaults, so set
     * orderBy again before sorting copies. The Date fields are the same objects in both instances,
     * so mutating one Date shows through both.
     */
    public DeviceToShow(DeviceToShow deviceToShow) {
	init(deviceToShow.DEVICE_ID, deviceToShow.DEVICE_NAME,
		deviceToShow.SITE_ID, deviceToShow.SITE_NAME,
		deviceToShow.HOST, deviceToShow.PORT,
		deviceToShow.USER_NAME, deviceToShow.PASSWORD,
		deviceToShow.PROMPT, deviceToShow.SU,
		deviceToShow.SU_PASSWORD, deviceToShow.SU_PROMPT,
		deviceToShow.COMMAND_USER_NAME, deviceToShow.COMMAND_PASSWORD,
		deviceToShow.GROUP_ID, deviceToShow.VENDOR_ID,
		deviceToShow.PRODUCT_ID, deviceToShow.PRODUCT_VERSION_ID,
		deviceToShow.PRODUCT_OPTION_ID, deviceToShow.LAST_BACKUPDATE,
		deviceToShow.LAST_BACKUP_ID, deviceToShow.AUTHENTICATION_TYPE,
		deviceToShow.SNMP_COMMUNITY, deviceToShow.SNMP_VERSION,
		deviceToShow.DEBUG_MODE, deviceToShow.SERVER_IP,
		deviceToShow.VendorName, deviceToShow.GroupName,
		deviceToShow.getProductTypeName(), deviceToShow.getAgentName());
	this.AGENT_ID = deviceToShow.AGENT_ID;
	this.NAT_HOST = deviceToShow.NAT_HOST;
	this.BACKUP_SIZE_DEVIATION = deviceToShow.BACKUP_SIZE_DEVIATION;
    }

    /**
     * Reads the init values through the CustomReport getters and also sets AGENT_ID. NAT_HOST,
     * BACKUP_SIZE_DEVIATION and orderBy stay unset.
     */
    public DeviceToShow(CustomReport deviceToShow) {
	init(deviceToShow.getDEVICE_ID(), deviceToShow.getDEVICE_NAME(), deviceToShow.getSITE_ID(),
		deviceToShow.getSITE_NAME(), deviceToShow.getHOST(), deviceToShow.getPORT(),
		deviceToShow.getUSER_NAME(), deviceToShow.getPASSWORD(), deviceToShow.getPROMPT(),
		deviceToShow.getSU(), deviceToShow.getSU_PASSWORD(), deviceToShow.getSU_PROMPT(),
		deviceToShow.getCOMMAND_USER_NAME(), deviceToShow.getCOMMAND_PASSWORD(),
		deviceToShow.getGROUP_ID(), deviceToShow.getVENDOR_ID(), deviceToShow.getPRODUCT_ID(),
		deviceToShow.getPRODUCT_VERSION_ID(), deviceToShow.getPRODUCT_OPTION_ID(),
		deviceToShow.getLAST_BACKUPDATE(), deviceToShow.getLAST_BACKUP_ID(),
		deviceToShow.getAUTHENTICATION_TYPE(), deviceToShow.getSNMP_COMMUNITY(),
		deviceToShow.getSNMP_VERSION(), deviceToShow.getDEBUG_MODE(), deviceToShow.getSERVER_IP(),
		deviceToShow.getVendorName(), deviceToShow.getGroupName(), deviceToShow.getProductTypeName(),
		deviceToShow.getAgentName());
	this.AGENT_ID = deviceToShow.getAGENT_ID();
    }

    /**
     * Returns the map that is held, so changes made through the returned reference show in this
     * object.
     */
    public Map<Integer, String> getDeviceCustomFields() {
	return deviceCustomFields;
    }

    public void setDeviceCustomFields(Map<Integer, String> deviceCustomFields) {
	this.deviceCustomFields = deviceCustomFields;
    }

    public String[] getCompareExceptions() {
	return compareExceptions;
    }

    /**
     * Stores the caller's array reference as given, so later writes to that array show here as
     * well.
     */
    public void setCompareExceptions(String[] compareExceptions) {
	this.compareExceptions = compareExceptions;
    }

    public int getAGENT_ID() {
	return AGENT_ID;
    }

    public void setAGENT_ID(int AGENT_ID) {
	this.AGENT_ID = AGENT_ID;
    }

    public int getDEVICE_ID() {
	return DEVICE_ID;
    }

    public void setDEVICE_ID(int DEVICE_ID) {
	this.DEVICE_ID = DEVICE_ID;
    }

    public String getDEVICE_NAME() {
	return DEVICE_NAME;
    }

    public void setDEVICE_NAME(String DEVICE_NAME) {
	this.DEVICE_NAME = DEVICE_NAME;
    }

    public int getSITE_ID() {
	return SITE_ID;
    }

    public void setSITE_ID(int SITE_ID) {
	this.SITE_ID = SITE_ID;
    }

    public String getHOST() {
	return HOST;
    }

    public void setHOST(String HOST) {
	this.HOST = HOST;
    }

    public int getPORT() {
	return PORT;
    }

    public void setPORT(int PORT) {
	this.PORT = PORT;
    }

    public String getUSER_NAME() {
	return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
	this.USER_NAME = USER_NAME;
    }

    public String getPASSWORD() {
	return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
	this.PASSWORD = PASSWORD;
    }

    public String getPROMPT() {
	return PROMPT;
    }

    public void setPROMPT(String PROMPT) {
	this.PROMPT = PROMPT;
    }

    public String getSU() {
	return SU;
    }

    public void setSU(String SU) {
	this.SU = SU;
    }

    public String getSU_PASSWORD() {
	return SU_PASSWORD;
    }

    public void setSU_PASSWORD(String SU_PASSWORD) {
	this.SU_PASSWORD = SU_PASSWORD;
    }

    public String getSU_PROMPT() {
	return SU_PROMPT;
    }

    public void setSU_PROMPT(String SU_PROMPT) {
	this.SU_PROMPT = SU_PROMPT;
    }

    public String getCOMMAND_USER_NAME() {
	return COMMAND_USER_NAME;
    }

    public void setCOMMAND_USER_NAME(String COMMAND_USER_NAME) {
	this.COMMAND_USER_NAME = COMMAND_USER_NAME;
    }

    public String getCOMMAND_PASSWORD() {
	return COMMAND_PASSWORD;
    }

    public void setCOMMAND_PASSWORD(String COMMAND_PASSWORD) {
	this.COMMAND_PASSWORD = COMMAND_PASSWORD;
    }

    public int getGROUP_ID() {
	return GROUP_ID;
    }

    public void setGROUP_ID(int GROUP_ID) {
	this.GROUP_ID = GROUP_ID;
    }

    public int getVENDOR_ID() {
	return VENDOR_ID;
    }

    public void setVENDOR_ID(int VENDOR_ID) {
	this.VENDOR_ID = VENDOR_ID;
    }

    public int getPRODUCT_ID() {
	return PRODUCT_ID;
    }

    public void setPRODUCT_ID(int PRODUCT_ID) {
	this.PRODUCT_ID = PRODUCT_ID;
    }

    public int getPRODUCT_VERSION_ID() {
	return PRODUCT_VERSION_ID;
    }

    public void setPRODUCT_VERSION_ID(int PRODUCT_VERSION_ID) {
	this.PRODUCT_VERSION_ID = PRODUCT_VERSION_ID;
    }

    public int getPRODUCT_OPTION_ID() {
	return PRODUCT_OPTION_ID;
    }

    public void setPRODUCT_OPTION_ID(int PRODUCT_OPTION_ID) {
	this.PRODUCT_OPTION_ID = PRODUCT_OPTION_ID;
    }

    public Date getLAST_BACKUPDATE() {
	return LAST_BACKUPDATE;
    }

    public void setLAST_BACKUPDATE(Date LAST_BACKUPDATE) {
	this.LAST_BACKUPDATE = LAST_BACKUPDATE;
    }

    public int getLAST_BACKUP_ID() {
	return LAST_BACKUP_ID;
    }

    public void setLAST_BACKUP_ID(int LAST_BACKUP_STATUS) {
	this.LAST_BACKUP_ID = LAST_BACKUP_STATUS;
    }

    public String getAUTHENTICATION_TYPE() {
	return AUTHENTICATION_TYPE;
    }

    public void setAUTHENTICATION_TYPE(String AUTHENTICATION_TYPE) {
	this.AUTHENTICATION_TYPE = AUTHENTICATION_TYPE;
    }

    public String getSNMP_COMMUNITY() {
	return SNMP_COMMUNITY;
    }

    public void setSNMP_COMMUNITY(String SNMP_COMMUNITY) {
	this.SNMP_COMMUNITY = SNMP_COMMUNITY;
    }

    public String getSNMP_VERSION() {
	return SNMP_VERSION;
    }

    public void setSNMP_VERSION(String SNMP_VERSION) {
	this.SNMP_VERSION = SNMP_VERSION;
    }

    public int getDEBUG_MODE() {
	return DEBUG_MODE;
    }

    public void setDEBUG_MODE(int DEBUG_MODE) {
	this.DEBUG_MODE = DEBUG_MODE;
    }

    public String getSERVER_IP() {
	return SERVER_IP;
    }

    public void setSERVER_IP(String SERVER_IP) {
	this.SERVER_IP = SERVER_IP;
    }

    public String getVendorName() {
	return VendorName;
    }

    public void setVendorName(String vendorName) {
	VendorName = vendorName;
    }

    public String getGroupName() {
	return GroupName;
    }

    public void setGroupName(String groupName) {
	GroupName = groupName;
    }

    public String getProductTypeName() {
	return ProductTypeName;
    }

    public void setProductTypeName(String productTypeName) {
	ProductTypeName = productTypeName;
    }

    public String getSITE_NAME() {
	return SITE_NAME;
    }

    public void setSITE_NAME(String SITE_NAME) {
	this.SITE_NAME = SITE_NAME;
    }

    public String getNAT_HOST() {
	return NAT_HOST;
    }

    public void setNAT_HOST(String NAT_HOST) {
	this.NAT_HOST = NAT_HOST;
    }

    public Boolean getBACKUP_SIZE_DEVIATION() {
	return BACKUP_SIZE_DEVIATION;
    }

    public void setBACKUP_SIZE_DEVIATION(Boolean BACKUP_SIZE_DEVIATION) {
	this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;
    }

    public String getOrderBy() {
	return orderBy;
    }

    public void setOrderBy(String orderBy) {
	this.orderBy = orderBy;
    }

    public String getAllAssignedJobs() {
	return allAssignedJobs;
    }

    public void setAllAssignedJobs(String allAssignedJobs) {
	this.allAssignedJobs = allAssignedJobs;
    }

    public String getAverageBackupSizr() {
	return averageBackupSizr;
    }

    public void setAverageBackupSizr(String averageBackupSizr) {
	this.averageBackupSizr = averageBackupSizr;
    }

    public int getIsDiffer() {
	return isDiffer;
    }

    public void setIsDiffer(int isDiffer) {
	this.isDiffer = isDiffer;
    }

    /**
     * This is a separate field from ProductTypeName, and compareTo reads only ProductTypeName.
     */
    public String getProductType() {
	return productType;
    }

    public void setProductType(String productType) {
	this.productType = productType;
    }

    public String getMONITOR_STATUS() {
	return MONITOR_STATUS;
    }

    public void setMONITOR_STATUS(String MONITOR_STATUS) {
	this.MONITOR_STATUS = MONITOR_STATUS;
    }

    /**
     * Orders by the field named in this object's orderBy, ignoring case; the argument's orderBy is
     * never read. The name must match exactly, such as "HOST" or "VendorName". A null or unmatched
     * orderBy makes every pair compare equal, so a stable sort keeps the incoming order. Under site
     * or group ordering, devices whose SITE_ID or GROUP_ID is 0 or below sort before the others and
     * compare equal among themselves.
     */
    @Override
    public int compareTo(DeviceToShow o) {
	// Every branch that is not cut short by an empty or id check calls toLowerCase on both fields,
	// so the field being sorted must be non-null on both objects or a NullPointerException is
	// thrown.
	if ("ProductTypeName".equals(orderBy)) {
	    // An empty key sorts before any non-empty key, so empty names sort first. Two empty keys
	    // compare equal.
	    if ("".equals(ProductTypeName)) {
		return "".equals(o.getProductTypeName()) ? 0 : -1;
	    }
	    // Lower-casing both sides makes the order case-insensitive: "apple" comes before "Banana"
	    // because "apple" < "banana". When this side is non-empty and o's is "", the result is
	    // positive, which mirrors the -1 above and keeps the order symmetric.
	    return ProductTypeName.toLowerCase().compareTo(o.getProductTypeName().toLowerCase());
	} else if ("SITE_NAME".equals(orderBy)) {
	    // The id test runs before the name test, so a device with SITE_ID 0 sorts ahead of named
	    // sites even if its SITE_NAME is filled.
	    if (SITE_ID <= 0 || o.getSITE_ID() <= 0) {
		// Boolean.compare puts false before true. SITE_ID 0 against 7 gives compare(false, true) =
		// -1, and 0 against -3 gives compare(false, false) = 0.
		return Boolean.compare(SITE_ID > 0, o.getSITE_ID() > 0);
	    }
	    if ("".equals(SITE_NAME)) {
		return "".equals(o.getSITE_NAME()) ? 0 : -1;
	    }
	    // This is reached only when both ids are positive. The names are then compared the same
	    // way as the product type names.
	    return SITE_NAME.toLowerCase().compareTo(o.getSITE_NAME().toLowerCase());
	} else if ("GroupName".equals(orderBy)) {
	    // Group ordering follows the same id-then-name steps as site ordering. GROUP_ID -1 against
	    // 4 returns -1, so the device without a group sorts first.
	    if (GROUP_ID <= 0 || o.getGROUP_ID() <= 0) {
		return Boolean.compare(GROUP_ID > 0, o.getGROUP_ID() > 0);
	    }
	    if ("".equals(GroupName)) {
		return "".equals(o.getGroupName()) ? 0 : -1;
	    }
	    return GroupName.toLowerCase().compareTo(o.getGroupName().toLowerCase());
	} else if ("HOST".equals(orderBy)) {
	    if ("".equals(HOST)) {
		return "".equals(o.getHOST()) ? 0 : -1;
	    }
	    return HOST.toLowerCase().replace(".", "").compareTo(o.getHOST().toLowerCase().replace(".", ""));
	} else if ("DEVICE_NAME".equals(orderBy)) {
	    if ("".equals(DEVICE_NAME)) {
		return "".equals(o.getDEVICE_NAME()) ? 0 : -1;
	    }
	    // The device name is compared case-insensitively. A non-empty name against an empty one is
	    // positive.
	    return DEVICE_NAME.toLowerCase().compareTo(o.getDEVICE_NAME().toLowerCase());
	} else if ("VendorName".equals(orderBy)) {
	    if ("".equals(VendorName)) {
		return "".equals(o.getVendorName()) ? 0 : -1;
	    }
	    return VendorName.toLowerCase().compareTo(o.getVendorName().toLowerCase());
	} else {
	    return 0;
	}
    }

    public String getBackupSize() {
	return backupSize;
    }

    public void setBackupSize(String backupSize) {
	this.backupSize = backupSize;
    }

    public String getConfigurationChanged() {
	return configurationChanged;
    }

    public void setConfigurationChanged(String configurationChanged) {
	this.configurationChanged = configurationChanged;
    }

    public Date getLAST_SUCCESSFUL_BACKUPDATE() {
	return LAST_SUCCESSFUL_BACKUPDATE;
    }

    public void setLAST_SUCCESSFUL_BACKUPDATE(Date lastSuccessfulBackupdate) {
	LAST_SUCCESSFUL_BACKUPDATE = lastSuccessfulBackupdate;
    }

    public String getFailureReason() {
	return failureReason;
    }

    public void setFailureReason(String failureReason) {
	this.failureReason = failureReason;
    }

    /**
     * Builds a new SimpleDateFormat on each call from the DateEntry's date format and a 12- or
     * 24-hour time pattern, so no formatter object is shared between calls. When no successful
     * backup date is stored, it returns "Never" instead.
     */
    public String getStrLastSuccessfulBackupDate() {
	if (LAST_SUCCESSFUL_BACKUPDATE != null) {
	    // Both parts start empty so that a failure inside the try still leaves a usable pattern.
	    // If getDateEntry throws first, the pattern is just " ", and every date then formats as a
	    // single space.
	    String dateFormatToShow = "";
	    String timeFormatToShow = "";
	    try {
		DateEntry DateEntry = TimeAndDateManager.getDateEntry();
		// Slashes become dashes, spaces are removed and every D becomes d, because in
		// SimpleDateFormat D means day of year and d means day of month. For example, "MM/DD/yyyy"
		// becomes "MM-dd-yyyy".
		dateFormatToShow = DateEntry.getDATE_FORMAT().replace("/", "-").replace(" ", "").replace("D", "d");
		// Any TIME_FORMAT containing "12" selects hh with the a marker, giving 1 to 12 hours plus
		// AM/PM; any other value gives HH, which runs 0 to 23. A null DateEntry or TIME_FORMAT
		// throws a NullPointerException here, which the catch below handles.
		if (DateEntry.getTIME_FORMAT().contains("12")) //12 hr
		{
		    timeFormatToShow = "hh:mm:ss a";
		} else //24 hr
		{
		    timeFormatToShow = "HH:mm:ss";
		}
	    } catch (Exception e) {
		// The exception is printed to standard error and not rethrown, so the method still goes on
		// to format the date.
		e.printStackTrace();
	    }

	    // The pattern is the date part, one space, then the time part, for example "MM-dd-yyyy
	    // HH:mm:ss". An illegal pattern makes this constructor throw IllegalArgumentException;
	    // that happens outside the try, so it reaches the caller.
	    SimpleDateFormat sdf = new SimpleDateFormat(dateFormatToShow + " " + timeFormatToShow);
	    return sdf.format(LAST_SUCCESSFUL_BACKUPDATE);
	} else {
	    return "Never";
	}
    }

    public String getCOMPLIANCE_STATUS() {
	return COMPLIANCE_STATUS;
    }

    public void setCOMPLIANCE_STATUS(String COMPLIANCE_STATUS) {
	this.COMPLIANCE_STATUS = COMPLIANCE_STATUS;
    }

    public int getAgentGroupId() {
	return agentGroupId;
    }

    public void setAgentGroupId(int agentGroupId) {
	this.agentGroupId = agentGroupId;
    }

    public String getAgentName() {
	return AgentName;
    }

    public void setAgentName(String agentName) {
	AgentName = agentName;
    }

    @Override
    public String toString() {
	// Lists every instance field in declaration order and leaves out the static DATE_FORMAT_NOW.
	// Dates print through Date.toString rather than either format used above. A null String prints
	// as 'null' inside the quotes.
	return "DeviceToShow{" +
		"DEVICE_ID=" + DEVICE_ID +
		", DEVICE_NAME='" + DEVICE_NAME + '\'' +
		", SITE_ID=" + SITE_ID +
		", SITE_NAME='" + SITE_NAME + '\'' +
		", HOST='" + HOST + '\'' +
		", PORT=" + PORT +
		", USER_NAME='" + USER_NAME + '\'' +
		", PASSWORD='" + PASSWORD + '\'' +
		", PROMPT='" + PROMPT + '\'' +
		", SU='" + SU + '\'' +
		", SU_PASSWORD='" + SU_PASSWORD + '\'' +
		", SU_PROMPT='" + SU_PROMPT + '\'' +
		", COMMAND_USER_NAME='" + COMMAND_USER_NAME + '\'' +
		", COMMAND_PASSWORD='" + COMMAND_PASSWORD + '\'' +
		", GROUP_ID=" + GROUP_ID +
		", VENDOR_ID=" + VENDOR_ID +
		", PRODUCT_ID=" + PRODUCT_ID +
		", PRODUCT_VERSION_ID=" + PRODUCT_VERSION_ID +
		", PRODUCT_OPTION_ID=" + PRODUCT_OPTION_ID +
		", LAST_BACKUPDATE=" + LAST_BACKUPDATE +
		", LAST_BACKUP_ID=" + LAST_BACKUP_ID +
		", AUTHENTICATION_TYPE='" + AUTHENTICATION_TYPE + '\'' +
		", SNMP_COMMUNITY='" + SNMP_COMMUNITY + '\'' +
		", SNMP_VERSION='" + SNMP_VERSION + '\'' +
		", DEBUG_MODE=" + DEBUG_MODE +
		", SERVER_IP='" + SERVER_IP + '\'' +
		", VendorName='" + VendorName + '\'' +
		", GroupName='" + GroupName + '\'' +
		", ProductTypeName='" + ProductTypeName + '\'' +
		", AgentName='" + AgentName + '\'' +
		", AGENT_ID=" + AGENT_ID +
		", NAT_HOST='" + NAT_HOST + '\'' +
		", BACKUP_SIZE_DEVIATION=" + BACKUP_SIZE_DEVIATION +
		", orderBy='" + orderBy + '\'' +
		", backupSize='" + backupSize + '\'' +
		", configurationChanged='" + configurationChanged + '\'' +
		", failureReason='" + failureReason + '\'' +
		", LAST_SUCCESSFUL_BACKUPDATE=" + LAST_SUCCESSFUL_BACKUPDATE +
		", allAssignedJobs='" + allAssignedJobs + '\'' +
		", averageBackupSizr='" + averageBackupSizr + '\'' +
		", isDiffer=" + isDiffer +
		", productType='" + productType + '\'' +
		", MONITOR_STATUS='" + MONITOR_STATUS + '\'' +
		", COMPLIANCE_STATUS='" + COMPLIANCE_STATUS + '\'' +
		", deviceCustomFields=" + deviceCustomFields +
		", agentGroupId=" + agentGroupId +
		", compareExceptions=" + Arrays.toString(compareExceptions) +
		'}';
    }
}
