package com.meltatra.ias.tools.common.util.diagnostics;

/**
 * Diagnostic messages by severity. A message is written to System.err when its severity is at least
 * the severity level; the level is a number, and a level above CRITICAL (such as 1000) writes
 * nothing. An object is formatted only when its message is written.
 */
public class Reporter {

    public static final int VERBOSE = 1;
    public static final int INFO = 2;
    public static final int ERROR = 3;
    public static final int CRITICAL = 4;
    public static final int ASSERT = 5;

    private static int severityLevel = 1000;

    public static int getSeverityLevel() {
        return severityLevel;
    }

    /** A level that is no number leaves the level as it was. */
    public static void setSeverityLevel(String level) {
        try {
            severityLevel = Integer.parseInt(level.trim());
        } catch (RuntimeException e) {
        }
    }

    public static void verbose(Object o) {
        print(VERBOSE, "VERBOSE", o);
    }

    public static void info(Object o) {
        print(INFO, "INFO", o);
    }

    public static void error(Object o) {
        print(ERROR, "ERROR", o);
    }

    public static void crit(Object o) {
        critical(o);
    }

    public static void critical(Object o) {
        print(CRITICAL, "CRITICAL", o);
    }

    /** Reports a failed assertion when o is null or Boolean.FALSE. */
    public static void assertIt(Object o) {
        assertIt(o, null);
    }

    public static void assertIt(Object o, Object message) {
        if (o == null || Boolean.FALSE.equals(o))
            print(ASSERT, "ASSERT FAILED", message == null ? new StackTrace(new Throwable()) : message);
    }

    private static void print(int severity, String label, Object o) {
        if (severity >= severityLevel)
            System.err.println("[" + label + "] " + o);
    }
}
