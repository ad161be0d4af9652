/*
 * Serves three fixed version strings, keyed full, jdk and release, through the standard
 * ListResourceBundle lookup.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row pairs a lookup key with its string value.
        return new Object[][] {
            { "full", "21.0.8-internal-adhoc.builduser.BuildJDK21ppc64aixPersonal" },
            { "jdk", "21.0.8" },
            { "release", "21.0.8-internal" }
        };
    }
}
