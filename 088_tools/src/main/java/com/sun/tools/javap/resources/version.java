/*
 * Supplies a resource bundle that maps the keys full, jdk and release to one identical version
 * string.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        return new Object[][] {
            { "full", "25.0.5.0.2" },
            { "jdk", "25.0.5.0.2" },
            { "release", "25.0.5.0.2" },
        };
    }
}
