/*
 * Represents a notification definition. It holds an id, name, site, description, five boolean
 * channel flags, creation and modification dates, and a String of user ids. The full constructor
 * also formats both dates once through StringUtils.formatDate into display strings, which have
 * public getters but private setters. Validate checks fields in a fixed order and reports the
 * first failure by setting ID to -100 and NAME to a message. It always returns the same instance.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.commons.StringUtils;

import java.util.Date;

public class Notification {

    private int ID;
    private String NAME;
    private int SITE_ID;
    private String SITE_NAME;
    private String DESCRIPTION;
    private boolean EMAIL;
    private boolean SYSLOG;
    private boolean SNMP;
    private boolean HTTP;
    private boolean ALERTS;
    private Date CREATION_DATE;
    private Date MODIFICATION_DATE;
    /**
     * Holds the user ids as a single String; nothing here splits, parses or checks it.
     */
    private String usersIDS;
    /**
     * Both display strings are computed only by the full constructor. The no-argument constructor
     * leaves them null, and setCREATION_DATE and setMODIFICATION_DATE do not refresh them.
     */
    private String createDateToShow;
    private String modifyDateToShow;


    public Notification()
    {
    }

    /**
     * Assigns every stored field, then formats the two dates passed in, so the display strings
     * match the dates given at construction.
     */
    public Notification(int ID, String NAME, int SITE_ID, String SITE_NAME, String DESCRIPTION, boolean EMAIL, boolean SYSLOG, boolean SNMP, boolean HTTP, boolean ALERTS, Date CREATION_DATE, Date MODIFICATION_DATE, String usersIDS) {
        this.ID = ID;
        this.NAME = NAME;
        this.SITE_ID = SITE_ID;
        this.SITE_NAME = SITE_NAME;
        this.DESCRIPTION = DESCRIPTION;
        this.EMAIL = EMAIL;
        this.SYSLOG = SYSLOG;
        this.SNMP = SNMP;
        this.HTTP = HTTP;
        this.ALERTS = ALERTS;
        this.CREATION_DATE = CREATION_DATE;
        this.MODIFICATION_DATE = MODIFICATION_DATE;
        this.usersIDS=usersIDS;
        setCreateDateToShow(CREATION_DATE);
        setModifyDateToShow(MODIFICATION_DATE);
    }

    public boolean getSNMP() {
        return SNMP;
    }

    public void setSNMP(boolean SNMP) {
        this.SNMP = SNMP;
    }

    public boolean getHTTP() {
        return HTTP;
    }

    public void setHTTP(boolean HTTP) {
        this.HTTP = HTTP;
    }

    public boolean getALERTS() {
        return ALERTS;
    }

    public void setALERTS(boolean ALERTS) {
        this.ALERTS = ALERTS;
    }

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String name) {
        this.NAME = name;
    }

    public int getSITE_ID() {
        return SITE_ID;
    }

    public void setSITE_ID(int site_id) {
        this.SITE_ID = site_id;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String description) {
        this.DESCRIPTION = description;
    }

    public boolean getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(boolean email) {
        this.EMAIL = email;
    }

    public boolean getSYSLOG() {
        return SYSLOG;
    }

    public void setSYSLOG(boolean syslog) {
        this.SYSLOG = syslog;
    }

    public Date getCREATION_DATE() {
        return CREATION_DATE;
    }

    public void setCREATION_DATE(Date creation_date) {
        this.CREATION_DATE = creation_date;
    }

    public Date getMODIFICATION_DATE() {
        return MODIFICATION_DATE;
    }

    public void setMODIFICATION_DATE(Date modification_date) {
        this.MODIFICATION_DATE = modification_date;
    }

    public String getUsersIDS() {
        return usersIDS;
    }

    public void setUsersIDS(String usersIDS) {
        this.usersIDS = usersIDS;
    }

    /**
     * Instance method that mutates and returns this. Checks run in the order ID, SITE_ID, NAME,
     * DESCRIPTION, EMAIL, SYSLOG, CREATION_DATE, MODIFICATION_DATE, and the first failure stops
     * validation. For example, a Notification with both a bad description and a bad creation date
     * returns only "Description contains illegal characters". SNMP, HTTP, ALERTS and usersIDS are
     * not checked.
     */
    public Notification Validate()
    {
        if (!Validation.NumbersOnlyValidator(ID)){
            // The original NAME is lost once it is overwritten, and callers detect a failure by ID
            // being -100.
            this.ID=-100;
            this.NAME="ID not valid";
            return this;
        }

        if (!Validation.NumbersOnlyValidator(SITE_ID)){
            this.ID=-100;
            this.NAME="Site ID not valid";
            return this;
        }

        if (!Validation.TextValidatorWithoutApos(NAME)) {
            this.ID=-100;
            this.NAME="Name contains illegal characters";
            return this;
        }
        if (!Validation.TextValidatorWithoutApos(DESCRIPTION)) {
            this.ID=-100;
            this.NAME="Description contains illegal characters";
            return this;
        }
        if (!Validation.NumbersOnlyValidator(EMAIL)) {
            this.ID=-100;
            this.NAME="Email not valid";
            return this;
        }
        if (!Validation.NumbersOnlyValidator(SYSLOG)){
            this.ID=-100;
            this.NAME="syslog not valid";
            return this;
        }

        if (!Validation.DateOnlyValidator(CREATION_DATE)){
            this.ID=-100;
            this.NAME="creation date not valid";
            return this;
        }
        if (!Validation.DateOnlyValidator(MODIFICATION_DATE)){
            this.ID=-100;
            this.NAME="modify date not valid";
            return this;
        }

        return this;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String site_name) {
        this.SITE_NAME = site_name;
    }

    public String getCreateDateToShow() {
        return createDateToShow;
    }

    /**
     * Private, so the display string changes only when the full constructor runs.
     */
    private void setCreateDateToShow(Date creationDate) {
        this.createDateToShow = StringUtils.formatDate(creationDate);
    }

    public String getModifyDateToShow() {
        return modifyDateToShow;
    }

    private void setModifyDateToShow(Date modificationDate) {
        this.modifyDateToShow =StringUtils.formatDate(modificationDate);
    }

    @Override
    public String toString() {
        return "Notification{" +
                "ID=" + ID +
                ", NAME='" + NAME + '\'' +
                ", SITE_ID=" + SITE_ID +
                ", SITE_NAME='" + SITE_NAME + '\'' +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", EMAIL=" + EMAIL +
                ", SYSLOG=" + SYSLOG +
                ", SNMP=" + SNMP +
                ", HTTP=" + HTTP +
                ", ALERTS=" + ALERTS +
                ", CREATION_DATE=" + CREATION_DATE +
                ", MODIFICATION_DATE=" + MODIFICATION_DATE +
                ", usersIDS='" + usersIDS + '\'' +
                ", createDateToShow='" + createDateToShow + '\'' +
                ", modifyDateToShow='" + modifyDateToShow + '\'' +
                '}';
    }
}
