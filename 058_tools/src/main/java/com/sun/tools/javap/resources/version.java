/*
 * Provides a list resource bundle that answers version queries by key lookup.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The keys full, jdk and release all map to the same string.
        return new Object[][] {
            {"full", "27.0.1.0.3"},
            {"jdk", "27.0.1.0.3"},
            {"release", "27.0.1.0.3"},
        };
    }
}
