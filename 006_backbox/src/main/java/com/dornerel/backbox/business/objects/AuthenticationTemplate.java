/*
 * Holds a named set of credentials for a site: a user name, two passwords and an SNMP community,
 * plus a description, two dates and an IN_USE int. Validate runs checks from Validation in a fixed
 * order and reports the first failure by rewriting ID and NAME instead of throwing, so a caller
 * learns the result by testing ID on the returned object. toString masks the three secret fields.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.server.sanitization.HidePassword;

import java.util.Date;

public class AuthenticationTemplate {

    private int ID;
    private int SITE_ID;
    private String SITE_NAME;
    private String NAME;
    private String USER_NAME;
    /**
     * PASSWORD, EXTRA_PASSWORD and SNMP_COMMUNITY carry the HidePassword annotation, and toString
     * also replaces all three with a fixed placeholder.
     */
    @HidePassword
    private String PASSWORD;
    @HidePassword
    private String EXTRA_PASSWORD;
    @HidePassword
    private String SNMP_COMMUNITY;
    private String DESCRIPTION;
    private Date CREATE_DATE;
    private Date MODIFY_DATE;
    /**
     * A plain int copied in and out unchanged; Validate does not check it or SITE_NAME.
     */
    private int IN_USE;

    public AuthenticationTemplate() {}

    public AuthenticationTemplate(int ID, int SITE_ID, String SITE_NAME, String NAME, String USER_NAME, String PASSWORD, String EXTRA_PASSWORD, String SNMP_COMMUNITY, String DESCRIPTION, Date CREATE_DATE, Date MODIFY_DATE, int IN_USE) {
        this.ID = ID;
        this.SITE_ID = SITE_ID;
        this.SITE_NAME = SITE_NAME;
        this.NAME = NAME;
        this.USER_NAME = USER_NAME;
        this.PASSWORD = PASSWORD;
        this.EXTRA_PASSWORD = EXTRA_PASSWORD;
        this.SNMP_COMMUNITY = SNMP_COMMUNITY;
        this.DESCRIPTION = DESCRIPTION;
        this.CREATE_DATE = CREATE_DATE;
        this.MODIFY_DATE = MODIFY_DATE;
        this.IN_USE = IN_USE;
    }

    public int getID() {
        return ID;
    }

    public int getSITE_ID() {
        return SITE_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public String getEXTRA_PASSWORD() {
        return EXTRA_PASSWORD;
    }

    public String getSNMP_COMMUNITY() {
        return SNMP_COMMUNITY;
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

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setSITE_ID(int SITE_ID) {
        this.SITE_ID = SITE_ID;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public void setEXTRA_PASSWORD(String EXTRA_PASSWORD) {
        this.EXTRA_PASSWORD = EXTRA_PASSWORD;
    }

    public void setSNMP_COMMUNITY(String SNMP_COMMUNITY) {
        this.SNMP_COMMUNITY = SNMP_COMMUNITY;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public void setCREATE_DATE(Date CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public void setMODIFY_DATE(Date MODIFY_DATE) {
        this.MODIFY_DATE = MODIFY_DATE;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public int getIN_USE() {
        return IN_USE;
    }

    public void setSITE_NAME(String SITE_NAME) {
        this.SITE_NAME = SITE_NAME;
    }

    public void setIN_USE(int IN_USE) {
        this.IN_USE = IN_USE;
    }

    /**
     * Returns this same object, not a copy, and changes it on failure: the first failing check
     * sets ID to -100 and replaces NAME with a message, and the later checks are skipped. For
     * example, a bad SITE_ID yields ID -100 and NAME "Site ID is not valid" even if NAME and
     * DESCRIPTION are also bad. PASSWORD and EXTRA_PASSWORD are not checked.
     */
    public AuthenticationTemplate Validate() {

        // ID is checked first, so an invalid ID hides every other error.
        if(!Validation.NumbersOnlyValidator(this.ID)) {
            this.ID = -100;
            this.NAME = "ID is not valid";
            return this;
        }
        if(!Validation.NumbersOnlyValidator(this.SITE_ID)) {
            this.ID = -100;
            this.NAME = "Site ID is not valid";
            return this;
        }
        // On failure NAME is overwritten, so the submitted name cannot be read back from the
        // returned object.
        if(!Validation.TextValidatorWithoutApos(this.NAME)) {
            this.ID = -100;
            this.NAME = "Name contains illegal characters";
            return this;
        }
        if(!Validation.TextValidatorWithoutApos(this.USER_NAME)) {
            this.ID = -100;
            this.NAME = "Username contains illegal characters";
            return this;
        }
        if(!Validation.TextValidatorWithoutApos(this.SNMP_COMMUNITY)) {
            this.ID = -100;
            this.NAME = "SNMP Community contains illegal characters";
            return this;
        }
        if(!Validation.TextWithAllSpatialCharactersAndAllowBackslashValidator(this.DESCRIPTION)) {
            this.ID = -100;
            this.NAME = "Description contains illegal characters";
            return this;
        }
        // The dates are checked last, so a date failure is reported only when every text field has
        // passed.
        if(!Validation.DateOnlyValidator(CREATE_DATE)) {
            this.ID = -100;
            this.NAME = "Creation date is not valid";
            return this;
        }
        if(!Validation.DateOnlyValidator(MODIFY_DATE)) {
            this.ID = -100;
            this.NAME = "Modify date is not valid";
            return this;
        }

        // Reaching this line means every check passed and ID and NAME are unchanged.
        return this;
    }

    @Override
    public String toString() {
        // The three secret fields print a fixed placeholder instead of their values, whether set
        // or null; every other field prints as stored.
        return "AuthenticationTemplate{" +
                "ID=" + ID +
                ", SITE_ID=" + SITE_ID +
                ", SITE_NAME='" + SITE_NAME + '\'' +
                ", NAME='" + NAME + '\'' +
                ", USER_NAME='" + USER_NAME + '\'' +
                ", PASSWORD='" + "safeway_blank" + '\'' +
                ", EXTRA_PASSWORD='" + "safeway_blank" + '\'' +
                ", SNMP_COMMUNITY='" + "safeway_blank" + '\'' +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", CREATE_DATE=" + CREATE_DATE +
                ", MODIFY_DATE=" + MODIFY_DATE +
                ", IN_USE=" + IN_USE +
                '}';
    }
}
