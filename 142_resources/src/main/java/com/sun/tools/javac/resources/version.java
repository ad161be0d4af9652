/*
 * Supplies a resource bundle that maps the keys full, jdk and release to fixed version strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner pair is a key followed by its value, which ListResourceBundle uses for
        // lookup.
        return new Object[][] {
            { "full", "17.0.18-internal+0-adhoc.pkgsrc.jdk17u-jdk-17.0.18-8-1" },
            { "jdk", "17.0.18" },
            { "release", "17.0.18-internal" },
        };
    }
}
