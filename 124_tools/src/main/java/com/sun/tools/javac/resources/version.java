/*
 * Serves a fixed resource bundle of three version strings, found through ResourceBundle lookup by
 * this class's name.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner array pairs a key with its string value.
        return new Object[][] {
            { "full",   "1.7.0-builduser_2017_07_25_20_16-b00" },
            { "jdk",    "1.7.0" },
            { "release", "1.7.0-internal" }
        };
    }
}
