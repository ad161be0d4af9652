/*
 * Provides a fixed resource bundle that maps the keys full, jdk and release to version strings for
 * lookup by key.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Keys must match the names callers pass, since ResourceBundle throws
        // MissingResourceException for unknown keys.
        return new Object[][]{
                {"full", "1.7.0-builder_2018_04_27_03_29-b00"},
                {"jdk", "1.7.0"},
                {"release", "1.7.0-internal"}
        };
    }
}
