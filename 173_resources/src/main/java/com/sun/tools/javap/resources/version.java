/*
 * Serves version strings as a list resource bundle, looked up by the keys full, jdk and release.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents()  {
        // Each row pairs a lookup key with its string value.
        return new Object[][] {
            { "full", "1.6.0_32-b28" },
            { "jdk",  "1.6.0_32" },
            { "release",  "1.6.0_32" },
        };
    }
}
