/*
 * Exposes three fixed version strings through a list resource bundle.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each inner pair is key then value; full extends the release number with a build suffix.
        return new Object[][] {
            { "full", "25.0.1+8-1" },
            { "jdk", "25.0.1" },
            { "release", "25.0.1" },
        };
    }
}
