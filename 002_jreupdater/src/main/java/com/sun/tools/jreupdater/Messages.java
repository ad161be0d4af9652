/*
 * Builds user-facing text by looking up a pattern by key in a resource bundle, loaded once when
 * the class is first used. The printf overloads then fill the pattern's numbered placeholders with
 * MessageFormat.
 */
package com.sun.tools.jreupdater;

import java.text.MessageFormat;
import java.util.ResourceBundle;

class Messages {
    /**
     * If the bundle cannot be found, getBundle throws, and the class fails to initialize.
     */
    final static ResourceBundle rb = ResourceBundle.getBundle("com.sun.tools.fpupdater.resources.Messages");

    static String printf(String format) {
        // The pattern comes back raw, so quotes and braces in it are not processed as they are in
        // the other overloads.
        return get(format);
    }

    static String printf(String format, Object param1) {
        // For example, a pattern "Copied {0} files" with param1 = 3 yields "Copied 3 files".
        return MessageFormat.format(get(format), param1);
    }

    static String printf(String format, Object param1, Object param2) {
        return MessageFormat.format(get(format), param1, param2);
    }

    static String printf(String format, Object param1, Object param2, Object param3) {
        return MessageFormat.format(get(format), param1, param2, param3);
    }

    static String printf(String format, Object param1, Object param2, Object param3, Object param4) {
        return MessageFormat.format(get(format), param1, param2, param3, param4);
    }

    static String printf(String format, Object param1, Object param2, Object param3, Object param4, Object param5) {
        return MessageFormat.format(get(format), param1, param2, param3, param4, param5);
    }

    static String get(String key) {
        // An unknown key makes getString throw MissingResourceException rather than return null.
        return rb.getString(key);
    }

}
