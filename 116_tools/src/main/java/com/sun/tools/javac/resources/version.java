/*
 * Supplies three fixed version strings, keyed "full", "jdk" and "release", to ResourceBundle
 * lookups by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle calls this to build its key-to-value table; each row is a key then
        // its value.
        return new Object[][] {
            {"full", "1.7.0-builduser_2014_10_04_08_06-b00"},
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"}
        };
    }
}
