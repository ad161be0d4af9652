/*
 * A resource bundle that maps the keys release, full and jdk to the same version string.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each call builds a new array.
        return new Object[][] {
            { "release", "23.0.2" },
            { "full", "23.0.2" },
            { "jdk", "23.0.2" }
        };
    }
}
