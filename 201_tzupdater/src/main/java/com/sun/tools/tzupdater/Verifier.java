package com.sun.tools.tzupdater;

import java.util.TimeZone;

/**
 * Checks on the time zone data of the running JVM.
 */
class Verifier {

    /**
     * Drops the cached default time zone, so that the next lookup reads the time zone data again.
     */
    static void clearTzCaches() {
        TimeZone.setDefault(null);
    }
}
