package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/** An immutable class to hold the version numbers for javac.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each pair is key then value; getString on any other key throws MissingResourceException.
        return new Object[][] {
            {"release", "1.7.0-internal"},
            {"jdk", "1.7.0"},
            {"full", "1.7.0-builder_2017_04_20_05_17-b00"},
        };
    }
}
