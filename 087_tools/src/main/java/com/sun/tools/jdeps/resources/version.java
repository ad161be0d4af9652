/*
 * Holds the same three version keys and values as a second resource bundle in its own package, so
 * each package resolves its own copy.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Rows are key and value pairs, and lookups by key go through the ListResourceBundle base
        // class.
        return new Object[][] {
                { "full", "24.0.1-beta+9-202505311218" },    // $NON-NLS-full$
                { "jdk", "24.0.1" },    // $NON-NLS-jdk$
                { "release", "24.0.1-beta" },    // $NON-NLS-release$
        };
    }
}
