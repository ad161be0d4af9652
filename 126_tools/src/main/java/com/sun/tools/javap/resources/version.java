/*
 * Exposes version text as a resource bundle, giving one string for each of the keys release, full
 * and jdk.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    /**
     * Each row is a key followed by its value.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
            { "release", "1.7.0-internal" },
            { "full",    "1.7.0-builduser_2018_04_27_03_44-b00" },
            { "jdk",     "1.7.0" },
        };
    }
}
