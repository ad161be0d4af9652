/*
 * A plain settings holder for a date, time and time-server configuration, filled through its
 * constructors or setters and read back through matching getters. Validate checks the numeric date
 * parts and the text settings in a fixed order, and it reports failure by overwriting DAY_OF_MONTH
 * with -100 instead of throwing. Callers must read DAY_OF_MONTH after Validate to tell a rejected
 * entry from a valid one. toString lists every field, including restartService.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.security.Validation;

public class DateEntry {

    /**
     * After Validate this field also carries the failure marker -100. A genuine day value is
     * therefore lost once any check fails.
     */
    int DAY_OF_MONTH;

    int MONTH_;

    int YEAR_;

    String STATIC_OR_NTP;

    String CURRENT_TIME_;

    String STATIC_TIMEZONE;

    String PRIMARY_SERVER;

    String SECONDARY_SERVER;

    String NTP_TIMEZONE;

    String DATE_FORMAT;

    String TIME_FORMAT;

    /**
     * Neither constructor sets this flag, so it stays false unless setRestartService is called.
     * Validate does not look at it.
     */
    boolean restartService;

    /**
     * Leaves the ints at 0 and every string at null. The outcome of a later Validate therefore
     * depends on how the Validation helpers treat 0 and null.
     */
    public DateEntry(){

    }

    /**
     * Sets every setting except restartService. The argument order matches the field order, so two
     * adjacent String arguments can be swapped without a compile error.
     */
    public DateEntry(int DAY_OF_MONTH, int MONTH_, int YEAR_, String STATIC_OR_NTP, String CURRENT_TIME_, String STATIC_TIMEZONE, String PRIMARY_SERVER, String SECONDARY_SERVER, String NTP_TIMEZONE, String DATE_FORMAT, String TIME_FORMAT) {
        this.DAY_OF_MONTH = DAY_OF_MONTH;
        this.MONTH_ = MONTH_;
        this.YEAR_ = YEAR_;
        this.STATIC_OR_NTP = STATIC_OR_NTP;
        this.CURRENT_TIME_ = CURRENT_TIME_;
        this.STATIC_TIMEZONE = STATIC_TIMEZONE;
        this.PRIMARY_SERVER = PRIMARY_SERVER;
        this.SECONDARY_SERVER = SECONDARY_SERVER;
        this.NTP_TIMEZONE = NTP_TIMEZONE;
        this.DATE_FORMAT = DATE_FORMAT;
        this.TIME_FORMAT = TIME_FORMAT;
    }

    public int getDAY_OF_MONTH() {
        return DAY_OF_MONTH;
    }

    public void setDAY_OF_MONTH(int DAY_OF_MONTH) {
        this.DAY_OF_MONTH = DAY_OF_MONTH;
    }

    public int getMONTH_() {
        return MONTH_;
    }

    public void setMONTH_(int MONTH_) {
        this.MONTH_ = MONTH_;
    }

    public int getYEAR_() {
        return YEAR_;
    }

    public void setYEAR_(int YEAR_) {
        this.YEAR_ = YEAR_;
    }

    public String getSTATIC_OR_NTP() {
        return STATIC_OR_NTP;
    }

    public void setSTATIC_OR_NTP(String STATIC_OR_NTP) {
        this.STATIC_OR_NTP = STATIC_OR_NTP;
    }

    public String getCURRENT_TIME_() {
        return CURRENT_TIME_;
    }

    public void setCURRENT_TIME_(String CURRENT_TIME_) {
        this.CURRENT_TIME_ = CURRENT_TIME_;
    }

    public String getSTATIC_TIMEZONE() {
        return STATIC_TIMEZONE;
    }

    public void setSTATIC_TIMEZONE(String STATIC_TIMEZONE) {
        this.STATIC_TIMEZONE = STATIC_TIMEZONE;
    }

    public String getPRIMARY_SERVER() {
        return PRIMARY_SERVER;
    }

    public void setPRIMARY_SERVER(String PRIMARY_SERVER) {
        this.PRIMARY_SERVER = PRIMARY_SERVER;
    }

    public String getSECONDARY_SERVER() {
        return SECONDARY_SERVER;
    }

    public void setSECONDARY_SERVER(String SECONDARY_SERVER) {
        this.SECONDARY_SERVER = SECONDARY_SERVER;
    }

    public String getNTP_TIMEZONE() {
        return NTP_TIMEZONE;
    }

    public void setNTP_TIMEZONE(String NTP_TIMEZONE) {
        this.NTP_TIMEZONE = NTP_TIMEZONE;
    }

    public String getDATE_FORMAT() {
        return DATE_FORMAT;
    }

    public void setDATE_FORMAT(String DATE_FORMAT) {
        this.DATE_FORMAT = DATE_FORMAT;
    }

    public String getTIME_FORMAT() {
        return TIME_FORMAT;
    }

    public void setTIME_FORMAT(String TIME_FORMAT) {
        this.TIME_FORMAT = TIME_FORMAT;
    }

    public boolean isRestartService() {
        return restartService;
    }

    public void setRestartService(boolean restartService) {
        this.restartService = restartService;
    }

    /**
     * Runs the checks in declaration order and stops at the first one that fails. It always
     * returns this, so calls can be chained, and a caller detects failure only by DAY_OF_MONTH ==
     * -100. For example, with YEAR_ rejected, DAY_OF_MONTH becomes -100 and the text fields are
     * never examined.
     */
    public DateEntry Validate(){

        if(!Validation.NumbersOnlyValidator(DAY_OF_MONTH)) {
            // Any failing field, not only the day, is signalled through this same field, so the
            // marker does not say which setting was rejected.
            DAY_OF_MONTH = -100;
            return this;
        }

        if(!Validation.NumbersOnlyValidator(MONTH_)) {
            DAY_OF_MONTH = -100;
            return this;
        }

        if(!Validation.NumbersOnlyValidator(YEAR_)) {
            DAY_OF_MONTH = -100;
            return this;
        }

        // All the string settings checked here use the validator that allows the widest range of
        // characters. DATE_FORMAT and TIME_FORMAT are not checked at all.
        if(!Validation.TextWithAllSpatialCharactersValidator(STATIC_OR_NTP)) {
            DAY_OF_MONTH = -100;
            return this;
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(CURRENT_TIME_)) {
            DAY_OF_MONTH = -100;
            return this;
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(STATIC_TIMEZONE)) {
            DAY_OF_MONTH = -100;
            return this;
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(PRIMARY_SERVER)) {
            DAY_OF_MONTH = -100;
            return this;
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(SECONDARY_SERVER)) {
            DAY_OF_MONTH = -100;
            return this;
        }

        if(!Validation.TextWithAllSpatialCharactersValidator(NTP_TIMEZONE)) {
            DAY_OF_MONTH = -100;
            return this;
        }

        // Reached only when every check passed, in which case DAY_OF_MONTH keeps its value.
        return this;
    }

    @Override
    public String toString() {
        return "DateEntry{" +
                "DAY_OF_MONTH=" + DAY_OF_MONTH +
                ", MONTH_=" + MONTH_ +
                ", YEAR_=" + YEAR_ +
                ", STATIC_OR_NTP='" + STATIC_OR_NTP + '\'' +
                ", CURRENT_TIME_='" + CURRENT_TIME_ + '\'' +
                ", STATIC_TIMEZONE='" + STATIC_TIMEZONE + '\'' +
                ", PRIMARY_SERVER='" + PRIMARY_SERVER + '\'' +
                ", SECONDARY_SERVER='" + SECONDARY_SERVER + '\'' +
                ", NTP_TIMEZONE='" + NTP_TIMEZONE + '\'' +
                ", DATE_FORMAT='" + DATE_FORMAT + '\'' +
                ", TIME_FORMAT='" + TIME_FORMAT + '\'' +
                ", restartService=" + restartService +
                '}';
    }
}
