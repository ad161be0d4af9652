/*
 * Serves a fixed resource bundle holding the same three version keys and strings for this package.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads this key and value array to answer getString lookups by key.
        return new Object[][] {
            { "full", "24.0.1-beta+9-202506051839" },
            { "jdk", "24.0.1" },
            { "release", "24.0.1-beta" },
        };
    }
}
