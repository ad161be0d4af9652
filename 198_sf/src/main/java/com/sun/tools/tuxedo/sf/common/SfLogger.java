package com.sun.tools.tuxedo.sf.common;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * The logger of the side-file modules and the checks they make: a failed check is logged as a
 * warning with its stack, and the code goes on.
 */
public final class SfLogger {

    public static final Logger LOGGER = Logger.getLogger("com.sun.tools.tuxedo.sf"); // NOI18N

    /** Set by the unit tests, which then see failures that the IDE only logs. */
    private static final boolean UNIT_TEST_MODE = Boolean.getBoolean("tuxedo.sf.unit.test"); // NOI18N

    private SfLogger() {
    }

    public static void assertTrue(boolean value) {
        assertTrue(value, "Assertion failed"); // NOI18N
    }

    public static void assertTrue(boolean value, String message) {
        if (!value) {
            LOGGER.log(Level.WARNING, message, new IllegalStateException(message));
        }
    }

    public static void assertNotNull(Object value, String message) {
        assertTrue(value != null, message);
    }

    public static void assertUiThread() {
        assertTrue(SwingUtilities.isEventDispatchThread(), "Should be called from the event dispatch thread"); // NOI18N
    }

    public static boolean isUnitTestMode() {
        return UNIT_TEST_MODE;
    }

    /** Logs the formatted message with the stack of the caller. */
    public static void warningException(String pattern, Object... args) {
        String message = MessageFormat.format(pattern, args);
        LOGGER.log(Level.WARNING, message, new Exception(message));
    }

    /** The text with the characters that HTML gives a meaning written as entities. */
    public static String escapeHtmlText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break; // NOI18N
                case '>': sb.append("&gt;"); break; // NOI18N
                case '&': sb.append("&amp;"); break; // NOI18N
                case '"': sb.append("&quot;"); break; // NOI18N
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
