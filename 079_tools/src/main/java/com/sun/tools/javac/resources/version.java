/*
 * Serves fixed version strings as a resource bundle whose keys are full, jdk and release.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Keys must stay distinct, since ListResourceBundle builds its lookup table from these
        // rows.
        return new Object[][] {
            { "full",      "1.8.0-builduser_2015_01_24_05_59-b00" },
            { "jdk",       "1.8.0" },
            { "release",   "1.8.0-internal" },
        };
    }
}
