/*
 * A bundle of three fixed version strings, looked up by the keys release, jdk and full.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // A missing key here makes ResourceBundle.getString throw MissingResourceException.
        return new Object[][] {
            { "release", "1.7.0-internal" },
            { "jdk", "1.7.0" },
            { "full", "1.7.0-builduser_2013_03_15_09_25-b00" },
        };
    }
}
