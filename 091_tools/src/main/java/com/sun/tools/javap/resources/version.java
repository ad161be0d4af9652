/*
 * Supplies build version strings as a resource bundle that callers read with getString and a key.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner array pairs a lookup key with the string it returns.
        return new Object[][] {
            { "full", "26-beta+20" },
            { "jdk", "26" },
            { "release", "26-beta" },
        };
    }
}
