/*
 * Provides version text as a list resource bundle keyed by full, jdk and release.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row pairs a lookup key with the string returned for it.
        return new Object[][]{
                    {"full", "1.7.0-internal-pkgsrc_2014_07_14_15_30-b00"},
                    {"jdk", "1.7.0"},
                    {"release", "1.7.0-internal"},
        };
    }
}
