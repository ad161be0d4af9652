package com.sun.tools.odb;

/**
 * Pro*C file
 */
public class PcFile {
    /**
     * File extension.
     */
    public static final String EXT = "pc"; // NOI18N.
}
