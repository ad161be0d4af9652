/*
 * Serves three fixed version strings through ListResourceBundle, looked up by key.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    protected final Object[][] getContents() {
        // ListResourceBundle reads this key/value table when it builds its lookup map.
        return new Object[][] {
            new Object[] {"full", "1.7.0-builder_2016_10_21_07_32-b00"},
            new Object[] {"jdk", "1.7.0"},
            new Object[] {"release", "1.7.0-internal"},
        };
    }
}
