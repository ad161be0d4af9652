package com.meltatra.ias.tools.common.util;

/**
 * The interval, in milliseconds, at which a server log being viewed is read again.
 */
public class ViewLogInterval {

    private static long logInterval = 5000;

    public static long getLogInterval() {
        return logInterval;
    }

    /** A value that is no positive number leaves the interval as it was. */
    public static void setLogInterval(String ms) {
        try {
            long l = Long.parseLong(ms.trim());
            if (l > 0)
                logInterval = l;
        } catch (RuntimeException e) {
        }
    }
}
