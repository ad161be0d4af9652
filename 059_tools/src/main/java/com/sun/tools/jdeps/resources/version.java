/*
 * Provides version text as a ListResourceBundle for lookup by key.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Rows map the keys full, jdk and release to their strings.
        return new Object[][] {
            { "full", "25.0.3+6-1" },
            { "jdk", "25.0.3" },
            { "release", "25.0.3" },
        };
    }
}
