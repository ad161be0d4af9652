/*
 * Supplies a list resource bundle from which version strings are read by key.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each call builds a new array, with one identical value under all three keys.
        return new Object[][] {
            {"full", "27.0.1.0.3"},
            {"jdk", "27.0.1.0.3"},
            {"release", "27.0.1.0.3"},
        };
    }
}
