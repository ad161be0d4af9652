package com.sun.tools.tzupdater;

import java.io.File;

/**
 * Updates the time zone data of the JDK that runs it from a tzdata archive.
 */
public class TimezoneUpdater {

    /**
     * The base directory of the JDK being updated.
     */
    private static final String javaHome = System.getProperty("java.home");

    private static boolean verbose = false;

    static boolean getVerboseFlag() {
        return verbose;
    }

    /**
     * A JDK 8 or later keeps its rules in lib/tzdb.dat (JSR 310); older ones in lib/zi.
     */
    static boolean isJSR310() {
        return new File(javaHome + File.separator + "lib" + File.separator + "tzdb.dat").exists();
    }
}
