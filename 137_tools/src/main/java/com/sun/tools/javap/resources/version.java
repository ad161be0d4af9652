/*
 * Supplies fixed version strings as a resource bundle looked up by key.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // A key not among full, jdk or release makes getString throw MissingResourceException.
        return new Object[][] {
            { "full", "1.7.0-builduser_2020_01_11_08_52-b00" },
            { "jdk",  "1.7.0" },
            { "release", "1.7.0-internal" }
        };
    }
}
