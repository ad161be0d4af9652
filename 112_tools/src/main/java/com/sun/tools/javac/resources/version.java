/*
 * Resource bundle that maps three fixed keys, full, jdk and release, to version strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each inner pair is a key then its value, which ListResourceBundle loads into its lookup
        // table.
        return new Object[][] {
            { "full", "1.7.0-builder_2019_02_07_17_04-b00" },
            { "jdk", "1.7.0" },
            { "release", "1.7.0-internal" },
        };
    }
}
