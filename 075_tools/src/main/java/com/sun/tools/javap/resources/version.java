/*
 * Serves three fixed version strings, keyed full, jdk and release, as a resource bundle.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads this table once, on first lookup, and caches it.
        return new Object[][] {
            {"full", "24.0.1-beta+9-202507051217"},
            {"jdk", "24.0.1"},
            {"release", "24.0.1-beta"},
        };
    }
}
