/*
 * Supplies three fixed key-to-string pairs as a resource bundle, which ListResourceBundle looks up
 * by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    /**
     * Each row pairs a lookup key with its string value.
     */
    private static final Object[][] contents = {
        { "jdk", "1.6.0" },
        { "full", "1.6.0-internal-builder_04_feb_2011_15_30-b00" },
        { "release", "1.6.0-internal" },
    };

    @Override
    protected final Object[][] getContents() {
        return contents;
    }
}
