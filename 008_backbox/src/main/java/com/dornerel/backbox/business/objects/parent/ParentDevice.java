/*
 * Holds the connection, credential, classification and monitoring attributes of one device as a
 * mutable object that Jackson reads from and writes to JSON, with most properties pinned to
 * upper-case keys such as "DEVICE_ID". An instance is built in one of three ways: by the
 * no-argument constructor followed by setters, which is the path Jackson takes; by one of three
 * positional constructors; or by copying another instance. No method validates or derives a value,
 * and each accessor reads or writes a single field. The object's state is therefore whatever the
 * last constructor or setter stored. toString prints most fields on one line, with the three
 * password fields and the SNMP community replaced by a fixed literal.
 */
package com.dornerel.backbox.business.objects.parent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

/**
 * Unknown JSON keys are skipped during deserialization instead of raising an error, so payloads
 * may carry extra keys without breaking reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParentDevice {

	/**
	 * Upper-case field names match the JSON keys that the annotated accessors declare. The fields
	 * are protected, so subclasses can read and write them directly without going through the
	 * setters.
	 */
	protected int DEVICE_ID;
	protected String DEVICE_NAME;
	protected int SITE_ID;
	/**
	 * The site, group and vendor names are filled only by their setters or from JSON. No
	 * constructor assigns them, the copy constructor does not carry them over, and toString leaves
	 * them out.
	 */
	protected String SITE_NAME;
	protected String HOST;
	protected int PORT;
	protected String USER_NAME;
	/**
	 * Held exactly as given. toString prints a fixed literal in its place, as it does for
	 * SU_PASSWORD, COMMAND_PASSWORD and SNMP_COMMUNITY.
	 */
	protected String PASSWORD;
	protected String PROMPT;
	protected String SU;
	protected String SU_PASSWORD;
	protected String SU_PROMPT;
	protected String COMMAND_USER_NAME;
	protected String COMMAND_PASSWORD;
	/**
	 * Because the field name starts with "is", its accessors are isDeviceHasConnectScript and
	 * setDeviceHasConnectScript. No constructor sets it, including the copy constructor, so it
	 * stays false until the setter runs.
	 */
	protected boolean isDeviceHasConnectScript;
	protected int GROUP_ID;
	protected String GROUP_NAME;
	protected int VENDOR_ID;
	protected String VENDOR_NAME;
	protected int PRODUCT_ID;
	protected int PRODUCT_VERSION_ID;
	protected int PRODUCT_OPTION_ID;
	/**
	 * Date is mutable and is stored and returned by reference. A caller that changes the Date it
	 * passed in, or got back, changes this device's value.
	 */
	protected Date LAST_BACKUPDATE;
	protected int LAST_BACKUP_ID;
	protected String AUTHENTICATION_TYPE;
	/**
	 * Only the no-argument constructor creates a fresh empty list. The other constructors and the
	 * setter store the caller's reference, and the 28-argument constructor leaves the field null.
	 */
	protected List<Integer> AUTHENTICATION_TEMPLATE_IDS;
	protected String SNMP_COMMUNITY;
	protected String SNMP_VERSION;
	/**
	 * An int that is 0 unless a constructor or the setter supplies another value.
	 */
	protected int DEBUG_MODE;
	protected String SERVER_IP;
	protected int AGENT_ID;
	protected String NAT_HOST;
	protected boolean BACKUP_SIZE_DEVIATION;
	protected boolean ENABLE_MONITOR;
	protected boolean ENABLE_COMPLIANCE;
	protected boolean ENABLE_ACCESS;
	/**
	 * Assigned only by the widest constructor, the copy constructor and its setter; it is null
	 * after any other constructor.
	 */
	protected String MONITOR_STATUS;
	protected String description;
	protected boolean discoverySnmpRespond;
	/**
	 * These are the only fields with initializers, so both start as empty strings under every
	 * constructor. That includes the copy constructor, which does not copy them from its source.
	 */
	protected String backupCustomField1="";
	protected String backupCustomField2="";
	/**
	 * Keyed by integer id. No constructor fills these maps, so they are null until their setters
	 * run. When written as JSON, Jackson turns the integer keys into strings.
	 */
	protected Map<Integer, String> deviceCustomFields;
	protected Map<Integer, String> optionCustomFields;
	/**
	 * Set only through its setter, since no constructor assigns it, so a new object holds 0.
	 */
	protected int agentGroupId;

	public int getAgentGroupId() {
		return agentGroupId;
	}

	public void setAgentGroupId(int agentGroupId) {
		this.agentGroupId = agentGroupId;
	}

	/**
	 * Jackson uses this constructor when deserializing and then calls the setter for each key
	 * present. Connection and credential fields start as "" and ids as 0, so a partly filled
	 * object returns "" rather than null for them. DEVICE_NAME, the three name fields,
	 * MONITOR_STATUS, LAST_BACKUPDATE, description and both custom-field maps stay null, and PORT
	 * stays 0.
	 */
	public ParentDevice (){
		this.SITE_ID = 0;
		this.HOST = "";
		this.GROUP_ID = 0;
		this.AGENT_ID = 0;
		this.VENDOR_ID = 0;
		this.PRODUCT_ID = 0;
		this.PRODUCT_VERSION_ID = 0;
		this.PRODUCT_OPTION_ID = 0;
		this.USER_NAME = "";
		this.PASSWORD = "";
		this.PROMPT = "";
		this.SU = "";
		this.SU_PASSWORD = "";
		this.SU_PROMPT = "";
		this.COMMAND_USER_NAME = "";
		this.COMMAND_PASSWORD = "";
		this.SNMP_COMMUNITY = "";
		this.SNMP_VERSION = "";
		this.AUTHENTICATION_TYPE = "";
		// Each new object gets its own empty list, so adding ids through the getter does not
		// affect other instances.
		this.AUTHENTICATION_TEMPLATE_IDS = new ArrayList<>();
		this.SERVER_IP = "";
		this.NAT_HOST = "";
		this.BACKUP_SIZE_DEVIATION = false;

	}

	/**
	 * Arguments are positional and ordered differently from the next two constructors. Here PORT
	 * comes before HOST, and SU_PASSWORD comes before PROMPT and SU. PROMPT, SU and SU_PASSWORD
	 * are all Strings, so a call that follows the other overload's order compiles but fills the
	 * wrong fields. MONITOR_STATUS is not assigned and stays null.
	 */
	public ParentDevice(int DEVICE_ID, String DEVICE_NAME, int SITE_ID, int PORT, String HOST, String USER_NAME,
                        String PASSWORD, String SU_PASSWORD, String PROMPT, String SU, String SU_PROMPT, String COMMAND_USER_NAME,
                        String COMMAND_PASSWORD, int GROUP_ID, int VENDOR_ID, int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID,
                        Date LAST_BACKUPDATE, int LAST_BACKUP_ID, String AUTHENTICATION_TYPE, List<Integer> AUTHENTICATION_TEMPLATE_IDS, String SNMP_COMMUNITY,
                        String SNMP_VERSION, int DEBUG_MODE, String SERVER_IP, int AGENT_ID, String NAT_HOST, boolean BACKUP_SIZE_DEVIATION,
                        boolean ENABLE_MONITOR, boolean ENABLE_COMPLIANCE, boolean ENABLE_ACCESS) {

        this.DEVICE_ID = DEVICE_ID;
        this.DEVICE_NAME = DEVICE_NAME;
        this.SITE_ID = SITE_ID;
        this.PORT = PORT;
        this.HOST = HOST;
        this.USER_NAME = USER_NAME;
        this.PASSWORD = PASSWORD;
        this.SU_PASSWORD = SU_PASSWORD;
        this.PROMPT = PROMPT;
        this.SU = SU;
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
        // Stores the caller's list rather than a copy, so later changes to that list show through
        // this device.
        this.AUTHENTICATION_TEMPLATE_IDS = AUTHENTICATION_TEMPLATE_IDS;
        this.SNMP_COMMUNITY = SNMP_COMMUNITY;
        this.SNMP_VERSION = SNMP_VERSION;
        this.DEBUG_MODE = DEBUG_MODE;
        this.SERVER_IP = SERVER_IP;
        this.AGENT_ID = AGENT_ID;
        this.NAT_HOST = NAT_HOST;
        this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;
        this.ENABLE_MONITOR = ENABLE_MONITOR;
        this.ENABLE_COMPLIANCE = ENABLE_COMPLIANCE;
        this.ENABLE_ACCESS = ENABLE_ACCESS;
    }

	/**
	 * Takes HOST before PORT, and PROMPT, SU, SU_PASSWORD in that order. It leaves
	 * AUTHENTICATION_TEMPLATE_IDS null, the three ENABLE_ flags false and MONITOR_STATUS null.
	 * Code that iterates the template ids after this constructor must set the list first.
	 */
	public ParentDevice(int DEVICE_ID, String DEVICE_NAME, int SITE_ID, String HOST, int PORT, String USER_NAME,
			String PASSWORD, String PROMPT, String SU, String SU_PASSWORD, String SU_PROMPT, String COMMAND_USER_NAME,
			String COMMAND_PASSWORD, int GROUP_ID, int VENDOR_ID, int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID,
			Date LAST_BACKUPDATE, int LAST_BACKUP_ID, String AUTHENTICATION_TYPE, String SNMP_COMMUNITY,
			String SNMP_VERSION, int DEBUG_MODE, String SERVER_IP, int AGENT_ID, String NAT_HOST, boolean BACKUP_SIZE_DEVIATION) {
		super();
		this.DEVICE_ID = DEVICE_ID;
		this.DEVICE_NAME = DEVICE_NAME;
		this.SITE_ID = SITE_ID;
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
		this.AGENT_ID = AGENT_ID;
		this.NAT_HOST = NAT_HOST;
		this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;
	}

	/**
	 * Uses the same argument order as the previous constructor, plus the template id list, the
	 * three ENABLE_ flags and MONITOR_STATUS. It does not set description, the discovery flag, the
	 * custom fields, the name fields or agentGroupId.
	 */
	public ParentDevice(int DEVICE_ID, String DEVICE_NAME, int SITE_ID, String HOST, int PORT, String USER_NAME,
						String PASSWORD, String PROMPT, String SU, String SU_PASSWORD, String SU_PROMPT, String COMMAND_USER_NAME,
						String COMMAND_PASSWORD, int GROUP_ID, int VENDOR_ID, int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID,
						Date LAST_BACKUPDATE, int LAST_BACKUP_ID, String AUTHENTICATION_TYPE, List<Integer> AUTHENTICATION_TEMPLATE_IDS, String SNMP_COMMUNITY,
						String SNMP_VERSION, int DEBUG_MODE, String SERVER_IP, int AGENT_ID, String NAT_HOST,
						boolean BACKUP_SIZE_DEVIATION, boolean ENABLE_MONITOR, boolean ENABLE_COMPLIANCE, boolean ENABLE_ACCESS,
						String MONITOR_STATUS) {
		super();
		this.DEVICE_ID = DEVICE_ID;
		this.DEVICE_NAME = DEVICE_NAME;
		this.SITE_ID = SITE_ID;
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
		this.AUTHENTICATION_TEMPLATE_IDS = AUTHENTICATION_TEMPLATE_IDS;
		this.SNMP_COMMUNITY = SNMP_COMMUNITY;
		this.SNMP_VERSION = SNMP_VERSION;
		this.DEBUG_MODE = DEBUG_MODE;
		this.SERVER_IP = SERVER_IP;
		this.AGENT_ID = AGENT_ID;
		this.NAT_HOST = NAT_HOST;
		this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;
		this.ENABLE_MONITOR = ENABLE_MONITOR;
		this.ENABLE_COMPLIANCE = ENABLE_COMPLIANCE;
		this.ENABLE_ACCESS = ENABLE_ACCESS;
		this.MONITOR_STATUS=MONITOR_STATUS;

	}

	/**
	 * Copies the fields that the positional constructors cover, and no others. The template id
	 * list and LAST_BACKUPDATE are shared by reference, so a change made through either object
	 * shows in the other. Fields not listed here keep their initial values rather than the
	 * source's. Passing null throws NullPointerException on the first read of device.
	 */
	public ParentDevice (ParentDevice device){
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
		this.AUTHENTICATION_TEMPLATE_IDS = device.AUTHENTICATION_TEMPLATE_IDS;
		this.SNMP_COMMUNITY = device.SNMP_COMMUNITY;
		this.SNMP_VERSION = device.SNMP_VERSION;
		this.DEBUG_MODE = device.DEBUG_MODE;
		this.SERVER_IP = device.SERVER_IP;
		this.AGENT_ID = device.AGENT_ID;
		this.NAT_HOST = device.NAT_HOST;
		this.BACKUP_SIZE_DEVIATION = device.BACKUP_SIZE_DEVIATION;
		this.ENABLE_MONITOR = device.ENABLE_MONITOR;
		this.ENABLE_COMPLIANCE = device.ENABLE_COMPLIANCE;
		this.ENABLE_ACCESS = device.ENABLE_ACCESS;
		this.MONITOR_STATUS=device.MONITOR_STATUS;
	}

	/**
	 * Not annotated, so Jackson takes the JSON name from the accessor name rather than an
	 * upper-case key.
	 */
	public boolean isDiscoverySnmpRespond() {
		return discoverySnmpRespond;
	}

	public void setDiscoverySnmpRespond(boolean discoverySnmpRespond) {
		this.discoverySnmpRespond = discoverySnmpRespond;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

    @JsonProperty("AGENT_ID")
    public int getAGENT_ID() {
        return AGENT_ID;
    }

    @JsonSetter("AGENT_ID")
    public void setAGENT_ID(int aGENT_ID) {
        this.AGENT_ID = aGENT_ID;
    }

    /**
     * Carries no key annotation, so this flag travels under Jackson's default name for the
     * accessor.
     */
    public boolean isDeviceHasConnectScript() {
		return isDeviceHasConnectScript;
	}

	public void setDeviceHasConnectScript(boolean deviceHasConnectScript) {
		isDeviceHasConnectScript = deviceHasConnectScript;
	}

	@JsonProperty("DEVICE_ID")
	public int getDEVICE_ID() {
		return DEVICE_ID;
	}

	@JsonSetter("DEVICE_ID")
	public void setDEVICE_ID(int dEVICE_ID) {
		this.DEVICE_ID = dEVICE_ID;
	}

	@JsonProperty("DEVICE_NAME")
	public String getDEVICE_NAME() {
		return DEVICE_NAME;
	}

	@JsonSetter("DEVICE_NAME")
	public void setDEVICE_NAME(String dEVICE_NAME) {
		this.DEVICE_NAME = dEVICE_NAME;
	}

	@JsonProperty("SITE_ID")
	public int getSITE_ID() {
		return SITE_ID;
	}

	@JsonSetter("SITE_ID")
	public void setSITE_ID(int sITE_ID) {
		this.SITE_ID = sITE_ID;
	}

	@JsonProperty("HOST")
	public String getHOST() {
		return HOST;
	}

	@JsonSetter("HOST")
	public void setHOST(String hOST) {
		this.HOST = hOST;
	}

	@JsonProperty("PORT")
	public int getPORT() {
		return PORT;
	}

	@JsonSetter("PORT")
	public void setPORT(int pORT) {
		this.PORT = pORT;
	}

	@JsonProperty("USER_NAME")
	public String getUSER_NAME() {
		return USER_NAME;
	}

	@JsonSetter("USER_NAME")
	public void setUSER_NAME(String uSER_NAME) {
		this.USER_NAME = uSER_NAME;
	}

	@JsonProperty("PASSWORD")
	public String getPASSWORD() {
		return PASSWORD;
	}

	@JsonSetter("PASSWORD")
	public void setPASSWORD(String pASSWORD) {
		this.PASSWORD = pASSWORD;
	}

	@JsonProperty("PROMPT")
	public String getPROMPT() {
		return PROMPT;
	}

	@JsonSetter("PROMPT")
	public void setPROMPT(String pROMPT) {
		this.PROMPT = pROMPT;
	}

	@JsonProperty("SU")
	public String getSU() {
		return SU;
	}

	@JsonSetter("SU")
	public void setSU(String sU) {
		this.SU = sU;
	}

	@JsonProperty("SU_PASSWORD")
	public String getSU_PASSWORD() {
		return SU_PASSWORD;
	}

	@JsonSetter("SU_PASSWORD")
	public void setSU_PASSWORD(String sU_PASSWORD) {
		this.SU_PASSWORD = sU_PASSWORD;
	}

	@JsonProperty("SU_PROMPT")
	public String getSU_PROMPT() {
		return SU_PROMPT;
	}

	@JsonSetter("SU_PROMPT")
	public void setSU_PROMPT(String sU_PROMPT) {
		this.SU_PROMPT = sU_PROMPT;
	}

	@JsonProperty("COMMAND_USER_NAME")
	public String getCOMMAND_USER_NAME() {
		return COMMAND_USER_NAME;
	}

	@JsonSetter("COMMAND_USER_NAME")
	public void setCOMMAND_USER_NAME(String cOMMAND_USER_NAME) {
		this.COMMAND_USER_NAME = cOMMAND_USER_NAME;
	}

	@JsonProperty("COMMAND_PASSWORD")
	public String getCOMMAND_PASSWORD() {
		return COMMAND_PASSWORD;
	}

	@JsonSetter("COMMAND_PASSWORD")
	public void setCOMMAND_PASSWORD(String cOMMAND_PASSWORD) {
		this.COMMAND_PASSWORD = cOMMAND_PASSWORD;
	}

	@JsonProperty("GROUP_ID")
	public int getGROUP_ID() {
		return GROUP_ID;
	}

	@JsonSetter("GROUP_ID")
	public void setGROUP_ID(int gROUP_ID) {
		this.GROUP_ID = gROUP_ID;
	}

	@JsonProperty("VENDOR_ID")
	public int getVENDOR_ID() {
		return VENDOR_ID;
	}

	@JsonSetter("VENDOR_ID")
	public void setVENDOR_ID(int vENDOR_ID) {
		this.VENDOR_ID = vENDOR_ID;
	}

	@JsonProperty("PRODUCT_ID")
	public int getPRODUCT_ID() {
		return PRODUCT_ID;
	}

	@JsonSetter("PRODUCT_ID")
	public void setPRODUCT_ID(int pRODUCT_ID) {
		this.PRODUCT_ID = pRODUCT_ID;
	}

	@JsonProperty("PRODUCT_VERSION_ID")
	public int getPRODUCT_VERSION_ID() {
		return PRODUCT_VERSION_ID;
	}

	@JsonSetter("PRODUCT_VERSION_ID")
	public void setPRODUCT_VERSION_ID(int pRODUCT_VERSION_ID) {
		this.PRODUCT_VERSION_ID = pRODUCT_VERSION_ID;
	}

	@JsonProperty("PRODUCT_OPTION_ID")
	public int getPRODUCT_OPTION_ID() {
		return PRODUCT_OPTION_ID;
	}

	@JsonSetter("PRODUCT_OPTION_ID")
	public void setPRODUCT_OPTION_ID(int pRODUCT_OPTION_ID) {
		this.PRODUCT_OPTION_ID = pRODUCT_OPTION_ID;
	}

	@JsonProperty("LAST_BACKUPDATE")
	public Date getLAST_BACKUPDATE() {
		return LAST_BACKUPDATE;
	}

	@JsonSetter("LAST_BACKUPDATE")
	public void setLAST_BACKUPDATE(Date lAST_BACKUPDATE) {
		this.LAST_BACKUPDATE = lAST_BACKUPDATE;
	}

	public int getLAST_BACKUP_ID() {
		return LAST_BACKUP_ID;
	}

	@JsonSetter("LAST_BACKUP_ID")
	public void setLAST_BACKUP_ID(int lAST_BACKUP_ID) {
		this.LAST_BACKUP_ID = lAST_BACKUP_ID;
	}

	@JsonProperty("AUTHENTICATION_TYPE")
	public String getAUTHENTICATION_TYPE() {
		return AUTHENTICATION_TYPE;
	}

	@JsonSetter("AUTHENTICATION_TYPE")
	public void setAUTHENTICATION_TYPE(String aUTHENTICATION_TYPE) {
		this.AUTHENTICATION_TYPE = aUTHENTICATION_TYPE;
	}

    /**
     * Returns the stored list itself, so callers that add or remove ids change this device. The
     * result is null after the 28-argument constructor or after a null argument to the setter.
     */
    public List<Integer> getAUTHENTICATION_TEMPLATE_IDS() {
        return AUTHENTICATION_TEMPLATE_IDS;
    }

    public void setAUTHENTICATION_TEMPLATE_IDS(List<Integer> AUTHENTICATION_TEMPLATE_IDS) {
        this.AUTHENTICATION_TEMPLATE_IDS = AUTHENTICATION_TEMPLATE_IDS;
    }

	@JsonProperty("SNMP_COMMUNITY")
	public String getSNMP_COMMUNITY() {
		return SNMP_COMMUNITY;
	}

	@JsonSetter("SNMP_COMMUNITY")
	public void setSNMP_COMMUNITY(String sNMP_COMMUNITY) {
		this.SNMP_COMMUNITY = sNMP_COMMUNITY;
	}

	@JsonProperty("SNMP_VERSION")
	public String getSNMP_VERSION() {
		return SNMP_VERSION;
	}

	@JsonSetter("SNMP_VERSION")
	public void setSNMP_VERSION(String sNMP_VERSION) {
		this.SNMP_VERSION = sNMP_VERSION;
	}

	@JsonProperty("DEBUG_MODE")
	public int getDEBUG_MODE() {
		return DEBUG_MODE;
	}

	@JsonSetter("DEBUG_MODE")
	public void setDEBUG_MODE(int dEBUG_MODE) {
		this.DEBUG_MODE = dEBUG_MODE;
	}

	@JsonProperty("SERVER_IP")
	public String getSERVER_IP() {
		return SERVER_IP;
	}

	@JsonSetter("SERVER_IP")
	public void setSERVER_IP(String sERVER_IP) {
		this.SERVER_IP = sERVER_IP;
	}

	@JsonProperty("NAT_HOST")
	public String getNAT_HOST() {
		return NAT_HOST;
	}

	@JsonSetter("NAT_HOST")
	public void setNAT_HOST(String nAT_HOST) {
		this.NAT_HOST = nAT_HOST;
	}

	/**
	 * Uses the "is" prefix while the ENABLE_ getters use "get". With the explicit annotation,
	 * Jackson treats either form as the accessor for the named key.
	 */
	@JsonProperty("BACKUP_SIZE_DEVIATION")
	public boolean isBACKUP_SIZE_DEVIATION() {
		return BACKUP_SIZE_DEVIATION;
	}

	@JsonSetter("BACKUP_SIZE_DEVIATION")
	public void setBACKUP_SIZE_DEVIATION(boolean BACKUP_SIZE_DEVIATION) {
		this.BACKUP_SIZE_DEVIATION = BACKUP_SIZE_DEVIATION;
	}

	/**
	 * A plain boolean, so a missing key leaves it false. It is false after the no-argument
	 * constructor and the 28-argument constructor.
	 */
	@JsonProperty("ENABLE_MONITOR")
	public boolean getENABLE_MONITOR() {
		return ENABLE_MONITOR;
	}

	@JsonSetter("ENABLE_MONITOR")
	public void setENABLE_MONITOR(boolean ENABLE_MONITOR) {
		this.ENABLE_MONITOR = ENABLE_MONITOR;
	}

	@JsonProperty("ENABLE_COMPLIANCE")
	public boolean getENABLE_COMPLIANCE() {
		return ENABLE_COMPLIANCE;
	}

	@JsonSetter("ENABLE_COMPLIANCE")
	public void setENABLE_COMPLIANCE(boolean ENABLE_COMPLIANCE) {
		this.ENABLE_COMPLIANCE = ENABLE_COMPLIANCE;
	}

	@JsonProperty("ENABLE_ACCESS")
	public boolean getENABLE_ACCESS() {
		return ENABLE_ACCESS;
	}

	@JsonSetter("ENABLE_ACCESS")
	public void setENABLE_ACCESS(boolean ENABLE_ACCESS) {
		this.ENABLE_ACCESS = ENABLE_ACCESS;
	}

	@JsonProperty("MONITOR_STATUS")
	public String getMONITOR_STATUS() {
		return MONITOR_STATUS;
	}

	@JsonSetter("MONITOR_STATUS")
	public void setMONITOR_STATUS(String MONITOR_STATUS) {
		this.MONITOR_STATUS = MONITOR_STATUS;
	}

	/**
	 * The JSON key "BACKUP_CUSTOM_FIELD_1" maps to the camel-case field backupCustomField1.
	 * Because the field name and the key differ, renaming the field must keep this annotation
	 * value. A null argument replaces the "" default with null.
	 */
	@JsonProperty("BACKUP_CUSTOM_FIELD_1")
	public String getBACKUP_CUSTOM_FIELD_1() {
		return backupCustomField1;
	}

	@JsonSetter("BACKUP_CUSTOM_FIELD_1")
	public void setBACKUP_CUSTOM_FIELD_1(String backupCustomField1) {
		this.backupCustomField1 = backupCustomField1;
	}

	/**
	 * Works the same way as BACKUP_CUSTOM_FIELD_1: the key and the field name differ, and the
	 * field starts as "".
	 */
	@JsonProperty("BACKUP_CUSTOM_FIELD_2")
	public String getBACKUP_CUSTOM_FIELD_2() {
		return backupCustomField2;
	}

	@JsonSetter("BACKUP_CUSTOM_FIELD_2")
	public void setBACKUP_CUSTOM_FIELD_2(String backupCustomField2) {
		this.backupCustomField2 = backupCustomField2;
	}

	@JsonProperty("SITE_NAME")
	public String getSITE_NAME() {
		return SITE_NAME;
	}

	@JsonSetter("SITE_NAME")
	public void setSITE_NAME(String SITE_NAME) {
		this.SITE_NAME = SITE_NAME;
	}

	@JsonProperty("GROUP_NAME")
	public String getGROUP_NAME() {
		return GROUP_NAME;
	}

	@JsonSetter("GROUP_NAME")
	public void setGROUP_NAME(String GROUP_NAME) {
		this.GROUP_NAME = GROUP_NAME;
	}

	@JsonProperty("VENDOR_NAME")
	public String getVENDOR_NAME() {
		return VENDOR_NAME;
	}

	@JsonSetter("VENDOR_NAME")
	public void setVENDOR_NAME(String VENDOR_NAME) {
		this.VENDOR_NAME = VENDOR_NAME;
	}

	/**
	 * Returns the live map, which is null until set. Changes made by the caller alter this
	 * device's custom fields.
	 */
	public Map<Integer, String> getDeviceCustomFields() {
		return deviceCustomFields;
	}

	public void setDeviceCustomFields(Map<Integer, String> deviceCustomFields) {
		this.deviceCustomFields = deviceCustomFields;
	}

	/**
	 * Like the device map, this returns the stored reference, which is null until the setter runs.
	 */
	public Map<Integer, String> getOptionCustomFields() {
		return optionCustomFields;
	}

	public void setOptionCustomFields(Map<Integer, String> optionCustomFields) {
		this.optionCustomFields = optionCustomFields;
	}

	/**
	 * Puts a fixed literal in place of PASSWORD, SU_PASSWORD, COMMAND_PASSWORD and SNMP_COMMUNITY,
	 * so those values never appear in the result. Every other printed field is shown as stored:
	 * null fields appear as "null", and LAST_BACKUPDATE uses Date's default text. SITE_NAME,
	 * GROUP_NAME and VENDOR_NAME are not included.
	 */
	@Override
	public String toString() {
		return "ParentDevice{" +
				"DEVICE_ID=" + DEVICE_ID +
				", DEVICE_NAME='" + DEVICE_NAME + '\'' +
				", SITE_ID=" + SITE_ID +
				", HOST='" + HOST + '\'' +
				", PORT=" + PORT +
				", USER_NAME='" + USER_NAME + '\'' +
				", PASSWORD='" + "safeway_blank" + '\'' +
				", PROMPT='" + PROMPT + '\'' +
				", SU='" + SU + '\'' +
				", SU_PASSWORD='" + "safeway_blank" + '\'' +
				", SU_PROMPT='" + SU_PROMPT + '\'' +
				", COMMAND_USER_NAME='" + COMMAND_USER_NAME + '\'' +
				", COMMAND_PASSWORD='" + "safeway_blank" + '\'' +
				", isDeviceHasConnectScript=" + isDeviceHasConnectScript +
				", GROUP_ID=" + GROUP_ID +
				", VENDOR_ID=" + VENDOR_ID +
				", PRODUCT_ID=" + PRODUCT_ID +
				", PRODUCT_VERSION_ID=" + PRODUCT_VERSION_ID +
				", PRODUCT_OPTION_ID=" + PRODUCT_OPTION_ID +
				", LAST_BACKUPDATE=" + LAST_BACKUPDATE +
				", LAST_BACKUP_ID=" + LAST_BACKUP_ID +
				", AUTHENTICATION_TYPE='" + AUTHENTICATION_TYPE + '\'' +
				", AUTHENTICATION_TEMPLATE_IDS=" + AUTHENTICATION_TEMPLATE_IDS +
				", SNMP_COMMUNITY='" + "safeway_blank" + '\'' +
				", SNMP_VERSION='" + SNMP_VERSION + '\'' +
				", DEBUG_MODE=" + DEBUG_MODE +
				", SERVER_IP='" + SERVER_IP + '\'' +
				", AGENT_ID=" + AGENT_ID +
				", NAT_HOST='" + NAT_HOST + '\'' +
				", BACKUP_SIZE_DEVIATION=" + BACKUP_SIZE_DEVIATION +
				", ENABLE_MONITOR=" + ENABLE_MONITOR +
				", ENABLE_COMPLIANCE=" + ENABLE_COMPLIANCE +
				", ENABLE_ACCESS=" + ENABLE_ACCESS +
				", MONITOR_STATUS='" + MONITOR_STATUS + '\'' +
				", description='" + description + '\'' +
				", discoverySnmpRespond=" + discoverySnmpRespond +
				", backupCustomField1='" + backupCustomField1 + '\'' +
				", backupCustomField2='" + backupCustomField2 + '\'' +
				", deviceCustomFields=" + deviceCustomFields +
				", optionCustomFields=" + optionCustomFields +
				", agentGroupId=" + agentGroupId +
				'}';
	}
}
