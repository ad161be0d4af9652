/*
 * Supplies the same three version strings as a list resource bundle in this package.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Rows are key-value pairs; a key absent here makes getString throw
        // MissingResourceException.
        return new Object[][] {
            { "full", "1.7.0-builder_2019_02_07_17_04-b00" },
            { "jdk", "1.7.0" },
            { "release", "1.7.0-internal" },
        };
    }
}
