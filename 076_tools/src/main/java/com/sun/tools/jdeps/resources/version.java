/*
 * Serves fixed build version strings through resource bundle lookup, under the keys full, jdk and
 * release.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row pairs a lookup key with its string value.
        return new Object[][] {
            {"full", "17.0.18-internal+0-adhoc.pkgsrc.jdk17u-jdk-17.0.18-8-1"},
            {"jdk", "17.0.18"},
            {"release", "17.0.18-internal"},
        };
    }
}
