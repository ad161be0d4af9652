/*
 * Supplies jdeps's version strings as a list-based resource bundle that is looked up by key.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

/**
 * Version numbers for jdeps tool.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads each two-element row as a key followed by its value.
        return new Object[][] {
            {"full", "25.0.2+10-1"},
            {"jdk", "25.0.2"},
            {"release", "25.0.2"},
        };
    }
}
