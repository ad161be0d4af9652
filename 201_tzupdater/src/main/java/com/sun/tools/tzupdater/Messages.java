package com.sun.tools.tzupdater;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A utility class to get localized message of messages.properties file.
 */
class Messages {
    static final ResourceBundle rb =
        ResourceBundle.getBundle("com.sun.tools.tzupdater.resources.Messages");

    /**
     * @param key the key for the message text
     * @returns a locale-specific message from the resource bundle
     */
    static String printf(String key) {
        return get(key);
    }

    /**
     * @param key       the key for the message text
     * @param args      the arguments used in the final constructed message
     * @returns a locale-specific message from the resource bundle
     */
    static String printf(String key, Object... args) {
        return MessageFormat.format(get(key), args);
        }

    static String get(String key) {
        return rb.getString(key);
    }
}
