/*
 * Holds the same three version keys and values in a separate resource bundle package.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The key order does not matter, since lookups go by key.
        return new Object[][] {
            { "full", "26-beta+20" },
            { "jdk", "26" },
            { "release", "26-beta" },
        };
    }
}
