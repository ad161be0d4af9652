/*
 * Supplies a fixed resource bundle that maps the keys full, jdk and release to version strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Builds a new array on each call, so callers cannot alter these entries through it.
        return new Object[][] {
            { "full", "24.0.1-beta+9-202506211221" },
            { "jdk", "24.0.1" },
            { "release", "24.0.1-beta" },
        };
    }
}
