/*
 * Resource bundle that returns fixed version strings under the keys full, jdk and release.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The full value is the other two values with a "+1" suffix.
        return new Object[][] {
            {"full", "21.0.13.0.3+1"},
            {"jdk", "21.0.13.0.3"},
            {"release", "21.0.13.0.3"},
        };
    }
}
