/*
 * Supplies a fixed resource bundle that maps three keys to version strings, which
 * ListResourceBundle looks up through getContents.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    private static final Object[][] contents = new Object[][] {
        { "jdk",   "1.6.0_43" },
        { "full",  "1.6.0_43-b01" },
        { "release", "1.6.0_43" },
    };

    public version() {
        super();
    }

    @Override
    protected final Object[][] getContents() {
        // Each call returns the same shared array, not a copy.
        return contents;
    }
}
