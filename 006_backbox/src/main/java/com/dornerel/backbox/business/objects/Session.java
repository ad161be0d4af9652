/*
 * A serializable data holder for one session's settings: numeric fields such as ID, QUEUE, PORT
 * and timeouts, and text fields such as NAME, PROMPT, an extra command, a password and local and
 * remote locations. The Integer setters turn a null argument into 0, so no int field is ever left
 * unset by a null. avoidNULLs_inStrings turns null text fields into empty strings. Validate checks
 * the fields in a fixed order and reports only the first failure, by overwriting ID with -100 and
 * NAME with a message. toString prints every field except the password, which it replaces with a
 * fixed literal.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.server.sanitization.HidePassword;

import java.io.Serializable;

public class Session implements Serializable {
    /**
     * Fixed explicitly so the serialized form keeps the same identity across builds; changing it
     * makes Java serialization reject earlier serialized instances with an InvalidClassException.
     */
    private static final long serialVersionUID = -7555246018895539613L;

    private int ID;
    private int OPTION_ID;
    private int QUEUE;
    private String NAME;
    private String PROMPT;
    private String EXTRACOMMAND;
    private String WAITFORAFTEREXTRA;
    /**
     * Carries the HidePassword annotation; the getter still returns the raw text, and toString
     * prints a fixed literal in its place.
     */
    @HidePassword
    private String WAITFORAFTEREXTRAPASSWORD;
    /**
     * These four USE_ values are stored as ints; their Integer setters turn null into 0, and
     * Validate passes each to NumbersOnlyValidator.
     */
    private int USE_USERNAME;
    private int USE_PASSWORD;
    private int USE_EXTRA_COMMAND;
    private int USE_EXTRA_PASSWORD;
    private int CONNECTION_TIMEOUT;
    private int DEFAULT_COMMAND_TIMEOUT;
    private String LOCAL_BACKUP_LOCATION;
    private String LOCAL_BACKUP_FILE;
    private String LOCAL_WORKING_LOCATION;
    private String REMOTE_BACKUP_LOCATION;
    private String REMOTE_BACKUP_FILE;
    private String REMOTE_WORKING_LOCATION;
    private String SNMP_BACKUP;
    private int UPLOAD_SUPPORTED;
    private int PORT;

    /**
     * None of the fields from here down are set by the 23-argument constructor, normalized by
     * avoidNULLs_inStrings, or checked by Validate; they change only through their own setters.
     */
    private String SESSION_TYPE;
    private int FAIL_BARRIER;
    private int monitorRunInterval;
    private String monitorIntervalType;
    private int severityAlert;
    private int solutionId;
    private String description;


    /**
     * The two constants differ only in the case of the first letter, so a case-sensitive equals
     * against one will not match the other; neither is read inside this class.
     */
    public static final String MONITOR_TYPE = "Monitor";
    public static final String AUTOMATION_TYPE_TYPE = "monitor";

    /**
     * Leaves every int at 0 and every String at null, so the setters can fill the object one field
     * at a time.
     */
    public Session() {
    }

    /**
     * Sets all 23 core fields in the order they are declared; SESSION_TYPE, FAIL_BARRIER, the
     * monitor fields, severityAlert, solutionId and description keep their defaults of 0 or null.
     */
    public Session(int ID, int OPTION_ID, int QUEUE, String NAME, String PROMPT, String EXTRACOMMAND, String WAITFORAFTEREXTRA, String WAITFORAFTEREXTRAPASSWORD, int USE_USERNAME, int USE_PASSWORD, int USE_EXTRA_COMMAND, int USE_EXTRA_PASSWORD, int CONNECTION_TIMEOUT, int DEFAULT_COMMAND_TIMEOUT, String LOCAL_BACKUP_LOCATION, String LOCAL_BACKUP_FILE, String LOCAL_WORKING_LOCATION, String REMOTE_BACKUP_LOCATION, String REMOTE_BACKUP_FILE, String REMOTE_WORKING_LOCATION, String SNMP_BACKUP, int UPLOAD_SUPPORTED, int PORT) {
        this.ID = ID;
        this.OPTION_ID = OPTION_ID;
        this.QUEUE = QUEUE;
        this.NAME = NAME;
        this.PROMPT = PROMPT;
        this.EXTRACOMMAND = EXTRACOMMAND;
        this.WAITFORAFTEREXTRA = WAITFORAFTEREXTRA;
        this.WAITFORAFTEREXTRAPASSWORD = WAITFORAFTEREXTRAPASSWORD;
        this.USE_USERNAME = USE_USERNAME;
        this.USE_PASSWORD = USE_PASSWORD;
        this.USE_EXTRA_COMMAND = USE_EXTRA_COMMAND;
        this.USE_EXTRA_PASSWORD = USE_EXTRA_PASSWORD;
        this.CONNECTION_TIMEOUT = CONNECTION_TIMEOUT;
        this.DEFAULT_COMMAND_TIMEOUT = DEFAULT_COMMAND_TIMEOUT;
        this.LOCAL_BACKUP_LOCATION = LOCAL_BACKUP_LOCATION;
        this.LOCAL_BACKUP_FILE = LOCAL_BACKUP_FILE;
        this.LOCAL_WORKING_LOCATION = LOCAL_WORKING_LOCATION;
        this.REMOTE_BACKUP_LOCATION = REMOTE_BACKUP_LOCATION;
        this.REMOTE_BACKUP_FILE = REMOTE_BACKUP_FILE;
        this.REMOTE_WORKING_LOCATION = REMOTE_WORKING_LOCATION;
        this.SNMP_BACKUP = SNMP_BACKUP;
        this.UPLOAD_SUPPORTED = UPLOAD_SUPPORTED;
        this.PORT = PORT;

    }

    public int getID() {
        return ID;
    }

    public int getOPTION_ID() {
        return OPTION_ID;
    }

    public int getQUEUE() {
        return QUEUE;
    }

    public String getNAME() {
        return NAME;
    }

    public String getPROMPT() {
        return PROMPT;
    }

    public String getEXTRACOMMAND() {
        return EXTRACOMMAND;
    }

    public String getWAITFORAFTEREXTRA() {
        return WAITFORAFTEREXTRA;
    }

    /**
     * Returns the stored password text unchanged; only toString hides it.
     */
    public String getWAITFORAFTEREXTRAPASSWORD() {
        return WAITFORAFTEREXTRAPASSWORD;
    }

    public int getUSE_USERNAME() {
        return USE_USERNAME;
    }

    public int getUSE_PASSWORD() {
        return USE_PASSWORD;
    }

    public int getUSE_EXTRA_COMMAND() {
        return USE_EXTRA_COMMAND;
    }

    public int getUSE_EXTRA_PASSWORD() {
        return USE_EXTRA_PASSWORD;
    }

    public int getCONNECTION_TIMEOUT() {
        return CONNECTION_TIMEOUT;
    }

    public int getDEFAULT_COMMAND_TIMEOUT() {
        return DEFAULT_COMMAND_TIMEOUT;
    }

    public String getLOCAL_BACKUP_LOCATION() {
        return LOCAL_BACKUP_LOCATION;
    }

    public String getLOCAL_BACKUP_FILE() {
        return LOCAL_BACKUP_FILE;
    }

    public String getLOCAL_WORKING_LOCATION() {
        return LOCAL_WORKING_LOCATION;
    }

    public String getREMOTE_WORKING_LOCATION() {
        return REMOTE_WORKING_LOCATION;
    }

    public String getREMOTE_BACKUP_LOCATION() {
        return REMOTE_BACKUP_LOCATION;
    }

    public String getREMOTE_BACKUP_FILE() {
        return REMOTE_BACKUP_FILE;
    }

    public String getSNMP_BACKUP() {
        return SNMP_BACKUP;
    }

    /**
     * get if upload is supported.
     *
     * @return upload supported flag
     */
    public int getUPLOAD_SUPPORTED() {
        return UPLOAD_SUPPORTED;
    }

    /**
     * The null check is needed because assigning a null Integer to the int field would throw a
     * NullPointerException when it is auto-unboxed; for example, setID(null) leaves ID at 0 and
     * setID(7) stores 7.
     */
    public void setID(Integer iD) {
        if (iD == null)
            ID = 0;
        else
            ID = iD;
    }

    public void setOPTION_ID(Integer oPTION_ID) {
        if (oPTION_ID == null)
            OPTION_ID = 0;
        else
            OPTION_ID = oPTION_ID;
    }

    public void setQUEUE(Integer qUEUE) {
        if (qUEUE == null)
            QUEUE = 0;
        else
            QUEUE = qUEUE;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public void setPROMPT(String PROMPT) {
        this.PROMPT = PROMPT;
    }

    public void setEXTRACOMMAND(String eXTRACOMMAND) {
        EXTRACOMMAND = eXTRACOMMAND;
    }

    public void setWAITFORAFTEREXTRA(String wAITFORAFTEREXTRA) {
        WAITFORAFTEREXTRA = wAITFORAFTEREXTRA;
    }

    public void setWAITFORAFTEREXTRAPASSWORD(String wAITFORAFTEREXTRAPASSWORD) {
        WAITFORAFTEREXTRAPASSWORD = wAITFORAFTEREXTRAPASSWORD;
    }

    public void setUSE_USERNAME(Integer uSE_USERNAME) {
        if (uSE_USERNAME == null)
            USE_USERNAME = 0;
        else
            USE_USERNAME = uSE_USERNAME;
    }

    public void setUSE_PASSWORD(Integer uSE_PASSWORD) {
        if (uSE_PASSWORD == null)
            USE_PASSWORD = 0;
        else
            USE_PASSWORD = uSE_PASSWORD;
    }

    public void setUSE_EXTRA_COMMAND(Integer uSE_EXTRA_COMMAND) {
        if (uSE_EXTRA_COMMAND == null)
            USE_EXTRA_COMMAND = 0;
        else
            USE_EXTRA_COMMAND = uSE_EXTRA_COMMAND;
    }

    public void setUSE_EXTRA_PASSWORD(Integer uSE_EXTRA_PASSWORD) {
        if (uSE_EXTRA_PASSWORD == null)
            USE_EXTRA_PASSWORD = 0;
        else
            USE_EXTRA_PASSWORD = uSE_EXTRA_PASSWORD;
    }

    /**
     * Both timeout setters follow the same null-to-0 rule, so a missing value and an explicit 0
     * cannot be told apart once stored; this class gives 0 no special meaning.
     */
    public void setCONNECTION_TIMEOUT(Integer CONNECTION_TIMEOUT) {
        if (CONNECTION_TIMEOUT == null)
            this.CONNECTION_TIMEOUT = 0;
        else
            this.CONNECTION_TIMEOUT = CONNECTION_TIMEOUT;
    }

    public void setDEFAULT_COMMAND_TIMEOUT(Integer DEFAULT_COMMAND_TIMEOUT) {
        if (DEFAULT_COMMAND_TIMEOUT == null)
            this.DEFAULT_COMMAND_TIMEOUT = 0;
        else
            this.DEFAULT_COMMAND_TIMEOUT = DEFAULT_COMMAND_TIMEOUT;
    }

    public void setLOCAL_BACKUP_LOCATION(String LOCAL_BACKUP_LOCATION) {
        this.LOCAL_BACKUP_LOCATION = LOCAL_BACKUP_LOCATION;
    }

    public void setLOCAL_BACKUP_FILE(String LOCAL_BACKUP_FILE) {
        this.LOCAL_BACKUP_FILE = LOCAL_BACKUP_FILE;
    }

    public void setREMOTE_WORKING_LOCATION(String REMOTE_WORKING_LOCATION) {
        this.REMOTE_WORKING_LOCATION = REMOTE_WORKING_LOCATION;
    }

    public void setLOCAL_WORKING_LOCATION(String LOCAL_WORKING_LOCATION) {
        this.LOCAL_WORKING_LOCATION = LOCAL_WORKING_LOCATION;
    }

    public void setREMOTE_BACKUP_LOCATION(String REMOTE_BACKUP_LOCATION) {
        this.REMOTE_BACKUP_LOCATION = REMOTE_BACKUP_LOCATION;
    }

    public void setREMOTE_BACKUP_FILE(String REMOTE_BACKUP_FILE) {
        this.REMOTE_BACKUP_FILE = REMOTE_BACKUP_FILE;
    }

    public void setSNMP_BACKUP(String sNMP_BACKUP) {
        SNMP_BACKUP = sNMP_BACKUP;
    }

    /**
     * The getter's Javadoc calls this value a flag, but any int is stored as given; only null is
     * changed, to 0.
     */
    public void setUPLOAD_SUPPORTED(Integer UPLOAD_SUPPORTED) {
        if (UPLOAD_SUPPORTED == null)
            this.UPLOAD_SUPPORTED = 0;
        else
            this.UPLOAD_SUPPORTED = UPLOAD_SUPPORTED;
    }

    public int getPORT() {
        return PORT;
    }

    /**
     * PORT follows the same null-to-0 rule, so a port read from a null column comes out as 0, and
     * Validate passes that 0 to NumbersOnlyValidator like any other port.
     */
    public void setPORT(Integer pORT) {
        if (pORT == null)
            PORT = 0;
        else
            PORT = pORT;
    }

    public String getSESSION_TYPE() {
        return SESSION_TYPE;
    }

    public void setSESSION_TYPE(String SESSION_TYPE) {
        this.SESSION_TYPE = SESSION_TYPE;
    }

    public int getFAIL_BARRIER() {
        return FAIL_BARRIER;
    }

    /**
     * FAIL_BARRIER gets the same null-to-0 guard even though, like the other fields from
     * SESSION_TYPE down, it is absent from the constructor and from Validate.
     */
    public void setFAIL_BARRIER(Integer FAIL_BARRIER) {
        if (FAIL_BARRIER == null)
            this.FAIL_BARRIER = 0;
        else
            this.FAIL_BARRIER = FAIL_BARRIER;
    }

    public int getMonitorRunInterval() {
        return monitorRunInterval;
    }

    /**
     * Unlike the setters above, this one and the severityAlert and solutionId setters take a
     * primitive int, so there is no null branch here; a caller passing a null Integer would fail
     * while unboxing at the call site.
     */
    public void setMonitorRunInterval(int monitorRunInterval) {
        this.monitorRunInterval = monitorRunInterval;
    }

    public String getMonitorIntervalType() {
        return monitorIntervalType;
    }

    public void setMonitorIntervalType(String monitorIntervalType) {
        this.monitorIntervalType = monitorIntervalType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSeverityAlert() {
        return severityAlert;
    }

    public void setSeverityAlert(int severityAlert) {
        this.severityAlert = severityAlert;
    }

    public int getSolutionId() {
        return solutionId;
    }

    public void setSolutionId(int solutionId) {
        this.solutionId = solutionId;
    }

    /**
     * replace null string fields of this session with empty strings.
     */
    public void avoidNULLs_inStrings() {
        // Only a null value is really changed: for example, a null SNMP_BACKUP becomes "", an
        // already empty one is reassigned "", and "abc" is left as it is.
        if (SNMP_BACKUP == null || SNMP_BACKUP.isEmpty()) {
            SNMP_BACKUP = "";
        }
        if (REMOTE_BACKUP_FILE == null || REMOTE_BACKUP_FILE.isEmpty()) {
            REMOTE_BACKUP_FILE = "";
        }

        if (REMOTE_BACKUP_LOCATION == null || REMOTE_BACKUP_LOCATION.isEmpty()) {
            REMOTE_BACKUP_LOCATION = "";
        }
        if (LOCAL_WORKING_LOCATION == null || LOCAL_WORKING_LOCATION.isEmpty()) {
            LOCAL_WORKING_LOCATION = "";
        }
        if (REMOTE_WORKING_LOCATION == null || REMOTE_WORKING_LOCATION.isEmpty()) {
            REMOTE_WORKING_LOCATION = "";
        }

        if (LOCAL_BACKUP_FILE == null || LOCAL_BACKUP_FILE.isEmpty()) {
            LOCAL_BACKUP_FILE = "";
        }

        if (LOCAL_BACKUP_LOCATION == null || LOCAL_BACKUP_LOCATION.isEmpty()) {
            LOCAL_BACKUP_LOCATION = "";
        }

        // The password field is normalized too, so after this call even the password getter
        // returns "" rather than null.
        if (WAITFORAFTEREXTRAPASSWORD == null || WAITFORAFTEREXTRAPASSWORD.isEmpty()) {
            WAITFORAFTEREXTRAPASSWORD = "";
        }
        if (WAITFORAFTEREXTRA == null || WAITFORAFTEREXTRA.isEmpty()) {
            WAITFORAFTEREXTRA = "";
        }
        if (EXTRACOMMAND == null || EXTRACOMMAND.isEmpty()) {
            EXTRACOMMAND = "";
        }
        // PROMPT and NAME are handled last; SESSION_TYPE, monitorIntervalType and description are
        // not touched here and can remain null.
        if (PROMPT == null || PROMPT.isEmpty()) {
            PROMPT = "";
        }
        if (NAME == null || NAME.isEmpty()) {
            NAME = "";
        }
    }

    /**
     * Validator for class. On the first invalid field, ID is set to -100 and
     * NAME holds the error message.
     *
     * @return this session
     */
    public Session Validate() {

        // ID is checked first, and any failure overwrites ID itself with -100, so the caller can
        // no longer read the original ID from this object.
        if (!Validation.NumbersOnlyValidator(ID)) {
            ID = -100;
            NAME = "Session ID is not valid";

            return this;
        }

        // OPTION_ID and QUEUE must pass the same numeric check as ID; the checks run in
        // declaration order, and each failing branch returns at once.
        if (!Validation.NumbersOnlyValidator(OPTION_ID)) {
            ID = -100;
            NAME = "Option id is not valid";

            return this;
        }

        if (!Validation.NumbersOnlyValidator(QUEUE)) {
            ID = -100;
            NAME = "Queue is not valid";

            return this;
        }


        // NAME is checked before anything writes to it here, so a NAME that fails is replaced by
        // the error message and the rest of the checks are skipped.
        if (!Validation.TextWithAllSpatialCharactersValidator(NAME)) {
            ID = -100;
            NAME = "Name contains illegal characters";

            return this;
        }


        // Worked example: if every check passes up to this point but PROMPT fails, ID becomes
        // -100, NAME becomes "Prompt contains illegal characters", and the extra command, paths,
        // flags and PORT are left unchecked.
        if (!Validation.TextWithAllSpatialCharactersValidator(PROMPT)) {
            ID = -100;
            NAME = "Prompt contains illegal characters";

            return this;
        }


        if (!Validation.TextWithAllSpatialCharactersValidator(EXTRACOMMAND)) {
            ID = -100;
            NAME = "Extra command contains illegal characters";

            return this;
        }


        if (!Validation.TextWithAllSpatialCharactersValidator(WAITFORAFTEREXTRA)) {
            ID = -100;
            NAME = "Wait for extra contains illegal characters";

            return this;
        }


        // The password goes through the same text validator as the plain text fields, so the same
        // character rules apply to it.
        if (!Validation.TextWithAllSpatialCharactersValidator(WAITFORAFTEREXTRAPASSWORD)) {
            ID = -100;
            NAME = "Wait for after extra password contains illegal characters";

            return this;
        }


        // The USE_ flags, the two timeouts, UPLOAD_SUPPORTED and PORT are all checked only with
        // NumbersOnlyValidator, so any range limits are whatever that validator enforces.
        if (!Validation.NumbersOnlyValidator(USE_USERNAME)) {
            ID = -100;
            NAME = "use username id is not valid";

            return this;
        }

        if (!Validation.NumbersOnlyValidator(USE_PASSWORD)) {
            ID = -100;
            NAME = "use password id is not valid";

            return this;
        }

        if (!Validation.NumbersOnlyValidator(USE_EXTRA_COMMAND)) {
            ID = -100;
            NAME = "use extra command id is not valid";

            return this;
        }


        if (!Validation.NumbersOnlyValidator(USE_EXTRA_PASSWORD)) {
            ID = -100;
            NAME = "use extra password id is not valid";

            return this;
        }


        if (!Validation.NumbersOnlyValidator(CONNECTION_TIMEOUT)) {
            ID = -100;
            NAME = "connection timeout id is not valid";

            return this;
        }

        if (!Validation.NumbersOnlyValidator(DEFAULT_COMMAND_TIMEOUT)) {
            ID = -100;
            NAME = "Default command timeout id is not valid";

            return this;
        }


        // The six local and remote location and file fields are checked with the text validator in
        // declaration order; a null reaches the validator as is unless avoidNULLs_inStrings ran
        // first.
        if (!Validation.TextWithAllSpatialCharactersValidator(LOCAL_BACKUP_LOCATION)) {
            ID = -100;
            NAME = "Local backup location contains illegal characters";

            return this;
        }


        if (!Validation.TextWithAllSpatialCharactersValidator(LOCAL_BACKUP_FILE)) {
            ID = -100;
            NAME = "Local backup file contains illegal characters";

            return this;
        }

        if (!Validation.TextWithAllSpatialCharactersValidator(LOCAL_WORKING_LOCATION)) {
            ID = -100;
            NAME = "Local working location contains illegal characters";

            return this;
        }


        if (!Validation.TextWithAllSpatialCharactersValidator(REMOTE_BACKUP_LOCATION)) {
            ID = -100;
            NAME = "Remote backup location contains illegal characters";

            return this;
        }


        if (!Validation.TextWithAllSpatialCharactersValidator(REMOTE_BACKUP_FILE)) {
            ID = -100;
            NAME = "Remote backup file contains illegal characters";

            return this;
        }

        if (!Validation.TextWithAllSpatialCharactersValidator(REMOTE_WORKING_LOCATION)) {
            ID = -100;
            NAME = "Remote working location contains illegal characters";

            return this;
        }


        // SNMP_BACKUP is the last text field checked; after it come only UPLOAD_SUPPORTED and
        // PORT.
        if (!Validation.TextWithAllSpatialCharactersValidator(SNMP_BACKUP)) {
            ID = -100;
            NAME = "SNMP backup contains illegal characters";

            return this;
        }


        if (!Validation.NumbersOnlyValidator(UPLOAD_SUPPORTED)) {
            ID = -100;
            NAME = "Upload supported id is not valid";

            return this;
        }

        if (!Validation.NumbersOnlyValidator(PORT)) {
            ID = -100;
            NAME = "Port supported id is not valid";

            return this;
        }

        // Reaching this line means every check passed and no field was changed. Because the same
        // instance is returned on every path, callers detect failure by testing for an ID of -100
        // and reading the message from NAME.
        return this;
    }


    @Override
    public String toString() {
        // String concatenation prints a null text field as the word null, while the password is
        // always replaced by the same literal whatever its stored value.
        return "Session{" +
                "ID=" + ID +
                ", OPTION_ID=" + OPTION_ID +
                ", QUEUE=" + QUEUE +
                ", NAME='" + NAME + '\'' +
                ", PROMPT='" + PROMPT + '\'' +
                ", EXTRACOMMAND='" + EXTRACOMMAND + '\'' +
                ", WAITFORAFTEREXTRA='" + WAITFORAFTEREXTRA + '\'' +
                ", WAITFORAFTEREXTRAPASSWORD='" + "safeway_blank" + '\'' +
                ", USE_USERNAME=" + USE_USERNAME +
                ", USE_PASSWORD=" + USE_PASSWORD +
                ", USE_EXTRA_COMMAND=" + USE_EXTRA_COMMAND +
                ", USE_EXTRA_PASSWORD=" + USE_EXTRA_PASSWORD +
                ", CONNECTION_TIMEOUT=" + CONNECTION_TIMEOUT +
                ", DEFAULT_COMMAND_TIMEOUT=" + DEFAULT_COMMAND_TIMEOUT +
                ", LOCAL_BACKUP_LOCATION='" + LOCAL_BACKUP_LOCATION + '\'' +
                ", LOCAL_BACKUP_FILE='" + LOCAL_BACKUP_FILE + '\'' +
                ", LOCAL_WORKING_LOCATION='" + LOCAL_WORKING_LOCATION + '\'' +
                ", REMOTE_BACKUP_LOCATION='" + REMOTE_BACKUP_LOCATION + '\'' +
                ", REMOTE_BACKUP_FILE='" + REMOTE_BACKUP_FILE + '\'' +
                ", REMOTE_WORKING_LOCATION='" + REMOTE_WORKING_LOCATION + '\'' +
                ", SNMP_BACKUP='" + SNMP_BACKUP + '\'' +
                ", UPLOAD_SUPPORTED=" + UPLOAD_SUPPORTED +
                ", PORT=" + PORT +
                ", SESSION_TYPE='" + SESSION_TYPE + '\'' +
                ", FAIL_BARRIER=" + FAIL_BARRIER +
                ", monitorRunInterval=" + monitorRunInterval +
                ", monitorIntervalType='" + monitorIntervalType + '\'' +
                ", severityAlert=" + severityAlert +
                ", solutionId=" + solutionId +
                ", description='" + description + '\'' +
                '}';
    }
}
