/*
 * Mutable data holder for one field definition: an option id, a label string, database and user
 * field names, a location number and five more int settings, each with a getter and setter.
 * Nothing here validates or interprets the values.
 */
package com.dornerel.backbox.core.backup.configuration;

public class DynamicFieldConfiguration
{
    /**
     * Plain int; no range is checked.
     */
    private int option_id;
    /**
     * Held as a String, not a boolean; no value format is enforced.
     */
    private String is_field_label;
    private String db_field_name;
    private String user_field_name;
    private int  field_location;
    /**
     * This and the following int settings carry no meaning inside this class, such as what 0 or 1
     * stands for.
     */
    private int is_active;
    private int encrypt_value;
    private int hide_response;
    private int hide_command;
    private int mandatory;

    /**
     * Leaves every int at 0 and both strings at null, for callers that fill the object through
     * setters.
     */
    public DynamicFieldConfiguration()
    {

    }


    /**
     * Copies all ten values in field order without checks.
     */
    public DynamicFieldConfiguration(int option_id, String is_field_label, String db_field_name, String user_field_name, int field_location, int is_active, int encrypt_value, int hide_response, int hide_command, int mandatory)
    {
        this.option_id = option_id;
        this.is_field_label = is_field_label;
        this.db_field_name = db_field_name;
        this.user_field_name = user_field_name;
        this.field_location = field_location;
        this.is_active = is_active;
        this.encrypt_value = encrypt_value;
        this.hide_response = hide_response;
        this.hide_command = hide_command;
        this.mandatory = mandatory;

    }

    public int getOption_id() {
        return option_id;
    }

    public void setOption_id(int option_id) {
        this.option_id = option_id;
    }

    public String getIs_field_label() {
        return is_field_label;
    }

    public void setIs_field_label(String is_field_label) {
        this.is_field_label = is_field_label;
    }

    public String getDb_field_name() {
        return db_field_name;
    }

    public void setDb_field_name(String db_field_name) {
        this.db_field_name = db_field_name;
    }

    public String getUser_field_name() {
        return user_field_name;
    }

    public void setUser_field_name(String user_field_name) {
        this.user_field_name = user_field_name;
    }

    public int getField_location() {
        return field_location;
    }

    public void setField_location(int field_location) {
        this.field_location = field_location;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getEncrypt_value() {
        return encrypt_value;
    }

    public void setEncrypt_value(int encrypt_value) {
        this.encrypt_value = encrypt_value;
    }

    public int getHide_response() {
        return hide_response;
    }

    public void setHide_response(int hide_response) {
        this.hide_response = hide_response;
    }

    public int getHide_command() {
        return hide_command;
    }

    public void setHide_command(int hide_command) {
        this.hide_command = hide_command;
    }

    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }
}
