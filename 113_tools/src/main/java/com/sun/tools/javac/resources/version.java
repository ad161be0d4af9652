package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * This class is used to specify the version information for javac.
 */
public final class version extends ListResourceBundle {
    /** Returns version info for javac.
     ** @return version info for javac
     **/
    protected final Object[][] getContents() {
        // Each row pairs a key with its string value; looking up a key not listed here throws
        // MissingResourceException.
        return new Object[][] {
            {"release",       "1.7.0-internal"},
            {"full",          "1.7.0-builder_2018_07_19_10_31-b00"},
            {"jdk",           "1.7.0"}
        };
    }
}
