/*
 * Supplies a resource bundle that maps the keys full, jdk and release to fixed version strings,
 * which callers look up by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Information about the current version.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner pair is a key followed by its value, and ListResourceBundle loads these pairs
        // into its lookup table.
        return new Object[][]{
            {"full", "17.0.20-internal+0-adhoc.pkgsrc.jdk17u-jdk-17.0.20-8-1"},
            {"jdk", "17.0.20"},
            {"release", "17.0.20-internal"},
        };
    }
}
