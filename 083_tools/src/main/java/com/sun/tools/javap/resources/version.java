/*
 * Supplies version strings as a list resource bundle, read by key through ResourceBundle lookups.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each row pairs a lookup key with its string value.
        return new Object[][] {
            { "full", "11.0.11+9" },
            { "jdk", "11.0.11" },
            { "release", "11.0.11" },
        };
    }

}
