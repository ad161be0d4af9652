/*
 * Supplies a fixed resource bundle that maps the keys full, jdk and release to version strings.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner array is a key followed by its value, and keys are matched exactly.
        return new Object[][] {
            { "full", "1.7.0-foreman_2015_04_14_11_13-b00" },
            { "jdk", "1.7.0" },
            { "release", "1.7.0-internal" },
        };
    }
}
