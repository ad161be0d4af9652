/*
 * Holds a fixed resource bundle that maps the keys full, jdk and release to build version strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row is a key/value pair; looking up any other key fails with
        // MissingResourceException.
        return new Object[][] {
            {"full", "1.7.0-builder_2018_02_21_06_54-b00"}, 
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"}
        };
    }
}
