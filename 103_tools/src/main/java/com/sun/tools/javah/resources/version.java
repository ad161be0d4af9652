/*
 * Provides a fixed resource bundle for this package that maps full, jdk and release to version
 * strings.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The jdk and release values are identical, and only full carries extra build detail.
        return new Object[][] {
            { "full",      "1.7.0_95-icedtea-mockbuild_2016_01_22_14_05-b00" },
            { "jdk",       "1.7.0_95" },
            { "release",   "1.7.0_95" },
        };
    }
}
