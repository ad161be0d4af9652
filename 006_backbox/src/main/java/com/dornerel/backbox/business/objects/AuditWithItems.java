/*
 * Carries the same ten audit fields as Audit together with a list of AuditItem rows, so one object
 * can hold an audit and its field-level details together. The fields are declared again here
 * rather than inherited from Audit, so a change to either class does not carry over to the other,
 * and nothing here converts between the two classes. Like the other beans, it is filled by the
 * constructor or the setters and read through the getters.
 */
package com.dornerel.backbox.business.objects;

import java.util.Date;
import java.util.List;

public class AuditWithItems {
    private int ID;
    private String ACTION;
    private String API;
    private Date ACTION_DATE;
    private String USER_NAME;
    private String SCREEN;
    private String OBJECT_TYPE;
    private String OBJECT_NAME;
    private String OLD_VALUE;
    private String NEW_VALUE;

    /**
     * The list is kept by reference and stays null after the no-arg constructor until setDETAILS
     * is called, so readers must handle null as well as an empty list.
     */
    private List<AuditItem> DETAILS;

    public AuditWithItems() {
    }

    /**
     * Takes the ten audit values in the same order as Audit's constructor, with the details list
     * last.
     */
    public AuditWithItems(int ID, String ACTION, String API, Date ACTION_DATE, String USER_NAME, String SCREEN, String OBJECT_TYPE, String OBJECT_NAME, String OLD_VALUE, String NEW_VALUE, List<AuditItem> DETAILS) {
        this.ID = ID;
        this.ACTION = ACTION;
        this.API = API;
        this.ACTION_DATE = ACTION_DATE;
        this.USER_NAME = USER_NAME;
        this.SCREEN = SCREEN;
        this.OBJECT_TYPE = OBJECT_TYPE;
        this.OBJECT_NAME = OBJECT_NAME;
        this.OLD_VALUE = OLD_VALUE;
        this.NEW_VALUE = NEW_VALUE;
        this.DETAILS = DETAILS;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getACTION() {
        return ACTION;
    }

    public void setACTION(String ACTION) {
        this.ACTION = ACTION;
    }

    public String getAPI() {
        return API;
    }

    public void setAPI(String API) {
        this.API = API;
    }

    public Date getACTION_DATE() {
        return ACTION_DATE;
    }

    public void setACTION_DATE(Date ACTION_DATE) {
        this.ACTION_DATE = ACTION_DATE;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getSCREEN() {
        return SCREEN;
    }

    public void setSCREEN(String SCREEN) {
        this.SCREEN = SCREEN;
    }

    public String getOBJECT_TYPE() {
        return OBJECT_TYPE;
    }

    public void setOBJECT_TYPE(String OBJECT_TYPE) {
        this.OBJECT_TYPE = OBJECT_TYPE;
    }

    public String getOBJECT_NAME() {
        return OBJECT_NAME;
    }

    public void setOBJECT_NAME(String OBJECT_NAME) {
        this.OBJECT_NAME = OBJECT_NAME;
    }

    public String getOLD_VALUE() {
        return OLD_VALUE;
    }

    public void setOLD_VALUE(String OLD_VALUE) {
        this.OLD_VALUE = OLD_VALUE;
    }

    public String getNEW_VALUE() {
        return NEW_VALUE;
    }

    public void setNEW_VALUE(String NEW_VALUE) {
        this.NEW_VALUE = NEW_VALUE;
    }

    /**
     * Returns the stored list itself, so if that list is mutable, adding or removing items through
     * it changes this object.
     */
    public List<AuditItem> getDETAILS() {
        return DETAILS;
    }

    public void setDETAILS(List<AuditItem> DETAILS) {
        this.DETAILS = DETAILS;
    }

    @Override
    public String toString() {
        // DETAILS is appended through List.toString, which prints each AuditItem with its own
        // toString, or prints null when no list is set.
        return "AuditWithItems{" +
                "ID=" + ID +
                ", ACTION='" + ACTION + '\'' +
                ", API='" + API + '\'' +
                ", ACTION_DATE=" + ACTION_DATE +
                ", USER_NAME='" + USER_NAME + '\'' +
                ", SCREEN='" + SCREEN + '\'' +
                ", OBJECT_TYPE='" + OBJECT_TYPE + '\'' +
                ", OBJECT_NAME='" + OBJECT_NAME + '\'' +
                ", OLD_VALUE='" + OLD_VALUE + '\'' +
                ", NEW_VALUE='" + NEW_VALUE + '\'' +
                ", DETAILS=" + DETAILS +
                '}';
    }
}
