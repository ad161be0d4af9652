package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

/** An immutable class to hold the version numbers for javap.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Values stay plain strings, since getString casts the stored object to String.
        return new Object[][] {
            {"release", "1.7.0-internal"},
            {"jdk", "1.7.0"},
            {"full", "1.7.0-builder_2017_04_20_05_17-b00"},
        };
    }
}
