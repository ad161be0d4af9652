/*
 * Holds the tool's version string and prints it when run directly.
 */
package com.sun.tools.tzupdater131;

class Version {
    static final String VERSION = "1.2.2-b01";

    public static void main(String[] args) {
        System.out.println(VERSION);
    }
}
