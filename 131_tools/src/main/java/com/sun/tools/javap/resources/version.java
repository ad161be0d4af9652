/*
 * Provides version strings under "full", "jdk" and "release" as a list resource bundle.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Keys absent from these rows fall through to any parent bundle before getString throws
        // MissingResourceException.
        return new Object[][] {
                { "full", "1.7.0-foreman_2016_10_21_06_34-b00" },
                { "jdk", "1.7.0" },
                { "release", "1.7.0-internal" },
        };
    }
}
