/*
 * Serves fixed version strings as a resource bundle, looked up by the keys release, full and jdk.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    /**
     * Returns the key/value pairs, each row holding a key and its string.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
            { "release", "1.7.0-internal" },
            { "full",    "1.7.0-builduser_2018_04_27_03_44-b00" },
            { "jdk",     "1.7.0" },
        };
    }
}
