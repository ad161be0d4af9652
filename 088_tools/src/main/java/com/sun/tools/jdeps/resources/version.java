/*
 * Provides a resource bundle that returns the same version string under three keys.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

/**
 * The version of the jdeps command.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row is a key followed by the value that lookups of that key return.
        return new Object[][] {
            { "full", "25.0.5.0.2" },
            { "jdk", "25.0.5.0.2" },
            { "release", "25.0.5.0.2" },
        };
    }
}
