/*
 * Holds version strings in a resource bundle, with one value for each of the keys full, jdk and
 * release.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Rows are key-value pairs, and ListResourceBundle builds its key lookup from them.
        return new Object[][] {
            { "full",      "1.8.0-builduser_2015_01_24_05_59-b00" },
            { "jdk",       "1.8.0" },
            { "release",   "1.8.0-internal" },
        };
    }
}
