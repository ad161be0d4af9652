/*
 * Exposes the same three version keys as a list resource bundle.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    protected final Object[][] getContents() {
        // The full entry extends the release string with a longer suffix.
        return new Object[][] {
            { "release", "1.7.0_09" },
            { "full", "1.7.0_09-icedtea-root_2012_12_12_12_56-b00" },
            { "jdk", "1.7.0_09" },
        };
    }
}
