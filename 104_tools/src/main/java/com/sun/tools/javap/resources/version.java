/*
 * Constant version strings, exposed as a resource bundle under the keys full, jdk and release.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Keys must stay distinct within this array.
        return new Object[][] {
            {"full", "1.7.0-builder_2014_10_04_10_04-b00"},
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"},
        };
    }

}
