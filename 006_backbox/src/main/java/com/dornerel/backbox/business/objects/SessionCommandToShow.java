/*
 * Carries the same command fields as SessionCommand, but keeps conditions as a typed List of
 * ConditionObject instead of JSON text. toSessionCommand converts back by handing that list to the
 * SessionCommand constructor that serializes it into a JSON array string. The class has only
 * @XmlRootElement and no accessor type, so JAXB uses its default binding of public getter/setter
 * pairs, and property names come from accessors such as getCondition and getSleep rather than from
 * the private field names.
 */
package com.dornerel.backbox.business.objects;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SessionCommandToShow {

    private int ID;
    private int SESSION_ID;
    private int QUEUE;
    private String DESCRIPTION;
    private String COMMAND_TYPE;
    private String COMMAND;
    /**
     * Stays null until it is set. Through toSessionCommand, a null list becomes an empty CONDITION
     * string and an empty list becomes "[]".
     */
    private List<ConditionObject> condition = null;
    private String WAIT_FOR;
    private boolean saveFlag;
    private String SAVE_OUTPUT;
    private int TIMEOUT;
    private String ERROR_MESSAGE;
    private String OUTPUT_TYPE;
    private boolean statusFlag;
    private String STATUS;
    /**
     * Named sleep here but SLEEP in SessionCommand; toSessionCommand maps one onto the other by
     * position.
     */
    private int sleep;
    private boolean HIDE_OUTPUT;
    private boolean outputAppendToFile;

    public SessionCommandToShow() {
    }

    /**
     * All values are stored as passed, with no checks. Nulls and zero ids are kept as they are.
     */
    public SessionCommandToShow(int ID, int SESSION_ID, int QUEUE, String DESCRIPTION,
                                String COMMAND_TYPE, String COMMAND, List<ConditionObject> condition,
                                String CONDITION, String WAIT_FOR, boolean saveFlag, String SAVE_OUTPUT, int TIMEOUT,
                                String ERROR_MESSAGE, String OUTPUT_TYPE, boolean statusFlag,
                                String STATUS, int sleep, boolean HIDE_OUTPUT, boolean outputAppendToFile) {
        this.ID = ID;
        this.SESSION_ID = SESSION_ID;
        this.QUEUE = QUEUE;
        this.DESCRIPTION = DESCRIPTION;
        this.COMMAND_TYPE = COMMAND_TYPE;
        this.COMMAND = COMMAND;
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show up here too.
        this.condition = condition;
        this.WAIT_FOR = WAIT_FOR;
        this.saveFlag = saveFlag;
        this.SAVE_OUTPUT = SAVE_OUTPUT;
        this.TIMEOUT = TIMEOUT;
        this.ERROR_MESSAGE = ERROR_MESSAGE;
        this.OUTPUT_TYPE = OUTPUT_TYPE;
        this.statusFlag = statusFlag;
        this.STATUS = STATUS;
        this.sleep = sleep;
        this.HIDE_OUTPUT = HIDE_OUTPUT;
        this.outputAppendToFile = outputAppendToFile;
    }

    public int getID() {
        return ID;
    }

    /**
     * These setters take primitives, unlike SessionCommand's Integer setters, so null-to-0 mapping
     * does not happen on this side.
     */
    public void setID(int id) {
        this.ID = id;
    }

    public int getSESSION_ID() {
        return SESSION_ID;
    }

    public void setSESSION_ID(int SESSION_ID) {
        this.SESSION_ID = SESSION_ID;
    }

    public int getQUEUE() {
        return QUEUE;
    }

    public void setQUEUE(int QUEUE) {
        this.QUEUE = QUEUE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getCOMMAND_TYPE() {
        return COMMAND_TYPE;
    }

    public void setCOMMAND_TYPE(String COMMAND_TYPE) {
        this.COMMAND_TYPE = COMMAND_TYPE;
    }

    public String getCOMMAND() {
        return COMMAND;
    }

    public void setCOMMAND(String COMMAND) {
        this.COMMAND = COMMAND;
    }

    public List<ConditionObject> getCondition() {
        return condition;
    }

    /**
     * Replaces the stored reference; the list is not copied.
     */
    public void setCondition(List<ConditionObject> condition) {
        this.condition = condition;
    }

    public String getWAIT_FOR() {
        return WAIT_FOR;
    }

    public void setWAIT_FOR(String WAIT_FOR) {
        this.WAIT_FOR = WAIT_FOR;
    }

    public boolean isSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }

    public String getSAVE_OUTPUT() {
        return SAVE_OUTPUT;
    }

    public void setSAVE_OUTPUT(String SAVE_OUTPUT) {
        this.SAVE_OUTPUT = SAVE_OUTPUT;
    }

    public int getTIMEOUT() {
        return TIMEOUT;
    }

    public void setTIMEOUT(int TIMEOUT) {
        this.TIMEOUT = TIMEOUT;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }

    public String getOUTPUT_TYPE() {
        return OUTPUT_TYPE;
    }

    public void setOUTPUT_TYPE(String OUTPUT_TYPE) {
        this.OUTPUT_TYPE = OUTPUT_TYPE;
    }

    public boolean isStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public boolean isHIDE_OUTPUT() {
        return HIDE_OUTPUT;
    }

    public void setHIDE_OUTPUT(boolean HIDE_OUTPUT) {
        this.HIDE_OUTPUT = HIDE_OUTPUT;
    }

    public boolean isOutputAppendToFile() {
        return outputAppendToFile;
    }

    public void setOutputAppendToFile(boolean outputAppendToFile) {
        this.outputAppendToFile = outputAppendToFile;
    }

    public SessionCommand toSessionCommand() {

        // The condition list is serialized to JSON text at the moment of this call, so later
        // changes to the list do not affect the returned command. Its CONDITION passes through
        // getCONDITION unchanged only if the serialized text contains "operator"; otherwise
        // getCONDITION tries to wrap it again.
        SessionCommand sessionCommand = new SessionCommand(ID, SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE,
                COMMAND, condition, WAIT_FOR, saveFlag, SAVE_OUTPUT,
                TIMEOUT, ERROR_MESSAGE, OUTPUT_TYPE, statusFlag, STATUS,
                sleep, HIDE_OUTPUT, outputAppendToFile);

        return sessionCommand;
    }

    @Override
    public String toString() {
        // Prints the condition list through the list's own toString rather than as JSON.
        return "SessionCommandToShow{" +
                "ID=" + ID +
                ", SESSION_ID=" + SESSION_ID +
                ", QUEUE=" + QUEUE +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", COMMAND_TYPE='" + COMMAND_TYPE + '\'' +
                ", COMMAND='" + COMMAND + '\'' +
                ", condition=" + condition +
                ", WAIT_FOR='" + WAIT_FOR + '\'' +
                ", saveFlag=" + saveFlag +
                ", SAVE_OUTPUT='" + SAVE_OUTPUT + '\'' +
                ", TIMEOUT=" + TIMEOUT +
                ", ERROR_MESSAGE='" + ERROR_MESSAGE + '\'' +
                ", OUTPUT_TYPE='" + OUTPUT_TYPE + '\'' +
                ", statusFlag=" + statusFlag +
                ", STATUS='" + STATUS + '\'' +
                ", sleep=" + sleep +
                ", HIDE_OUTPUT=" + HIDE_OUTPUT +
                ", outputAppendToFile=" + outputAppendToFile +
                '}';
    }
}
