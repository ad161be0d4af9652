package com.sun.tools.debugger.dbxgui.utils;

/**
 * Debugging trace of the debugger GUI. A message is printed when its level is at most the level
 * set in the system property "dbxgui.log" (0, no tracing, by default).
 */
public final class Log {

    private static final int level = Integer.getInteger("dbxgui.log", 0).intValue();

    private Log() {
    }

    /** Prints a message. */
    public static void pr(int l, String msg) {
        if (l <= level)
            System.err.println(msg);
    }

    /** Prints the name of the calling method. */
    public static void prf(int l) {
        if (l <= level)
            System.err.println(caller());
    }

    /** Prints a message after the name of the calling method. */
    public static void prf(int l, String msg) {
        if (l <= level)
            System.err.println(caller() + ": " + msg); // NOI18N
    }

    /** Prints a message after the name of the calling method, marked as asynchronous. */
    public static void prfa(int l, String msg) {
        if (l <= level)
            System.err.println(caller() + " (async): " + msg); // NOI18N
    }

    private static String caller() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        return st.length > 2 ? st[2].getClassName() + "." + st[2].getMethodName() : "?"; // NOI18N
    }
}
