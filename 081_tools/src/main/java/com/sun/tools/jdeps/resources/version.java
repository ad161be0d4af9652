/*
 * Provides the same three version strings as a ListResourceBundle, looked up by the keys full, jdk
 * and release.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row is a key and its value, as ListResourceBundle expects.
        return new Object[][] {
            { "full", "21.0.8-internal-adhoc.builduser.BuildJDK21ppc64aixPersonal" },
            { "jdk", "21.0.8" },
            { "release", "21.0.8-internal" }
        };
    }
}
