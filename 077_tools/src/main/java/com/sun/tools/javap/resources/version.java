/*
 * Supplies build version strings to callers through the standard resource bundle key lookup.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

// This class contains build information.
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each of the three keys maps to the same string, 27.
        return new Object[][] {
            {"full", "27"},
            {"jdk", "27"},
            {"release", "27"},
        };
    }
}
