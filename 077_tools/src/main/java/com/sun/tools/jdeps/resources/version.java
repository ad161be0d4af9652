/*
 * Exposes build version strings as a list resource bundle looked up by key.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

// This class contains build information.
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // All three keys, full, jdk and release, return 27.
        return new Object[][] {
            {"full", "27"},
            {"jdk", "27"},
            {"release", "27"},
        };
    }
}
