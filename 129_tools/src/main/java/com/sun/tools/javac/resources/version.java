/*
 * Serves the tool's version strings through a ListResourceBundle, looked up by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each row pairs a key with its string value.
        return new Object[][] {
            {"full",        "1.7.0-builduser_2016_07_19_12_00-b00"},
            {"jdk",         "1.7.0"},
            {"release",     "1.7.0-internal"},
        };
    }

}
