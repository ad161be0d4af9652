/*
 * Resource bundle that maps the keys full, jdk and release to fixed version strings.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

/**
 * Version strings for javap.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Only the full value carries the build number after the plus sign.
        return new Object[][] {
            { "full",    "11.0.26+4" },
            { "jdk",     "11.0.26" },
            { "release", "11.0.26" },
        };
    }
}
