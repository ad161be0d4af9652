/*
 * Holds one command step of a session as a record that can be bound by JAXB and serialized by
 * Java, with its conditions kept as JSON text in CONDITION. Callers either pass that text directly
 * to the first constructor, or pass a list of ConditionObject to the second constructor, which
 * serializes the list into a JSON array string. On each read, getCONDITION turns a stored single
 * condition object into an array that carries an operator entry, and leaves other values as they
 * are. compareTo orders instances by QUEUE alone, so sorting a list puts commands in ascending
 * QUEUE order.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.commons.StringUtils;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import net.sf.json.JSONArray;
import net.sf.json.JSONSerializer;

import org.apache.log4j.Logger;

/**
 * This class defines session commands related fields.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SessionCommand implements Serializable, Comparable<SessionCommand> {

    private static final long serialVersionUID = 5489894732652909300L;
    /**
     * Only the fallback path of getCONDITION uses this logger.
     */
    private static final Logger logger = Logger.getLogger(SessionCommand.class);

    /**
     * With FIELD access, JAXB binds these private fields directly under their declared names, so
     * renaming a field changes the marshalled element name, and JAXB does not call getters such as
     * getCONDITION during marshalling.
     */
    private int ID;
    private int SESSION_ID;
    private int QUEUE;
    private String DESCRIPTION;
    private String COMMAND_TYPE;
    private String COMMAND;
    /**
     * JSON text: empty, an array of condition objects, or a single object that getCONDITION wraps
     * on read.
     */
    private String CONDITION;
    private String WAIT_FOR;
    private boolean saveFlag;
    private String SAVE_OUTPUT;
    private int TIMEOUT;
    private String ERROR_MESSAGE;
    private String OUTPUT_TYPE;
    private boolean statusFlag;
    private String STATUS;
    private int SLEEP;
    private boolean HIDE_OUTPUT;
    private boolean outputAppendToFile;

    public SessionCommand() {
    }

    /**
     * Stores CONDITION verbatim. The trailing parameters come in the order HIDE_OUTPUT, SLEEP,
     * statusFlag, saveFlag, which differs from the list-taking constructor, so check the positions
     * when moving a call from one overload to the other.
     */
    public SessionCommand(int ID, int SESSION_ID, int QUEUE,
                          String DESCRIPTION, String COMMAND_TYPE,
                          String COMMAND, String CONDITION, String WAIT_FOR,
                          String SAVE_OUTPUT, int TIMEOUT, String ERROR_MESSAGE,
                          String OUTPUT_TYPE, String STATUS,
                          boolean HIDE_OUTPUT, int SLEEP, boolean statusFlag,
                          boolean saveFlag, boolean outputAppendToFile) {
        super();
        this.ID = ID;
        this.SESSION_ID = SESSION_ID;
        this.QUEUE = QUEUE;
        this.DESCRIPTION = DESCRIPTION;
        this.COMMAND_TYPE = COMMAND_TYPE;
        this.COMMAND = COMMAND;
        this.CONDITION = CONDITION;
        this.WAIT_FOR = WAIT_FOR;
        this.SAVE_OUTPUT = SAVE_OUTPUT;
        this.TIMEOUT = TIMEOUT;
        this.ERROR_MESSAGE = ERROR_MESSAGE;
        this.OUTPUT_TYPE = OUTPUT_TYPE;
        this.STATUS = STATUS;
        this.HIDE_OUTPUT = HIDE_OUTPUT;
        this.SLEEP = SLEEP;
        this.statusFlag = statusFlag;
        this.saveFlag = saveFlag;
        this.outputAppendToFile = outputAppendToFile;
    }

    /**
     * Its parameter order matches SessionCommandToShow.toSessionCommand: saveFlag comes before
     * SAVE_OUTPUT, and statusFlag, STATUS, sleep, HIDE_OUTPUT, outputAppendToFile come last.
     */
    public SessionCommand(int ID, int SESSION_ID, int QUEUE,
                          String DESCRIPTION, String COMMAND_TYPE,
                          String COMMAND, List<ConditionObject> conditionObjectList,
                          String WAIT_FOR, boolean saveFlag,
                          String SAVE_OUTPUT, int TIMEOUT, String ERROR_MESSAGE,
                          String OUTPUT_TYPE, boolean statusFlag, String STATUS,
                          int sleep, boolean HIDE_OUTPUT, boolean outputAppendToFile) {
        super();
        this.ID = ID;
        this.SESSION_ID = SESSION_ID;
        this.QUEUE = QUEUE;
        this.DESCRIPTION = DESCRIPTION;
        this.COMMAND_TYPE = COMMAND_TYPE;
        this.COMMAND = COMMAND;
        this.WAIT_FOR = WAIT_FOR;
        this.saveFlag = saveFlag;
        this.SAVE_OUTPUT = SAVE_OUTPUT;
        this.TIMEOUT = TIMEOUT;
        this.ERROR_MESSAGE = ERROR_MESSAGE;
        this.OUTPUT_TYPE = OUTPUT_TYPE;
        this.statusFlag = statusFlag;
        this.STATUS = STATUS;
        this.SLEEP = sleep;
        this.HIDE_OUTPUT = HIDE_OUTPUT;
        this.outputAppendToFile = outputAppendToFile;
        if (conditionObjectList != null) {

            // json-lib serializes a List as a JSON array, which makes the cast hold. Each
            // ConditionObject becomes one object in that array, and an empty list becomes the text
            // "[]".
            this.CONDITION = ((JSONArray) JSONSerializer.toJSON(conditionObjectList)).toString();
        } else {
            // A null list is stored as an empty string rather than null, and getCONDITION returns
            // that empty string unchanged.
            this.CONDITION = "";
        }
    }

    public int getSLEEP() {
        return SLEEP;
    }

    /**
     * Unlike the Integer setters below, this takes a primitive, so a null cannot reach it to be
     * mapped to 0.
     */
    public void setSLEEP(int SLEEP) {
        this.SLEEP = SLEEP;
    }

    public int getID() {
        return ID;
    }

    public int getSESSION_ID() {
        return SESSION_ID;
    }

    public int getQUEUE() {
        return QUEUE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public String getCOMMAND_TYPE() {
        return COMMAND_TYPE;
    }

    public String getCOMMAND() {
        return COMMAND;
    }

    public String getCONDITION() {
        // Because && binds tighter than ||, the value comes back unchanged when it is null or
        // empty, or when it contains "[", "]" and the text "operator" together. A value such as
        // "[]" fails this test and goes on to the wrapping below.
        if (StringUtils.isNullOrEmpty(CONDITION) || (CONDITION.contains("[]") || CONDITION.contains("[")) && CONDITION.contains("]") && CONDITION.contains("operator")) {
            return CONDITION;
        }
        // Wrap a single stored condition object into an array and add the default operator
        try {
            // Example: a stored {"name":"x"} becomes "[{\"name\":\"x\"", is cut before its last
            // "}", and is then closed as [{"name":"x","operator":"2"}]. Any text after the last
            // "}" is dropped.
            String newStr = "[" + CONDITION;
            newStr = newStr.substring(0, newStr.lastIndexOf("}"));
            newStr = newStr + ",\"operator\":\"2\"}]";
            return newStr;
        } catch (Exception e) {
            logger.error("Failed to format Condition in proper JSON format. Using original DB value", e);
            return CONDITION;
        }
    }

    public String getWAIT_FOR() {
        return WAIT_FOR;
    }

    public String getSAVE_OUTPUT() {
        return SAVE_OUTPUT;
    }

    public int getTIMEOUT() {
        return TIMEOUT;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    /**
     * This Integer setter and the ones that follow store null as 0, so a null read in and an
     * explicit 0 look the same afterwards.
     */
    public void setID(Integer iD) {
        if (iD == null) {
            this.ID = 0;
        } else {
            this.ID = iD;
        }
    }

    public void setSESSION_ID(Integer sESSION_ID) {
        if (sESSION_ID == null) {
            this.SESSION_ID = 0;
        } else {
            this.SESSION_ID = sESSION_ID;
        }
    }

    public void setQUEUE(Integer qUEUE) {
        if (qUEUE == null) {
            this.QUEUE = 0;
        } else {
            this.QUEUE = qUEUE;
        }
    }

    public void setDESCRIPTION(String dESCRIPTION) {
        this.DESCRIPTION = dESCRIPTION;
    }

    public void setCOMMAND_TYPE(String cOMMAND_TYPE) {
        this.COMMAND_TYPE = cOMMAND_TYPE;
    }

    public void setCOMMAND(String cOMMAND) {
        this.COMMAND = cOMMAND;
    }

    public void setCONDITION(String CONDITION) {
        this.CONDITION = CONDITION;
    }

    public void setWAIT_FOR(String wAIT_FOR) {
        this.WAIT_FOR = wAIT_FOR;
    }

    public void setSAVE_OUTPUT(String sAVE_OUTPUT) {
        this.SAVE_OUTPUT = sAVE_OUTPUT;
    }

    public void setTIMEOUT(Integer tIMEOUT) {
        if (tIMEOUT == null) {
            this.TIMEOUT = 0;
        } else {
            this.TIMEOUT = tIMEOUT;
        }
    }

    public void setERROR_MESSAGE(String eRROR_MESSAGE) {
        this.ERROR_MESSAGE = eRROR_MESSAGE;
    }

    public String getOUTPUT_TYPE() {
        return OUTPUT_TYPE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setOUTPUT_TYPE(String oUTPUT_TYPE) {
        this.OUTPUT_TYPE = oUTPUT_TYPE;
    }

    public void setSTATUS(String sTATUS) {
        this.STATUS = sTATUS;
    }

    public boolean isHIDE_OUTPUT() {
        return HIDE_OUTPUT;
    }

    public void setHIDE_OUTPUT(boolean HIDE_OUTPUT) {
        this.HIDE_OUTPUT = HIDE_OUTPUT;
    }

    public boolean isStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public boolean isSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }


    public boolean isOutputAppendToFile() {
        return outputAppendToFile;
    }

    public void setOutputAppendToFile(boolean outputAppendToFile) {
        this.outputAppendToFile = outputAppendToFile;
    }

    @Override
    public int compareTo(SessionCommand o) {
        // Compares with < and > rather than subtraction, so extreme QUEUE values cannot overflow.
        // Equal queues return 0 whatever the other fields hold, so sorting keeps their relative
        // order only if the sort is stable.
        if (this.getQUEUE() < o.getQUEUE()) {
            return -1;
        } else if (this.getQUEUE() > o.getQUEUE()) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Prints the raw CONDITION field, not the wrapped form that getCONDITION would return.
        return "SessionCommand{" +
                "ID=" + ID +
                ", SESSION_ID=" + SESSION_ID +
                ", QUEUE=" + QUEUE +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", COMMAND_TYPE='" + COMMAND_TYPE + '\'' +
                ", COMMAND='" + COMMAND + '\'' +
                ", CONDITION='" + CONDITION + '\'' +
                ", WAIT_FOR='" + WAIT_FOR + '\'' +
                ", saveFlag=" + saveFlag +
                ", SAVE_OUTPUT='" + SAVE_OUTPUT + '\'' +
                ", TIMEOUT=" + TIMEOUT +
                ", ERROR_MESSAGE='" + ERROR_MESSAGE + '\'' +
                ", OUTPUT_TYPE='" + OUTPUT_TYPE + '\'' +
                ", statusFlag=" + statusFlag +
                ", STATUS='" + STATUS + '\'' +
                ", SLEEP=" + SLEEP +
                ", HIDE_OUTPUT=" + HIDE_OUTPUT +
                ", outputAppendToFile=" + outputAppendToFile +
                '}';
    }
}
