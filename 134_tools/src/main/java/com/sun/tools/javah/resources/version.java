/*
 * Resource bundle that gives three fixed strings under the keys full, jdk and release, for lookups
 * in this package.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Rows are key and value pairs, which ListResourceBundle loads into its map on first
        // lookup.
        return new Object[][] {
            { "full", "1.7.0-builder_2018_04_27_03_32-b00" },
            { "jdk", "1.7.0" },
            { "release", "1.7.0-internal" },
        } ;
    }

}
