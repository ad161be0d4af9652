/*
 * Maps three string keys to fixed version text, which callers read through standard resource
 * bundle lookup.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Version strings for the tool.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row is a key followed by its value.
        return new Object[][] {
            { "release", "1.7.0-internal" },

            { "full", "1.7.0-devuser_2013_11_13_11_04-b00" },
            { "jdk", "1.7.0" },
        };
    }
}
