/*
 * Holds a constant resource bundle that maps three version keys to strings for ResourceBundle
 * lookup.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each row pairs a key with its value; keys should stay distinct.
        return new Object[][] {
            { "full",   "1.7.0-builduser_2017_07_25_20_16-b00" },
            { "jdk",    "1.7.0" },
            { "release", "1.7.0-internal" }
        };
    }
}
