/*
 * Reads debug switches from system properties once, when Log.Glue is initialized, into constants
 * that the glue classes test before logging. printf() and println() write to standard error and
 * are synchronized on the class, so messages from different threads printed through them do not
 * interleave.
 */
package com.sun.tools.swdev.glue;

/**
 * Debug and information logging
 */
public class Log {

    /**
     * Accepts "true"/"on" and "false"/"off" and echoes the recognized value to standard output; an
     * unset or other value, such as "yes", yields dflt silently.
     */
    protected static final boolean booleanProperty(String prop, boolean dflt) {
        String value = System.getProperty(prop);
        if (value == null) {
            return dflt;
        } else if (value.equals("true") || value.equals("on")) {
            System.out.printf("Property %s = %b\n", prop, true);
            return true;
        } else if (value.equals("false") || value.equals("off")) {
            System.out.printf("Property %s = %b\n", prop, false);
            return false;
        } else {
            return dflt;
        }
    }

    /**
     * A value that does not parse, such as "abc", falls back to dflt.
     */
    protected static final int intProperty(String prop, int dflt) {
        String valueString = System.getProperty(prop);
        if (valueString == null) {
            return dflt;
        } else {
            int value = dflt;
            try {
                value = Integer.parseInt(valueString);
            } catch (NumberFormatException e) {
            }
            return value;
        }
    }

    public static class Glue {

        /**
         * These are static final, so they cannot change after Log.Glue loads; setting a property
         * later has no effect.
         */
        public static final boolean core = booleanProperty("Glue.core", false);
        public static final boolean master = booleanProperty("Glue.master", false);
        public static final boolean sm = booleanProperty("Glue.sm", false);
        public static final boolean notifier = booleanProperty("Glue.notifier", false);
        public static final boolean notifier_impl = booleanProperty("Glue.notifier_impl", false);
        public static final boolean notifier_thread = booleanProperty("Glue.notifier_thread", false);
        public static final boolean detour = booleanProperty("Glue.detour", false);
        public static final boolean snd = booleanProperty("Glue.snd", false);
        public static final boolean rcv = booleanProperty("Glue.rcv", false);
        public static final boolean cb_eof = booleanProperty("Glue.cb_eof", false);
        public static final int master_port = intProperty("Glue.master_port", 0);
    }

    public static synchronized void printf(String fmt, Object... args) {
        System.err.printf(fmt, args);
    }

    public static synchronized void println(String str) {
        System.err.println(str);
    }
}
