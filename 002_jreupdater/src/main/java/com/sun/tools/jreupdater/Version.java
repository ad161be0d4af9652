/*
 * Holds the tool's version string and prints it when this class is run as a program.
 */
package com.sun.tools.jreupdater;

class Version {
    final static String VERSION = "1.0";

    public static void main(String[] args) {
        System.out.println(VERSION);
    }
}
