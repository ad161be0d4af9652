/*
 * Supplies fixed version strings as a list resource bundle, looked up by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    protected final Object[][] getContents() {
        // Keys release and jdk map to the same value.
        return new Object[][] {
            { "release", "1.7.0_09" },
            { "full", "1.7.0_09-icedtea-root_2012_12_12_12_56-b00" },
            { "jdk", "1.7.0_09" },
        };
    }
}
