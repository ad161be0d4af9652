/*
 * Supplies version strings as a resource bundle, looked up by the keys full, jdk and release.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Asking for any key not listed here makes getString throw MissingResourceException.
        return new Object[][] {
            { "full",    "1.7.0-builduser_2017_11_09_09_19-b00" },
            { "jdk",     "1.7.0" },
            { "release", "1.7.0-internal" },
        };
    }
}
