/*
 * Supplies version strings as a resource bundle, mapping the keys full, jdk and release to fixed
 * values.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Product identification.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner array is a key followed by its value, which ListResourceBundle uses for
        // lookups.
        return new Object[][] {
            { "full", "17.0.16-internal+0-adhoc.pkgsrc.jdk17u-jdk-17.0.16-8-1" },
            { "jdk",  "17.0.16" },
            { "release",  "17.0.16-internal" },
        };
    }
}
