/*
 * Resource bundle that returns fixed version strings under the keys full, jdk and release, the
 * same strings as the javap bundle.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The jdk and release values are identical.
        return new Object[][] {
            {"full", "21.0.13.0.3+1"},
            {"jdk", "21.0.13.0.3"},
            {"release", "21.0.13.0.3"},
        };
    }
}
