/*
 * Exposes three fixed version strings, keyed full, jdk and release, as a list-based resource
 * bundle.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads these pairs to answer lookups, so each key appears once.
        return new Object[][] {
            { "full",      "1.8.0-builduser_2015_01_24_05_59-b00" },
            { "jdk",       "1.8.0" },
            { "release",   "1.8.0-internal" },
        };
    }
}
