package com.dornerel.backbox.core.backup.commons;

/**
 * It defines the OutputType enum
 */
public enum OutputType {

    /**
     * None Type
     */
    none,

    /**
     * File Type
     */
    file,

    /**
     * Variable Type
     */
    variable
}
