/*
 * Holds a schedule definition: its id, site, name, description, schedule text, usage count and
 * creation and modification dates. Along with each date it keeps a display string produced by
 * StringUtils.formatDate. Those strings are refreshed only by the nine-argument constructor and
 * the two date setters, which keeps each in step with its date once one of those has run.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.commons.StringUtils;

import java.util.Date;

public class Schedule {
    private int ID;
    private int SITE_ID;
    private String NAME;
    private String DESCRIPTION;
    private Date CREATE_DATE;
    private Date MODIFY_DATE;
    private String SCHEDULE;
    private String SITE_NAME;
    private int IN_USE;
    private String createDateToShow;
    private String modifyDateToShow;

    public Schedule() {
    }

    /**
     * Leaves SITE_NAME null, IN_USE 0 and both display strings null, because it assigns the dates
     * without calling the private formatters.
     */
    public Schedule(int ID,String NAME,String DESCRIPTION,int SITE_ID,String SCHEDULE,Date MODIFY_DATE,Date CREATE_DATE){
        this.MODIFY_DATE=MODIFY_DATE;
        this.SITE_ID=SITE_ID;
        this.CREATE_DATE=CREATE_DATE;
        this.SCHEDULE=SCHEDULE;
        this.DESCRIPTION=DESCRIPTION;
        this.NAME=NAME;
        this.ID=ID;
    }

    /**
     * Calls both formatters after assigning the dates, so the display strings match the dates
     * passed in.
     */
    public Schedule(int ID, int SITE_ID, String NAME, String DESCRIPTION, Date CREATE_DATE, Date MODIFY_DATE, String SCHEDULE, String SITE_NAME, int IN_USE) {
        this.ID = ID;
        this.SITE_ID = SITE_ID;
        this.NAME = NAME;
        this.DESCRIPTION = DESCRIPTION;
        this.CREATE_DATE = CREATE_DATE;
        this.MODIFY_DATE = MODIFY_DATE;
        this.SCHEDULE = SCHEDULE;
        this.SITE_NAME = SITE_NAME;
        this.IN_USE = IN_USE;
        setCreateDateToShow(CREATE_DATE);
        setModifyDateToShow(MODIFY_DATE);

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

    public Date getCREATE_DATE() {
        return CREATE_DATE;
    }

    public Date getMODIFY_DATE() {
        return MODIFY_DATE;
    }

    public String getSCHEDULE() {
        return SCHEDULE;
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

    /**
     * Assigning the date and then reformatting it keeps createDateToShow consistent; the
     * modify-date setter below does the same.
     */
    public void setCREATE_DATE(Date CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
        setCreateDateToShow(CREATE_DATE);
    }

    public void setMODIFY_DATE(Date MODIFY_DATE) {
        this.MODIFY_DATE = MODIFY_DATE;
        setModifyDateToShow(MODIFY_DATE);
    }

    public void setSCHEDULE(String SCHEDULE) {
        this.SCHEDULE = SCHEDULE;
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

    public int getIN_USE() {
        return IN_USE;
    }

    public void setIN_USE(int IN_USE) {
        this.IN_USE = IN_USE;
    }

    public String getCreateDateToShow() {
        return createDateToShow;
    }
    /**
     * Private, so the display string can change only through a constructor or the public date
     * setter and cannot drift from CREATE_DATE.
     */
    private void setCreateDateToShow(Date curaDate) {
        this.createDateToShow = StringUtils.formatDate(curaDate);
    }

    public String getModifyDateToShow() {
        return modifyDateToShow;
    }
    private void setModifyDateToShow(Date curaDate) {
        this.modifyDateToShow = StringUtils.formatDate(curaDate);
    }

    @Override
    public String toString() {
        return "Schedule{" +
                "ID=" + ID +
                ", SITE_ID=" + SITE_ID +
                ", NAME='" + NAME + '\'' +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", CREATE_DATE=" + CREATE_DATE +
                ", MODIFY_DATE=" + MODIFY_DATE +
                ", SCHEDULE='" + SCHEDULE + '\'' +
                ", SITE_NAME='" + SITE_NAME + '\'' +
                ", IN_USE=" + IN_USE +
                ", createDateToShow='" + createDateToShow + '\'' +
                ", modifyDateToShow='" + modifyDateToShow + '\'' +
                '}';
    }
}
