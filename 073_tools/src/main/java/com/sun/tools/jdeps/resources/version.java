/*
 * A lookup bundle whose three keys, release, full and jdk, all return one version string.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // A new key-value array is returned per call.
        return new Object[][] {
            { "release", "23.0.2" },
            { "full", "23.0.2" },
            { "jdk", "23.0.2" }
        };
    }
}
