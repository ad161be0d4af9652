/*
 * Provides three fixed version strings for lookup by key via ListResourceBundle.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The jdk and release entries hold the same value here, and only full carries more.
        return new Object[][] {
            { "full", "25.0.1+8-1" },
            { "jdk", "25.0.1" },
            { "release", "25.0.1" },
        };
    }
}
