/*
 * Provides release, full and jdk version values through a list resource bundle.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    /**
     * Returns each key paired with its string value, one row per entry.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
            { "release", "1.7.0_09" },
            { "full", "1.7.0_09-icedtea-root_2012_12_12_12_56-b00" },
            { "jdk", "1.7.0_09" },
        };
    }
}
