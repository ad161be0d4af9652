/*
 * Gives ResourceBundle lookups three constant version strings under the keys "full", "jdk" and
 * "release".
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Rows are key-value pairs; the keys must stay unique, since ListResourceBundle stores
        // them in one map.
        return new Object[][] {
            {"full", "1.7.0-builduser_2014_10_04_08_06-b00"},
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"}
        };
    }
}
