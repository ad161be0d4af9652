/*
 * Serves fixed version strings as a resource bundle under the keys full, jdk and release.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row pairs a lookup key with its string value.
        return new Object[][] {
            { "full", "11.0.32.1+1" },
            { "jdk", "11.0.32.1" },
            { "release", "11.0.32.1" },
        };
    }
}
