/*
 * Holds one configuration row made of a BACKUPTYPEID, the IS_FIELD_LABEL, DB_FIELD_NAME and
 * USER_FIELD_NAME strings, FIELD_LOCATION and the ENCRYPT_VALUE, HIDE_COMMAND and MANDATORY ints,
 * an optional DEFAULT_VALUE and a separate id. It is both Serializable and a JAXB root element, so
 * the same bean can go through Java serialization or be marshalled to XML. Four constructors cover
 * the mixes of with or without id and with or without a default value; fields a constructor does
 * not take keep Java defaults, 0 for ints and null for strings.
 */
package com.dornerel.backbox.business.objects;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB's default access maps the public getter and setter pairs, and it creates instances through
 * the no-argument constructor when unmarshalling, so that constructor has to stay.
 */
@XmlRootElement
public class DynamicFieldsConfiguration implements Serializable {

    /**
     * The serial version UID.
     */
    private static final long serialVersionUID = -7149489926716026718L;

    /**
     * Stays 0 when either constructor without an id parameter is used, until setId is called.
     */
    private int id;

    private int BACKUPTYPEID;
    private String IS_FIELD_LABEL;
    private String DB_FIELD_NAME;
    private String USER_FIELD_NAME;
    /**
     * FIELD_LOCATION, ENCRYPT_VALUE, HIDE_COMMAND and MANDATORY are plain ints that this class
     * only stores; it gives them no range and never checks them.
     */
    private int FIELD_LOCATION;
    private int ENCRYPT_VALUE;
    private int HIDE_COMMAND;
    private int MANDATORY;
    /**
     * Null unless built by one of the ten-argument constructors or set through setDEFAULT_VALUE.
     */
    private String DEFAULT_VALUE;

    public DynamicFieldsConfiguration() {
    }

    /**
     * With id but no default value, which stays null.
     */
    public DynamicFieldsConfiguration(int id, int BACKUPTYPEID, String IS_FIELD_LABEL, String DB_FIELD_NAME,
                                      String USER_FIELD_NAME, int FIELD_LOCATION, int ENCRYPT_VALUE, int HIDE_COMMAND,
                                      int MANDATORY) {
        this.id = id;
        this.BACKUPTYPEID = BACKUPTYPEID;
        this.IS_FIELD_LABEL = IS_FIELD_LABEL;
        this.DB_FIELD_NAME = DB_FIELD_NAME;
        this.USER_FIELD_NAME = USER_FIELD_NAME;
        this.FIELD_LOCATION = FIELD_LOCATION;
        this.ENCRYPT_VALUE = ENCRYPT_VALUE;
        this.HIDE_COMMAND = HIDE_COMMAND;
        this.MANDATORY = MANDATORY;
    }

    /**
     * With id and default value; the explicit super() call only runs Object's constructor and
     * changes nothing.
     */
    public DynamicFieldsConfiguration(int id, int bACKUPTYPEID, String iS_FIELD_LABEL, String dB_FIELD_NAME,
                                      String uSER_FIELD_NAME, int fIELD_LOCATION, int eNCRYPT_VALUE, int hIDE_COMMAND,
                                      int mANDATORY, String dEFAULT_VALUE) {
        super();
        this.id = id;
        this.BACKUPTYPEID = bACKUPTYPEID;
        this.IS_FIELD_LABEL = iS_FIELD_LABEL;
        this.DB_FIELD_NAME = dB_FIELD_NAME;
        this.USER_FIELD_NAME = uSER_FIELD_NAME;
        this.FIELD_LOCATION = fIELD_LOCATION;
        this.ENCRYPT_VALUE = eNCRYPT_VALUE;
        this.HIDE_COMMAND = hIDE_COMMAND;
        this.MANDATORY = mANDATORY;
        this.DEFAULT_VALUE = dEFAULT_VALUE;
    }

    /**
     * Without id or default value, so id stays 0 and DEFAULT_VALUE null.
     */
    public DynamicFieldsConfiguration(int BACKUPTYPEID, String IS_FIELD_LABEL, String DB_FIELD_NAME,
                                      String USER_FIELD_NAME, int FIELD_LOCATION, int ENCRYPT_VALUE,
                                      int HIDE_COMMAND, int MANDATORY) {
        this.BACKUPTYPEID = BACKUPTYPEID;
        this.IS_FIELD_LABEL = IS_FIELD_LABEL;
        this.DB_FIELD_NAME = DB_FIELD_NAME;
        this.USER_FIELD_NAME = USER_FIELD_NAME;
        this.FIELD_LOCATION = FIELD_LOCATION;
        this.ENCRYPT_VALUE = ENCRYPT_VALUE;
        this.HIDE_COMMAND = HIDE_COMMAND;
        this.MANDATORY = MANDATORY;
    }

    /**
     * Without id but with a default value; it has ten parameters like the id-taking constructor
     * above, and Java tells the two apart by the second parameter's type, String here versus int
     * there.
     */
    public DynamicFieldsConfiguration(int bACKUPTYPEID, String iS_FIELD_LABEL, String dB_FIELD_NAME,
                                      String uSER_FIELD_NAME, int fIELD_LOCATION, int eNCRYPT_VALUE, int hIDE_RESPONSE,
                                      int hIDE_COMMAND, int mANDATORY, String dEFAULT_VALUE) {
        super();
        this.BACKUPTYPEID = bACKUPTYPEID;
        this.IS_FIELD_LABEL = iS_FIELD_LABEL;
        this.DB_FIELD_NAME = dB_FIELD_NAME;
        this.USER_FIELD_NAME = uSER_FIELD_NAME;
        this.FIELD_LOCATION = fIELD_LOCATION;
        this.ENCRYPT_VALUE = eNCRYPT_VALUE;
        this.HIDE_COMMAND = hIDE_COMMAND;
        this.MANDATORY = mANDATORY;
        this.DEFAULT_VALUE = dEFAULT_VALUE;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBACKUPTYPEID() {
        return BACKUPTYPEID;
    }

    public void setBACKUPTYPEID(int bACKUPTYPEID) {
        BACKUPTYPEID = bACKUPTYPEID;
    }

    public String getIS_FIELD_LABEL() {
        return IS_FIELD_LABEL;
    }

    public void setIS_FIELD_LABEL(String iS_FIELD_LABEL) {
        IS_FIELD_LABEL = iS_FIELD_LABEL;
    }

    public String getDB_FIELD_NAME() {
        return DB_FIELD_NAME;
    }

    public void setDB_FIELD_NAME(String dB_FIELD_NAME) {
        DB_FIELD_NAME = dB_FIELD_NAME;
    }

    public String getUSER_FIELD_NAME() {
        return USER_FIELD_NAME;
    }

    public void setUSER_FIELD_NAME(String uSER_FIELD_NAME) {
        USER_FIELD_NAME = uSER_FIELD_NAME;
    }

    public int getFIELD_LOCATION() {
        return FIELD_LOCATION;
    }

    public void setFIELD_LOCATION(int fIELD_LOCATION) {
        FIELD_LOCATION = fIELD_LOCATION;
    }

    public int getENCRYPT_VALUE() {
        return ENCRYPT_VALUE;
    }

    public void setENCRYPT_VALUE(int eNCRYPT_VALUE) {
        ENCRYPT_VALUE = eNCRYPT_VALUE;
    }

    public int getHIDE_COMMAND() {
        return HIDE_COMMAND;
    }

    public void setHIDE_COMMAND(int hIDE_COMMAND) {
        HIDE_COMMAND = hIDE_COMMAND;
    }

    public int getMANDATORY() {
        return MANDATORY;
    }

    public void setMANDATORY(int mANDATORY) {
        MANDATORY = mANDATORY;
    }

    public String getDEFAULT_VALUE() {
        return DEFAULT_VALUE;
    }

    public void setDEFAULT_VALUE(String dEFAULT_VALUE) {
        DEFAULT_VALUE = dEFAULT_VALUE;
    }

    /**
     * Prints every field, id and DEFAULT_VALUE included; a null DEFAULT_VALUE shows as null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "DynamicFieldsConfiguration{" +
                "id=" + id +
                ", BACKUPTYPEID=" + BACKUPTYPEID +
                ", IS_FIELD_LABEL='" + IS_FIELD_LABEL + '\'' +
                ", DB_FIELD_NAME='" + DB_FIELD_NAME + '\'' +
                ", USER_FIELD_NAME='" + USER_FIELD_NAME + '\'' +
                ", FIELD_LOCATION=" + FIELD_LOCATION +
                ", ENCRYPT_VALUE=" + ENCRYPT_VALUE +
                ", HIDE_COMMAND=" + HIDE_COMMAND +
                ", MANDATORY=" + MANDATORY +
                ", DEFAULT_VALUE='" + DEFAULT_VALUE + '\'' +
                '}';
    }
}
