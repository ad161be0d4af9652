/*
 * Describes one changed field within an audit: which item changed (by type and int ID), the
 * field's name, and its old and new values as strings. It is a plain mutable bean with paired
 * getters and setters and a toString for logging.
 */
package com.dornerel.backbox.business.objects;

public class AuditItem {
    private int ID;
    /**
     * A plain int, and nothing in this class ties it to any other record. After the no-arg
     * constructor, it and the other int fields start at 0, which cannot be told apart from a real
     * 0.
     */
    private int AUDIT_ID;
    private String ITEM_TYPE;
    private int ITEM_ID;
    private String CHANGED_FIELD_NAME;
    private String OLD_FIELD_VALUE;
    private String NEW_FIELD_VALUE;

    public AuditItem() {
    }

    /**
     * ID and AUDIT_ID are adjacent int parameters, so swapping them still compiles.
     */
    public AuditItem(int ID, int AUDIT_ID, String ITEM_TYPE, int ITEM_ID, String CHANGED_FIELD_NAME, String OLD_FIELD_VALUE, String NEW_FIELD_VALUE) {
        this.ID = ID;
        this.AUDIT_ID = AUDIT_ID;
        this.ITEM_TYPE = ITEM_TYPE;
        this.ITEM_ID = ITEM_ID;
        this.CHANGED_FIELD_NAME = CHANGED_FIELD_NAME;
        this.OLD_FIELD_VALUE = OLD_FIELD_VALUE;
        this.NEW_FIELD_VALUE = NEW_FIELD_VALUE;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getAUDIT_ID() {
        return AUDIT_ID;
    }

    public void setAUDIT_ID(int AUDIT_ID) {
        this.AUDIT_ID = AUDIT_ID;
    }

    public String getITEM_TYPE() {
        return ITEM_TYPE;
    }

    public void setITEM_TYPE(String ITEM_TYPE) {
        this.ITEM_TYPE = ITEM_TYPE;
    }

    public int getITEM_ID() {
        return ITEM_ID;
    }

    public void setITEM_ID(int ITEM_ID) {
        this.ITEM_ID = ITEM_ID;
    }

    public String getCHANGED_FIELD_NAME() {
        return CHANGED_FIELD_NAME;
    }

    public void setCHANGED_FIELD_NAME(String CHANGED_FIELD_NAME) {
        this.CHANGED_FIELD_NAME = CHANGED_FIELD_NAME;
    }

    public String getOLD_FIELD_VALUE() {
        return OLD_FIELD_VALUE;
    }

    public void setOLD_FIELD_VALUE(String OLD_FIELD_VALUE) {
        this.OLD_FIELD_VALUE = OLD_FIELD_VALUE;
    }

    public String getNEW_FIELD_VALUE() {
        return NEW_FIELD_VALUE;
    }

    public void setNEW_FIELD_VALUE(String NEW_FIELD_VALUE) {
        this.NEW_FIELD_VALUE = NEW_FIELD_VALUE;
    }

    @Override
    public String toString() {
        // Prints the ints bare and the strings in single quotes. AuditWithItems prints each of its
        // DETAILS entries through this method.
        return "AuditItem{" +
                "ID=" + ID +
                ", AUDIT_ID=" + AUDIT_ID +
                ", ITEM_TYPE='" + ITEM_TYPE + '\'' +
                ", ITEM_ID=" + ITEM_ID +
                ", CHANGED_FIELD_NAME='" + CHANGED_FIELD_NAME + '\'' +
                ", OLD_FIELD_VALUE='" + OLD_FIELD_VALUE + '\'' +
                ", NEW_FIELD_VALUE='" + NEW_FIELD_VALUE + '\'' +
                '}';
    }
}
