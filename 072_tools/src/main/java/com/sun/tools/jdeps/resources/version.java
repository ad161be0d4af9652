/*
 * Supplies version text through the standard ResourceBundle lookup, answering each known key with
 * one fixed string.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

// Bundle Name: com.sun.tools.jdeps.resources.version
/**
 * JDK version information
 */
public final class version extends ListResourceBundle {
    /**
     * {@inheritDoc}
     */
    @Override
    protected final Object[][] getContents() {
        // Key order is irrelevant to lookup, and the three rows map to identical values.
        return new Object[][] {
            { "full", "24.0.2" },
            { "jdk", "24.0.2" },
            { "release", "24.0.2" },
        };
    }

}
