/*
 * Describes a report definition: its site, name, description, linked schedule and notification
 * (each as an id and a name), a type, the next run time and a list of items. It is a mutable
 * carrier with no behaviour besides accessors and toString. The item list starts empty and is
 * handed out and replaced by reference.
 */
package com.dornerel.backbox.business.objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Report {
    private int ID;
    private int SITE_ID;
    private String NAME;
    private String DESCRIPTION;
    private int SCHEDULE_ID;
    private String SCHEDULE_NAME;
    private int NOTIFICATION_ID;
    private String NOTIFICATION_NAME;
    private String TYPE;
    private Date NEXT_RUN;
    private String SITE_NAME;
    /**
     * Starts as an empty ArrayList, so the getter returns a usable list unless setItemsInReport is
     * later given null.
     */
    private List<ItemInJob> itemsInReport = new ArrayList<>();

    public Report() {
    }

    /**
     * Parameter order is ID, NAME, SITE_ID, SITE_NAME and then the rest, which differs from the
     * field declaration order. Callers must follow this signature. The item list is not touched
     * here.
     */
    public Report(int ID, String NAME, int SITE_ID, String SITE_NAME, String DESCRIPTION, int SCHEDULE_ID, String SCHEDULE_NAME, int NOTIFICATION_ID, String NOTIFICATION_NAME, String TYPE, Date NEXT_RUN) {
        this.ID = ID;
        this.NAME = NAME;
        this.SITE_ID = SITE_ID;
        this.SITE_NAME = SITE_NAME;
        this.DESCRIPTION = DESCRIPTION;
        this.SCHEDULE_ID = SCHEDULE_ID;
        this.SCHEDULE_NAME = SCHEDULE_NAME;
        this.NOTIFICATION_ID = NOTIFICATION_ID;
        this.NOTIFICATION_NAME = NOTIFICATION_NAME;
        this.TYPE = TYPE;
        this.NEXT_RUN = NEXT_RUN;
    }

    public int getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public int getSCHEDULE_ID() {
        return SCHEDULE_ID;
    }

    public String getSCHEDULE_NAME() {
        return SCHEDULE_NAME;
    }

    public int getNOTIFICATION_ID() {
        return NOTIFICATION_ID;
    }

    public String getNOTIFICATION_NAME() {
        return NOTIFICATION_NAME;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public void setSCHEDULE_ID(int SCHEDULE_ID) {
        this.SCHEDULE_ID = SCHEDULE_ID;
    }

    public void setSCHEDULE_NAME(String SCHEDULE_NAME) {
        this.SCHEDULE_NAME = SCHEDULE_NAME;
    }

    public void setNOTIFICATION_ID(int NOTIFICATION_ID) {
        this.NOTIFICATION_ID = NOTIFICATION_ID;
    }

    public void setNOTIFICATION_NAME(String NOTIFICATION_NAME) {
        this.NOTIFICATION_NAME = NOTIFICATION_NAME;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public Date getNEXT_RUN() {
        return NEXT_RUN;
    }

    public void setNEXT_RUN(Date NEXT_RUN) {
        this.NEXT_RUN = NEXT_RUN;
    }

    public int getSITE_ID() {
        return SITE_ID;
    }

    public void setSITE_ID(int SITE_ID) {
        this.SITE_ID = SITE_ID;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String SITE_NAME) {
        this.SITE_NAME = SITE_NAME;
    }

    /**
     * Returns the stored list itself, so callers that add or remove items change this report
     * directly.
     */
    public List<ItemInJob> getItemsInReport() {
        return itemsInReport;
    }

    /**
     * Stores the given reference as is; a null argument makes later getItemsInReport calls return
     * null.
     */
    public void setItemsInReport(List<ItemInJob> itemsInReport) {
        this.itemsInReport = itemsInReport;
    }

    @Override
    public String toString() {
        // Appends the item list through its own toString, which renders each element with that
        // element's toString.
        return "Report{" +
                "ID=" + ID +
                ", SITE_ID=" + SITE_ID +
                ", NAME='" + NAME + '\'' +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", SCHEDULE_ID=" + SCHEDULE_ID +
                ", SCHEDULE_NAME='" + SCHEDULE_NAME + '\'' +
                ", NOTIFICATION_ID=" + NOTIFICATION_ID +
                ", NOTIFICATION_NAME='" + NOTIFICATION_NAME + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", NEXT_RUN=" + NEXT_RUN +
                ", SITE_NAME='" + SITE_NAME + '\'' +
                ", itemsInReport=" + itemsInReport +
                '}';
    }
}
