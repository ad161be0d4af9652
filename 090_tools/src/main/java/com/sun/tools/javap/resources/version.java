/*
 * Supplies javap's version strings as a list-based resource bundle that is looked up by key.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

/**
 * Version numbers for javap tool.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row pairs a lookup key with the string value returned for it.
        return new Object[][] {
            {"full", "25.0.2+10-1"},
            {"jdk", "25.0.2"},
            {"release", "25.0.2"},
        };
    }
}
