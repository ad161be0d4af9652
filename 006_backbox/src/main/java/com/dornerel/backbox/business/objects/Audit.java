/*
 * Holds one audit record as a mutable bean: the full constructor or the setters fill ten fields,
 * the getters read them back, and toString renders all of them for logs. Nothing here validates or
 * copies values, so a caller reads back exactly what it stored.
 */
package com.dornerel.backbox.business.objects;

import java.util.Date;

public class Audit {
    private int ID;
    private String ACTION;
    private String API;
    /**
     * The constructor, getter and setter all keep this Date by reference, so changing a Date
     * object a caller still holds also changes this record.
     */
    private Date ACTION_DATE;
    private String USER_NAME;
    private String SCREEN;
    private String OBJECT_TYPE;
    private String OBJECT_NAME;
    private String OLD_VALUE;
    private String NEW_VALUE;

    public Audit() {
    }

    /**
     * Arguments are taken in field order, and most are Strings, so swapping two of them still
     * compiles; callers must match the parameter order exactly.
     */
    public Audit(int ID, String ACTION, String API, Date ACTION_DATE, String USER_NAME, String SCREEN, String OBJECT_TYPE, String OBJECT_NAME, String OLD_VALUE, String NEW_VALUE) {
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
    }

    /**
     * The getter names keep their upper case, so bean introspection keeps the property name as ID
     * rather than lower-casing it; renaming a getter changes that name.
     */
    public int getID() {
        return ID;
    }

    public String getACTION() {
        return ACTION;
    }

    public String getAPI() {
        return API;
    }

    public Date getACTION_DATE() {
        return ACTION_DATE;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public String getSCREEN() {
        return SCREEN;
    }

    public String getOBJECT_TYPE() {
        return OBJECT_TYPE;
    }

    public String getOBJECT_NAME() {
        return OBJECT_NAME;
    }

    public String getOLD_VALUE() {
        return OLD_VALUE;
    }

    public String getNEW_VALUE() {
        return NEW_VALUE;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setACTION(String ACTION) {
        this.ACTION = ACTION;
    }

    public void setAPI(String API) {
        this.API = API;
    }

    public void setACTION_DATE(Date ACTION_DATE) {
        this.ACTION_DATE = ACTION_DATE;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public void setSCREEN(String SCREEN) {
        this.SCREEN = SCREEN;
    }

    public void setOBJECT_TYPE(String OBJECT_TYPE) {
        this.OBJECT_TYPE = OBJECT_TYPE;
    }

    public void setOBJECT_NAME(String OBJECT_NAME) {
        this.OBJECT_NAME = OBJECT_NAME;
    }

    public void setOLD_VALUE(String OLD_VALUE) {
        this.OLD_VALUE = OLD_VALUE;
    }

    public void setNEW_VALUE(String NEW_VALUE) {
        this.NEW_VALUE = NEW_VALUE;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null', while ID and the
        // Date print bare.
        return "Audit{" +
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
                '}';
    }
}
