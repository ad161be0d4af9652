/*
 * Wraps one java.util.logging logger. Info, warning and severe pick a level and pass to log, which
 * uses the logger's own formatting when the message has a "{0" placeholder and otherwise appends
 * the parameters as text. The assert methods log a SEVERE AssertionError, or print to standard
 * error, and return without throwing.
 */
package com.sun.tools.tuxedo.source.editor;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The logger of the Tuxedo source support. Messages take {0}, {1}... for their parameters; a message
 * without them gets its parameters appended. The assertions log what failed and go on.
 */
public final class TuxSrcLogger {

    public static final Logger LOGGER = Logger.getLogger("com.sun.tools.tuxedo.source"); // NOI18N

    private TuxSrcLogger() {
    }

    public static void info(String message, Object... params) {
        log(Level.INFO, message, params);
    }

    public static void warning(String message, Object... params) {
        log(Level.WARNING, message, params);
    }

    public static void severe(String message, Object... params) {
        log(Level.SEVERE, message, params);
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            // The AssertionError is logged as the thrown value with a null message, and execution
            // goes on.
            LOGGER.log(Level.SEVERE, null, new AssertionError());
        }
    }

    public static void assertNotNull(Object object, Object... message) {
        if (object == null) {
            // A message of several parts is joined by text, e.g. ("x", 3) becomes "[x, 3]".
            LOGGER.log(Level.SEVERE, null, message.length == 0 ? new AssertionError() : new AssertionError(text(message)));
        }
    }

    public static void assertNotNullInConsole(Object object, String message, Object param) {
        if (object == null) {
            // Goes straight to System.err, not through LOGGER; a null param prints as "null" by
            // string concatenation.
            System.err.println(message + param);
        }
    }

    private static void log(Level level, String message, Object... params) {
        // Only "{0" is checked, so a message with just "{1}" gets its parameters appended instead
        // of formatted. For example, warning("Missing ", "a") logs "Missing a".
        if (message.contains("{0")) { // NOI18N
            LOGGER.log(level, message, params);
        } else {
            LOGGER.log(level, params.length == 0 ? message : message + text(params));
        }
    }

    private static String text(Object[] params) {
        // One parameter prints bare, several print in brackets: {"a"} gives "a", and {"a", 2}
        // gives "[a, 2]".
        return params.length == 1 ? String.valueOf(params[0]) : Arrays.toString(params);
    }
}
