/*
 * Provides a fixed, file-independent resource bundle that maps the keys full, jdk and release to
 * version strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row is a key then its value, so getString("jdk") returns "1.7.0".
        return new Object[][]{
                {"full", "1.7.0-builder_2018_04_27_03_29-b00"},
                {"jdk", "1.7.0"},
                {"release", "1.7.0-internal"}
        };
    }
}
