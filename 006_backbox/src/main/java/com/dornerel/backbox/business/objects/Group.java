/*
 * Carries one group row: its id, owning site, name, description, creation and modification dates,
 * device count and device list. Validate runs Validation checks over selected fields. It reports a
 * failure by rewriting this same object instead of throwing, so callers must read the result
 * before trusting ID or GROUP_NAME.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.security.Validation;

import java.util.Date;

/**
 * DTO for group records.
 */
public class Group {
    /**
     * Besides the row id, ID works as the error flag after Validate: the value -100 marks a failed
     * check.
     */
    private int ID;
    private int SITE_ID;
    private String SITE_NAME;
    private String GROUP_NAME;
    private String DESCRIPTION;
    private Date CREATION_DATE;
    private Date MODIFICATION_DATE;
    private int DEVICE_COUNT;
    /**
     * The device list is one string, not a collection. DEVICE_COUNT is stored separately, and
     * nothing here keeps the two in step.
     */
    private String deviceList;

    public Group() {
    }

    /**
     * Arguments are positional; the DESCIPTION parameter fills the DESCRIPTION field.
     */
    public Group(int ID, int SITE_ID, String SITE_NAME, String GROUP_NAME,
             String DESCIPTION, Date CREATION_DATE, Date MODIFICATION_DATE,
             int DEVICE_COUNT,String deviceList) {
    this.ID = ID;
    this.SITE_ID = SITE_ID;
    this.SITE_NAME = SITE_NAME;
    this.GROUP_NAME = GROUP_NAME;
    this.DESCRIPTION = DESCIPTION;
    this.CREATION_DATE = CREATION_DATE;
    this.MODIFICATION_DATE = MODIFICATION_DATE;
    this.DEVICE_COUNT = DEVICE_COUNT;
    this.deviceList = deviceList;
}

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        this.ID = iD;
    }

    public String getGROUP_NAME() {
        return GROUP_NAME;
    }

    public void setGROUP_NAME(String gROUP_NAME) {
        this.GROUP_NAME = gROUP_NAME;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String dESCRIPTION) {
        this.DESCRIPTION = dESCRIPTION;
    }

    public Date getCREATION_DATE() {
        return CREATION_DATE;
    }

    public void setCREATION_DATE(Date cREATION_DATE) {
        this.CREATION_DATE = cREATION_DATE;
    }

    public Date getMODIFICATION_DATE() {
        return MODIFICATION_DATE;
    }

    public void setMODIFICATION_DATE(Date mODIFICATION_DATE) {
        this.MODIFICATION_DATE = mODIFICATION_DATE;
    }

    public String getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(String deviceList) {
        this.deviceList = deviceList;
    }

    public int getSITE_ID() {
        return SITE_ID;
    }

    public void setSITE_ID(int sITE_ID) {
        this.SITE_ID = sITE_ID;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String sITE_NAME) {
        this.SITE_NAME = sITE_NAME;
    }

    public int getDEVICE_COUNT() {
        return DEVICE_COUNT;
    }

    public void setDEVICE_COUNT(int DEVICE_COUNT) {
        this.DEVICE_COUNT = DEVICE_COUNT;
    }

    /**
     * This method validates the fields of the object.
     * @return this object; on a validation error its ID is set to -100 and
     *         GROUP_NAME holds the name of the invalid field
     */
    public Group Validate() {
        // Checks run in a fixed order and stop at the first failure. For example, with a valid
        // name but an invalid description, ID becomes -100, GROUP_NAME becomes "description", and
        // the site and date checks are skipped. ID, SITE_NAME, DEVICE_COUNT and deviceList are
        // never checked.
        if (!Validation.TextValidatorWithoutApos(GROUP_NAME)) {
            // GROUP_NAME is overwritten with the label of the failed field, so the original name
            // is lost on failure. Callers must test ID against -100 before using the name.
            ID = -100;
            GROUP_NAME = "name";
            return this;
        } else if (!Validation.TextValidatorWithoutApos(DESCRIPTION)) {
            ID = -100;
            GROUP_NAME = "description";
            return this;
        } else if (!Validation.NumbersOnlyValidator(SITE_ID)) {
            ID = -100;
            GROUP_NAME = "site";
            return this;
        } else if (!Validation.DateOnlyValidator(CREATION_DATE)) {
            ID = -100;
            GROUP_NAME = "creation date";
            return this;
        } else if (!Validation.DateOnlyValidator(MODIFICATION_DATE)) {
            ID = -100;
            GROUP_NAME = "modify date";
            return this;
        }
        // When every check passes, no field changes and the same instance is returned. An ID that
        // was already -100 therefore still reads as a failure.
        return this;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString, and unset strings show as 'null'.
        return "Group{" +
                "ID=" + ID +
                ", SITE_ID=" + SITE_ID +
                ", SITE_NAME='" + SITE_NAME + '\'' +
                ", GROUP_NAME='" + GROUP_NAME + '\'' +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", CREATION_DATE=" + CREATION_DATE +
                ", MODIFICATION_DATE=" + MODIFICATION_DATE +
                ", DEVICE_COUNT=" + DEVICE_COUNT +
                ", deviceList='" + deviceList + '\'' +
                '}';
    }
}
