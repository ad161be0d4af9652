/*
 * Holds the same three version keys and values as a ListResourceBundle, so callers fetch them by
 * key name.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner pair maps one key to its string; an unknown key makes
        // ResourceBundle.getString throw MissingResourceException.
        return new Object[][] {
            {"full", "1.7.0-builduser_2014_10_04_08_06-b00"},
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"}
        };
    }
}
