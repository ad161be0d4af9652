/*
 * Serves the same three version keys and values as a list resource bundle for this package.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

/**
 * Provides version information as a resource bundle.
 */
public final class version extends ListResourceBundle
{

    @Override
    protected final Object[][] getContents() {
        // Renaming a key would make lookups for the old key fail with a missing-resource
        // exception.
        return new Object[][] {
            { "full", "17-panama+3-167" },
            { "jdk", "17" },
            { "release", "17-panama" },
        };
    }
}
