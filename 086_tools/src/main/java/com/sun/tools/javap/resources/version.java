/*
 * Supplies fixed version strings as a resource bundle, keyed by full, jdk and release.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each inner pair is a key followed by its value.
        return new Object[][] {
            { "full", "21.0.12.1+1" },
            { "jdk", "21.0.12.1" },
            { "release", "21.0.12.1" },
        };
    }

}
