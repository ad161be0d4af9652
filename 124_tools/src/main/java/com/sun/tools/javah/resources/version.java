/*
 * Gives three version strings as a ListResourceBundle, looked up by key through the standard
 * bundle mechanism.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Rows are key then value; every value here is a String.
        return new Object[][] {
            { "full",   "1.7.0-builduser_2017_07_25_20_16-b00" },
            { "jdk",    "1.7.0" },
            { "release", "1.7.0-internal" }
        };
    }

}
