/*
 * Supplies three version strings through a fixed ListResourceBundle for lookup by key.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    protected final Object[][] getContents() {
        // Each inner pair is key then value; ListResourceBundle builds its key lookup from these
        // rows.
        return new Object[][] {
            {"release", "1.7.0-internal"},
            {"full",    "1.7.0-builder_2014_10_04_07_55-b00"},
            {"jdk",     "1.7.0"},
        };
    }

}
