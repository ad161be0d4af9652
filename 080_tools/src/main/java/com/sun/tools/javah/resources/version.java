/*
 * Holds the same three key-to-version-string pairs, read by key through the ListResourceBundle
 * lookup methods.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        return new Object[][]{
            {"full", "1.8.0-jsr308-1.7.3-b00"},
            {"jdk", "1.8.0"},
            {"release", "1.8.0-jsr308-1.7.3"},
        };
    }
}
