/*
 * Extends the inherited device record with a retention reference, its id and cloud vault
 * credentials, and adds a Validate step that checks the inherited fields one by one. Validate does
 * not throw. It marks failure by setting DEVICE_ID to -100 and putting a readable reason into
 * DEVICE_NAME, then returns the same object, so callers must test DEVICE_ID afterwards and read
 * the reason from DEVICE_NAME. The constructors mostly pass their arguments straight to
 * ParentDevice, and one of them fills only a few identifying and display fields. toString prints
 * the state but replaces the passwords and the SNMP community with a fixed literal.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.objects.parent.ParentDevice;
import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.cloudVaults.VaultCredentials;

import java.util.Date;
import java.util.List;

public class Device extends ParentDevice {

    /**
     * Stored separately from the retention object. Nothing in this class keeps the id and the
     * object in step, and the id defaults to 0.
     */
    private int retentionId;

    /**
     * Stays null until setRetention is called, so getRetention can return null.
     */
    private Retention retention = null;

    /**
     * Printed by toString under the key vaultCredentials, not cloudVault.
     */
    private VaultCredentials cloudVault;

    public Device() {
    }

    /**
     * Here PORT comes before HOST and SU_PASSWORD before PROMPT, while the overloads below take
     * HOST before PORT. Arguments must follow the order of the overload actually chosen.
     */
    public Device(int DEVICE_ID, String DEVICE_NAME, int SITE_ID,  int PORT, String HOST, String USER_NAME, String PASSWORD, String SU_PASSWORD, String PROMPT, String SU, String SU_PROMPT, String COMMAND_USER_NAME, String COMMAND_PASSWORD, int GROUP_ID, int VENDOR_ID, int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID, Date LAST_BACKUPDATE, int LAST_BACKUP_ID, String AUTHENTICATION_TYPE, List<Integer> AUTHENTICATION_TEMPLATE_IDS, String SNMP_COMMUNITY, String SNMP_VERSION, int DEBUG_MODE, String SERVER_IP, int AGENT_ID, String NAT_HOST, boolean BACKUP_SIZE_DEVIATION, boolean ENABLE_MONITOR, boolean ENABLE_COMPLIANCE, boolean ENABLE_ACCESS) {
        super(DEVICE_ID, DEVICE_NAME, SITE_ID, PORT, HOST, USER_NAME, PASSWORD, SU_PASSWORD, PROMPT, SU, SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD, GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID, PRODUCT_OPTION_ID, LAST_BACKUPDATE, LAST_BACKUP_ID, AUTHENTICATION_TYPE, AUTHENTICATION_TEMPLATE_IDS, SNMP_COMMUNITY, SNMP_VERSION, DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, ENABLE_MONITOR, ENABLE_COMPLIANCE, ENABLE_ACCESS);
    }


    /**
     * Takes no authentication template ids and no monitor, compliance or access flags. Whatever
     * those hold afterwards is decided by the ParentDevice constructor.
     */
    public Device(int DEVICE_ID, String DEVICE_NAME, int SITE_ID, String HOST, int PORT, String USER_NAME, String PASSWORD, String PROMPT, String SU, String SU_PASSWORD, String SU_PROMPT, String COMMAND_USER_NAME, String COMMAND_PASSWORD, int GROUP_ID, int VENDOR_ID, int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID, Date LAST_BACKUPDATE, int LAST_BACKUP_ID, String AUTHENTICATION_TYPE, String SNMP_COMMUNITY, String SNMP_VERSION, int DEBUG_MODE, String SERVER_IP, int AGENT_ID, String NAT_HOST, boolean BACKUP_SIZE_DEVIATION) {
        super(DEVICE_ID, DEVICE_NAME, SITE_ID, HOST, PORT, USER_NAME, PASSWORD, PROMPT, SU, SU_PASSWORD, SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD, GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID, PRODUCT_OPTION_ID, LAST_BACKUPDATE, LAST_BACKUP_ID, AUTHENTICATION_TYPE, SNMP_COMMUNITY, SNMP_VERSION, DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION);
    }

    /**
     * Fills only the id, name and host plus the group, site and vendor display names. The other
     * numeric fields keep Java defaults such as 0, so this form suits listings rather than
     * Validate.
     */
    public Device(int deviceId, String deviceName, String host, String groupName, String siteName, String vendorName) {
        this.DEVICE_ID = deviceId;
        this.DEVICE_NAME = deviceName;
        this.HOST = host;
        this.GROUP_NAME = groupName;
        this.SITE_NAME = siteName;
        this.VENDOR_NAME = vendorName;
    }


    /**
     * Same as the overload above, with MONITOR_STATUS added at the end.
     */
    public Device(int DEVICE_ID, String DEVICE_NAME, int SITE_ID, String HOST, int PORT, String USER_NAME, String PASSWORD, String PROMPT, String SU, String SU_PASSWORD, String SU_PROMPT, String COMMAND_USER_NAME, String COMMAND_PASSWORD, int GROUP_ID, int VENDOR_ID, int PRODUCT_ID, int PRODUCT_VERSION_ID, int PRODUCT_OPTION_ID, Date LAST_BACKUPDATE, int LAST_BACKUP_ID, String AUTHENTICATION_TYPE, List<Integer> AUTHENTICATION_TEMPLATE_IDS, String SNMP_COMMUNITY, String SNMP_VERSION, int DEBUG_MODE, String SERVER_IP, int AGENT_ID, String NAT_HOST, boolean BACKUP_SIZE_DEVIATION, boolean ENABLE_MONITOR, boolean ENABLE_COMPLIANCE, boolean ENABLE_ACCESS, String MONITOR_STATUS) {
        super(DEVICE_ID, DEVICE_NAME, SITE_ID, HOST, PORT, USER_NAME, PASSWORD, PROMPT, SU, SU_PASSWORD, SU_PROMPT, COMMAND_USER_NAME, COMMAND_PASSWORD, GROUP_ID, VENDOR_ID, PRODUCT_ID, PRODUCT_VERSION_ID, PRODUCT_OPTION_ID, LAST_BACKUPDATE, LAST_BACKUP_ID, AUTHENTICATION_TYPE, AUTHENTICATION_TEMPLATE_IDS, SNMP_COMMUNITY, SNMP_VERSION, DEBUG_MODE, SERVER_IP, AGENT_ID, NAT_HOST, BACKUP_SIZE_DEVIATION, ENABLE_MONITOR, ENABLE_COMPLIANCE, ENABLE_ACCESS, MONITOR_STATUS);
    }

    /**
     * The copy is made entirely by the ParentDevice copy constructor. The fields declared in this
     * class (retention, retentionId, cloudVault) are not copied here.
     */
    public Device(Device device) {
        super(device);
    }

    /**
     * Each check that fails sets DEVICE_ID to -100, writes its message into DEVICE_NAME and
     * returns immediately. Only the first problem is reported, and a valid device keeps both
     * fields unchanged. HOST, PASSWORD, SU, SU_PASSWORD and NAT_HOST are not examined. Reordering
     * the checks changes which message a device with several bad fields receives.
     */
    public Device Validate() {
        // The name, the user name and the command credentials use the validator without
        // apostrophes. Prompts, the SNMP fields and the server IP use the all-characters
        // validator, and the authentication type uses the plain one.
        if(!Validation.TextValidatorWithoutApos(DEVICE_NAME)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "Device name contains illegal characters";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(SITE_ID)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in site";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(PORT)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in port";
            return this;
        }

        if(!Validation.TextValidatorWithoutApos(USER_NAME)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in user name";
            return this;
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(PROMPT)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in prompt";
            return this;
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(SU_PROMPT)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in SU prompt";
            return this;
        }

        if(!Validation.TextValidatorWithoutApos(COMMAND_USER_NAME)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in command user name";
            return this;
        }

        if(!Validation.TextValidatorWithoutApos(COMMAND_PASSWORD)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in command password";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(GROUP_ID)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in group id";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(VENDOR_ID)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in vendor id";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(PRODUCT_ID)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in product id";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(PRODUCT_VERSION_ID)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in version id";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(PRODUCT_OPTION_ID)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in option id";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(LAST_BACKUP_ID)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in last backup status";
            return this;
        }

        if(!Validation.TextValidator(AUTHENTICATION_TYPE)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in authentication type";
            return this;
        }

        // Each Integer is unboxed to int, so the list and its elements must be non-null for this
        // loop to run. An empty list passes with no check at all.
        for(int authTemplateId : AUTHENTICATION_TEMPLATE_IDS) {
            if(!Validation.NumbersOnlyValidator(authTemplateId)) {
                DEVICE_ID = -100;
                DEVICE_NAME = "illegal characters in authentication template id";
                return this;
            }
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(SNMP_COMMUNITY)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in SNMP community";
            return this;
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(SNMP_VERSION)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in SNMP version";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(DEBUG_MODE)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in debug mode";
            return this;
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(SNMP_VERSION)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in SNMP version";
            return this;
        }

        // The check is skipped when SERVER_IP is null, empty or exactly "-1". For example, "-1"
        // passes untouched, while any other non-empty value must satisfy the all-characters
        // validator.
        if(SERVER_IP != null && !SERVER_IP.isEmpty() && !SERVER_IP.equals("-1") && !Validation.TextWithAllSpatialCharactersValidator(SERVER_IP)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in server ip";
            return this;
        }

        if(!Validation.NumbersOnlyValidator(AGENT_ID)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in agent id";
            return this;
        }

        // agentGroupId is inherited and set by none of the constructors shown, so its value here
        // comes from ParentDevice or a setter.
        if(!Validation.NumbersOnlyValidator(agentGroupId)) {
            DEVICE_ID = -100;
            DEVICE_NAME = "illegal characters in agent group id";
            return this;
        }

        // A cross-field rule rather than a character check. VENDOR_ID -17 with SITE_ID 3 is
        // rejected, while VENDOR_ID -17 with SITE_ID 0 passes, and so does any other vendor with
        // any site.
        if (VENDOR_ID == -17 && SITE_ID > 0) {
            DEVICE_ID = -100;
            DEVICE_NAME = "cannot assign vendor BackBox to site";
            return this;
        }

        // Reached only when every check passed. The object is returned unchanged, so DEVICE_ID
        // keeps its real value.
        return this;
    }

    public VaultCredentials getCloudVault() {
        return cloudVault;
    }

    public void setCloudVault(VaultCredentials cloudVault) {
        this.cloudVault = cloudVault;
    }

    public int getRetentionId() {
        return retentionId;
    }

    public void setRetentionId(int retentionId) {
        this.retentionId = retentionId;
    }

    public Retention getRetention() {
        return retention;
    }

    public void setRetention(Retention retention) {
        this.retention = retention;
    }

    @Override
    public String toString() {
        // PASSWORD, SU_PASSWORD, COMMAND_PASSWORD and SNMP_COMMUNITY are replaced by a fixed
        // literal, so their real values never reach this output. Every other field, including
        // USER_NAME and COMMAND_USER_NAME, is printed as held. retention and cloudVault are
        // printed through their own toString.
        return "Device{" +
                "retentionId=" + retentionId +
                ", retention=" + retention +
                ", DEVICE_ID=" + DEVICE_ID +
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
                ", MONITOR_STATUS='" + MONITOR_STATUS + '\'' +
                ", description='" + description + '\'' +
                ", discoverySnmpRespond=" + discoverySnmpRespond +
                ", backupCustomField1='" + backupCustomField1 + '\'' +
                ", backupCustomField2='" + backupCustomField2 + '\'' +
                ", deviceCustomFields=" + deviceCustomFields +
                ", optionCustomFields=" + optionCustomFields +
                ", agentGroupId=" + agentGroupId +
                ", vaultCredentials=" + cloudVault +
                '}';
    }
}
