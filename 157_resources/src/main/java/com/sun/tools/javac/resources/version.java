/*
 * Publishes three version strings as a resource bundle, looked up by the keys full, jdk and
 * release.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each row pairs a key with its string; ListResourceBundle serves getString lookups from
        // these rows.
        return new Object[][] {
            { "full",    "24.0.1-beta+9-202507051217" },
            { "jdk",     "24.0.1" },
            { "release", "24.0.1-beta" },
        };
    }

}
