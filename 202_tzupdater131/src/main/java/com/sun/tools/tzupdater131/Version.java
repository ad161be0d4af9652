/*
 * Holds the tool's version string and prints it when run.
 */
package com.sun.tools.tzupdater131;

class Version {
    final static String VERSION = "1.0.1-b02";
    public static void main(String[] args) {
        System.out.println(VERSION);
    }

}
