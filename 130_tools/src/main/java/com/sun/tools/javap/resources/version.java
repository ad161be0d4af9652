/*
 * Provides a fixed resource bundle that maps three version keys, full, jdk and release, to
 * constant strings.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads this array to build its key lookup, so each key appears once.
        return new Object[][]{
                {"full", "1.7.0-builder_2018_04_27_03_29-b00"},
                {"jdk", "1.7.0"},
                {"release", "1.7.0-internal"}
        };
    }
}
