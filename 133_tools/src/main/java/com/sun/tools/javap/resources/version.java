/*
 * Serves version strings from a resource bundle, keyed by full, jdk and release.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each key appears only once here, so getString gets one value for each.
        return new Object[][] {
            { "full",    "1.7.0-builduser_2017_11_09_09_19-b00" },
            { "jdk",     "1.7.0" },
            { "release", "1.7.0-internal" },
        };
    }
}
