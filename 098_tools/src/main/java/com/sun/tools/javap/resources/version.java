/*
 * Provides three fixed version strings as a list resource bundle, keyed "full", "jdk" and
 * "release".
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

/**
 *
 * JDK version information
 */
public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // The key in each row must be a string, since ListResourceBundle looks up values by key.
        return new Object[][] {
            {"full", "1.7.0-builder_2015_11_05_07_41-b00"},
                {"jdk", "1.7.0"},
                {"release", "1.7.0-internal"}
        };
    }
}
