/*
 * A list resource bundle whose key lookups return a fixed version string.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

// Bundle Name: com.sun.tools.javap.resources.version
/**
 * JDK version information
 */
public final class version extends ListResourceBundle {
    /**
     * {@inheritDoc}
     */
    @Override
    protected final Object[][] getContents() {
        // Each row is a key-value pair, and all three keys share one value.
        return new Object[][] {
            { "full", "24.0.2" },
            { "jdk", "24.0.2" },
            { "release", "24.0.2" },
        };
    }

}
