package com.sun.tools.tuxedo.sf.ubb.api;

/**
 * Data types of parameters.
 */
public enum UbbDataType {

    /** Single number. */
    NUMBER,
    /** Paramater value is a number in the octal base, i.e. 0666 means
     * 438 decimal.
     */
    OCTAL_NUMBER,
    /** Single string. */
    STRING,
    /** String value must be within quotation marks. */
    QUOTED_STRING,
    /** List of strings separated by comas. */
    STRING_LIST,
    /** Single ID string. */
    ID,
    /** List of ID strings separated by comas. */
    ID_LIST,
    /** Enumeration. */
    ENUM,
    /** List of enumeration values. */
    ENUM_LIST,
    /** Boolean type. */
    BOOL,
    /** Buffer and subtype value. */
    BUFTYPE,
}
