/*
 * Supplies fixed version strings as a resource bundle, mapping the keys jdk, full and release to
 * values set once at class load.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    private static final Object[][] contents;

    static {
        contents = new Object[][]{
                {"jdk", "1.6.0"}, {"full",
                "1.6.0-internal-builder_01_jun_2011_07_20-b00"}, {"release", "1.6.0-internal"}};
    }

    @Override
    protected final Object[][] getContents() {
        // Returns the shared static array directly, without copying it.
        return contents;
    }
}
