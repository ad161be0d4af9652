/*
 * A resource bundle giving three constant version strings, found by the keys release, full and
 * jdk.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    protected final Object[][] getContents() {
        // ListResourceBundle turns these key/value rows into its lookup table.
        return new Object[][] {
            {"release", "1.7.0-internal" },
            {"full", "1.7.0-builder_2014_12_17_15_04-b00" },
            {"jdk", "1.7.0" },
        };
    }
}
