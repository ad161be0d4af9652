/*
 * Holds three fixed version entries, keyed release, full and jdk, for resource bundle lookup.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

/**
 * Version strings for the tool.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Row order carries no meaning, since lookups go by key.
        return new Object[][] {
            { "release", "1.7.0-internal" },

            { "full", "1.7.0-devuser_2013_11_13_11_04-b00" },
            { "jdk", "1.7.0" },
        };
    }
}
