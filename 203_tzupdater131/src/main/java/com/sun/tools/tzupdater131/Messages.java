/*
 * Looks up message text by key in a resource bundle that is loaded once, when the class is
 * initialized. It fills numbered placeholders with up to five arguments through MessageFormat.
 */
package com.sun.tools.tzupdater131;

import java.text.MessageFormat;
import java.util.ResourceBundle;

class Messages {
    static final ResourceBundle rb
        = ResourceBundle.getBundle("com.sun.tools.tzupdater131.resources.Messages");

    /**
     * Returns the bundle text unformatted, so braces and quotes stay as written.
     */
    static String printf(String s) {
        return get(s);
    }

    static String printf(String s, Object o) {
        // For example, the pattern "{0} files" with argument 3 yields "3 files".
        return MessageFormat.format(get(s), o);
    }


    static String printf(String s, Object o1, Object o2) {
        return MessageFormat.format(get(s), o1, o2);
    }

    static String printf(String s, Object o1, Object o2, Object o3) {
        return MessageFormat.format(get(s), o1, o2, o3);
    }

    static String printf(String s, Object o1, Object o2, Object o3, Object o4) {
        return MessageFormat.format(get(s), o1, o2, o3, o4);
    }

    static String printf(String s, Object o1, Object o2, Object o3, Object o4, Object o5) {
        return MessageFormat.format(get(s), o1, o2, o3, o4, o5);
    }

    static String get(String key) {
        // Throws MissingResourceException when the key is absent.
        return rb.getString(key);
    }
}
