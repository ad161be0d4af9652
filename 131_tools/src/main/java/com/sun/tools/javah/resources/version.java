/*
 * Holds the same three version keys as a ListResourceBundle, so ResourceBundle.getBundle can load
 * them by this class's name.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row is a key followed by its String value.
        return new Object[][]{
                { "full", "1.7.0-foreman_2016_10_21_06_34-b00" },
                { "jdk", "1.7.0" },
                { "release", "1.7.0-internal" },
        };
    }
}
