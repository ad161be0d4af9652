/*
 * Holds one configurable field of a session: ids linking it to a session and an option, an
 * environment variable name, a UI field name, a default value and an int lock value. It is a plain
 * mutable holder that Java can serialize and that JAXB binds through its public getter/setter
 * pairs. No method checks or derives anything, so each value is returned exactly as it was stored.
 */
package com.dornerel.backbox.business.objects;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SessionDynamicField implements Serializable {

    private static final long serialVersionUID = -7555246018895539613L;
    private int ID;
    private int sessionID;
    private int optionID;
    private String environmentVariableName;
    private String uiFieldName;
    private String defaultValue;
    /**
     * Kept as an int rather than a boolean, so any int value is stored and returned unchanged.
     */
    private int isLocked;

    public SessionDynamicField() {
    }

    /**
     * Performs no validation; null strings and zero ids are kept as given.
     */
    public SessionDynamicField(int ID, int sessionID, int optionID, String environmentVariableName,
                               String uiFieldName, String defaultValue, int isLocked) {
        this.ID = ID;
        this.sessionID = sessionID;
        this.optionID = optionID;
        this.environmentVariableName = environmentVariableName;
        this.uiFieldName = uiFieldName;
        this.defaultValue = defaultValue;
        this.isLocked = isLocked;
    }

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        this.ID = iD;
    }

    public int getSessionID() {
        return sessionID;
    }

    public void setSessionID(int sessionID) {
        this.sessionID = sessionID;
    }

    public int getOptionID() {
        return optionID;
    }

    public void setOptionID(int optionID) {
        this.optionID = optionID;
    }

    public String getEnvironmentVariableName() {
        return environmentVariableName;
    }

    public void setEnvironmentVariableName(String environmentVariableName) {
        this.environmentVariableName = environmentVariableName;
    }

    public String getUiFieldName() {
        return uiFieldName;
    }

    public void setUiFieldName(String uiFieldName) {
        this.uiFieldName = uiFieldName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }


    public int getIsLocked() {
        return isLocked;
    }

    /**
     * The parameter is named enabled, but it writes isLocked, which getIsLocked then returns
     * unchanged.
     */
    public void setIsLocked(int enabled) {
        this.isLocked = enabled;
    }


    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null value prints as 'null'.
        return "SessionDynamicField{" +
                "ID=" + ID +
                ", sessionID=" + sessionID +
                ", optionID=" + optionID +
                ", environmentVariableName='" + environmentVariableName + '\'' +
                ", uiFieldName='" + uiFieldName + '\'' +
                ", defaultValue='" + defaultValue + '\'' +
                ", isLocked=" + isLocked +
                '}';
    }

}
