/*
 * Gives the same three version keys, full, jdk and release, as a ListResourceBundle for this
 * package.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Rows are key and value pairs that the bundle looks up by key.
        return new Object[][] {
            { "full", "1.7.0-builder_2014_04_09_14_42-b00" },
            { "jdk", "1.7.0" },
            { "release", "1.7.0-internal" },
	};
    }
}
