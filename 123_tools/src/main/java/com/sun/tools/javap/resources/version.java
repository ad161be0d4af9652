/*
 * Fixed resource bundle that maps the keys release, full and jdk to version strings.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Rows pair a key with its string value.
        return new Object[][] {
            { "release", "1.7.0-internal" },
            { "full", "1.7.0-builder_2014_04_09_14_14-b00" },
            { "jdk", "1.7.0" }
        };
    }
}
