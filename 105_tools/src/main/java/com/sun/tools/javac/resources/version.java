/*
 * Serves three fixed version strings through ListResourceBundle, looked up by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    protected final Object[][] getContents() {
        // Each inner pair is a key followed by its string value.
        return new Object[][] {
            new Object[] {"full", "1.7.0-builder_2016_10_21_07_32-b00"},
            new Object[] {"jdk", "1.7.0"},
            new Object[] {"release", "1.7.0-internal"},
        };
    }
}
