/*
 * Resource bundle that answers the keys full, jdk and release with constant strings for lookups in
 * this package.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each inner array holds one key followed by its value, which ListResourceBundle reads in
        // pairs.
        return new Object[][] {
            { "full", "1.7.0-builder_2018_04_27_03_32-b00" },
            { "jdk", "1.7.0" },
            { "release", "1.7.0-internal" },
        } ;
    }

}
