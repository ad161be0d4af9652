package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Requesting any key other than full, jdk or release throws MissingResourceException
        // rather than returning null.
        return new Object[][] {
            // complete version string, eg "1.4.0-beta-b88"
            {"full",                    "1.7.0-builduser_2013_11_13_12_25-b00"},
            // java major, minor plevel string, eg "1.4.0" or "1.4.0_01" or "1.4.1"
            {"jdk",                     "1.7.0"},
            {"release",                 "1.7.0-internal"},
        };
    }
}
