/*
 * Serves a fixed resource bundle whose three keys, full, jdk and release, each map to a version
 * string.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        return new Object[][] {
            { "full", "24.0.1-beta+9-202506051839" },
            { "jdk", "24.0.1" },
            { "release", "24.0.1-beta" },
        };
    }
}
