/*
 * Supplies a fixed resource bundle mapping the keys full, jdk and release to version strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner array pairs a lookup key with its value.
        return new Object[][] {
            { "full", "25.0.4.1+1-LTS" },
            { "jdk", "25.0.4.1" },
            { "release", "25.0.4.1" },
        };
    }
}
