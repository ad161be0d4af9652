/*
 * Serves three fixed version strings, keyed full, jdk and release, as a resource bundle for lookup
 * by key.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner row is one key followed by its string value.
        return new Object[][] {
            {"full", "24.0.1-beta+9-202505291227", },
            {"jdk", "24.0.1", },
            {"release", "24.0.1-beta", },
        };
    }
}
