/*
 * Provides the same three keyed version strings, full, jdk and release, as a resource bundle.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle builds its key lookup from these rows.
        return new Object[][] {
            { "full", "1.7.0-foreman_2018_02_21_03_53-b00" },
            { "jdk", "1.7.0" },
            { "release", "1.7.0-internal" },
        };
    }

}
