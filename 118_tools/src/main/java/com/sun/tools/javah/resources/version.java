package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

/** An immutable class to hold the version numbers for javah.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle fills its lookup table from this; keys and values must be non-null.
        return new Object[][] {
            {"release", "1.7.0-internal"},
            {"jdk", "1.7.0"},
            {"full", "1.7.0-builder_2017_04_20_05_17-b00"},
        };
    }
}
