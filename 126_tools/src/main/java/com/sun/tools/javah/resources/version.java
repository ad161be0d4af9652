/*
 * Provides version strings through a resource bundle; callers fetch each value by its key:
 * release, full or jdk.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    /**
     * ListResourceBundle reads these pairs when the bundle first loads.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
            { "release", "1.7.0-internal" },
            { "full",    "1.7.0-builduser_2018_04_27_03_44-b00" },
            { "jdk",     "1.7.0" },
        };
    }
}
