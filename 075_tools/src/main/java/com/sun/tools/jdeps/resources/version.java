/*
 * Supplies the same three version strings, keyed full, jdk and release, as a resource bundle.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The key-value pairs are loaded once by ListResourceBundle and then cached.
        return new Object[][] {
            {"full", "24.0.1-beta+9-202507051217"},
            {"jdk", "24.0.1"},
            {"release", "24.0.1-beta"},
        };
    }
}
