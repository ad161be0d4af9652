/*
 * Supplies three constant version strings, looked up by key as "full", "jdk" or "release", through
 * a list resource bundle.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

/**
 *
 * JDK version information
 */
public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each row holds a key first and its value second.
        return new Object[][] {
            {"full", "1.7.0-builder_2015_11_05_07_41-b00"},
                {"jdk", "1.7.0"},
                {"release", "1.7.0-internal"}
        };
    }
}
