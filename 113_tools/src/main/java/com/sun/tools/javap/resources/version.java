package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

/**
 * This class is used to specify the version information for javap.
 */
public final class version extends ListResourceBundle {
    /** Returns version info for javap.
     ** @return version info for javap
     **/
    protected final Object[][] getContents() {
        // Each inner array holds exactly a key then its value; an absent key makes getString throw
        // MissingResourceException.
        return new Object[][] {
            {"release",       "1.7.0-internal"},
            {"full",          "1.7.0-builder_2018_07_19_10_31-b00"},
            {"jdk",           "1.7.0"}
        };
    }
}
