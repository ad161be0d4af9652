package com.sun.forte4j.j2ee.lib.data;

/**
 * A DataValue holding a single typed value (string, int, boolean, ...),
 * which can be read and written in its raw form or in its UI form.
 */

public interface DataValueElement extends DataValue {

    /**
     * Get the datatype of this DataValueElement.
     *
     * @return datatype of the data value element
     */
    public int getDataType();

    /**
     * Get the string representation of the datatype of this DataValueElement.
     * Useful when printing datatypes during debugging.
     *
     * @return string representation of the datatype of the data value element
     */
    public String getStringDataType();

    /**
     * Return the stored element kind.
     * The form is in a "low level form". That is: the representation
     * that can be transfered to other systems using it or XML like parsing
     * are easy (for example true/false in stead of vrai/faux or localized ones).
     *
     * @return  string representing exactly what is stored.
     */

    public String getString();

    /**
     * Return the stored element kind.
     * The form is in a "low level form". That is: the representation
     * that can be transfered to other systems using it or XML like parsing
     * are easy (for example true/false in stead of vrai/faux or localized ones).
     *
     * @return  string representing exactly what is stored.
     */

    public String getAsString();

    /**
     * Return the stored element kind as UIString
     * The form is in a "high level form". That is for display or entry.
     *
     * @return  string representing what is stored, for display.
     */

    public String getUIString();

    /**
     * Return the stored element kind as UIString
     * The form is in a "high level form". That is for display or entry.
     *
     * @return  string representing what is stored, for display.
     */

    public String getAsUIString();

    /**
     * Return the value as a signed int of 32 bit.
     *
     * @return int dataValue Element.
     * @exception IllegalArgumentException cannot parse the entry to get a int.
     */

    public int getInt() ;

    /**
     * Return the value as a boolean.
     *
     * @return boolean dataValue Element.
     */

    public boolean getBoolean();

    /**
     * Set an unformatted (no resource bundles) String exactly as it.
     *
     * @param  value    value as a string.
     * @see             #getString
     */

    public void setString(String value) ;

    /**
     * Set the value from a String in its UI form.
     *
     * @param  value    value as a string.
     * @exception IllegalArgumentException cannot parse the entry.
     * @see             #getUIString
     */

    public void setUIString(String value) ;

    /**
     * Set the value as an int of 32 bit.
     *
     * @param  value    value as an int.
     * @see             #getInt
     */

    public void setInt(int value) ;

    /**
     * Set the value as a boolean.
     *
     * @param  value    value as a boolean.
     * @see             #getBoolean
     */

    public void setBoolean(boolean value) ;

    /**
     * Set the value as a String.
     * If the entry corresponds to the datatype of the elementValue, like:
     * putting 1234 in a number, the value will be stored.
     * If it not the case an exception, is thrown.
     *
     * @param value a string to be stored in the internal represetation.
     *
     * @see         #getAsString
     * @exception   IllegalArgumentException if the entry does not correspond to the datatype.
     */

    public void setAsString(String value) ;

}
