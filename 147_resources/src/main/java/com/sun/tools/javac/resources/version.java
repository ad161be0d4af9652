/*
 * Supplies version strings as a resource bundle, looked up through ListResourceBundle by the keys
 * jdk, full and release.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() { return contents; }

    /**
     * Each row pairs a lookup key with its string value.
     */
    @SuppressWarnings("unchecked")
    static private final Object[][] contents = {
        { "jdk", "1.6.0_95" },
        { "full", "1.6.0_95-b12" },
        { "release", "1.6.0_95" },
    };
}
