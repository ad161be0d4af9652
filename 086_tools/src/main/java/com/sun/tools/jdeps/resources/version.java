/*
 * Resource bundle of fixed version strings, looked up by the keys full, jdk and release.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The full value is the release string plus a build suffix after the plus sign.
        return new Object[][] {
            { "full", "21.0.12.1+1" },
            { "jdk", "21.0.12.1" },
            { "release", "21.0.12.1" },
        };
    }
}
