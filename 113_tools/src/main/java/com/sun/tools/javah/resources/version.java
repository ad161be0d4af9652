package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

/**
 * This class is used to specify the version information for javah.
 */
public final class version extends ListResourceBundle {
    /** Returns version info for javah.
     ** @return version info for javah
     **/
    protected final Object[][] getContents() {
        // Rows are key, value pairs; keys must be strings, and any unlisted key raises
        // MissingResourceException on lookup.
        return new Object[][] {
            {"release",       "1.7.0-internal"},
            {"full",          "1.7.0-builder_2018_07_19_10_31-b00"},
            {"jdk",           "1.7.0"}
        };
    }
}
