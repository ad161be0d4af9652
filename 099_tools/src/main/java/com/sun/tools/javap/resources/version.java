/*
 * Holds three version strings as a fixed resource bundle, retrieved through ResourceBundle key
 * lookups.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    protected final Object[][] getContents() {
        // Rows are key and value pairs, read by ListResourceBundle when it builds its lookup.
        return new Object[][] {
            {"release", "1.7.0-internal"},
            {"full",    "1.7.0-builder_2014_10_04_07_55-b00"},
            {"jdk",     "1.7.0"},
        };
    }

}
