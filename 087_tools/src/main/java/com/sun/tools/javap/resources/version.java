/*
 * Supplies a list resource bundle that maps the keys full, jdk and release to fixed version
 * strings for lookup by key.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner array pairs a key with its string value, the row shape that
        // ListResourceBundle reads.
        return new Object[][] {
                { "full", "24.0.1-beta+9-202505311218" },    // $NON-NLS-full$
                { "jdk", "24.0.1" },    // $NON-NLS-jdk$
                { "release", "24.0.1-beta" },    // $NON-NLS-release$
        };
    }
}
