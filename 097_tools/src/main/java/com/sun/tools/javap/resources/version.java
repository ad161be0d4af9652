/*
 * Supplies fixed build version strings under the keys full, jdk and release through standard
 * ResourceBundle lookup.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    public version() { }
    /**
     * Each row pairs a key with its string value, which ListResourceBundle indexes for getString.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
                {"full", "1.7.0-builder_2015_03_17_08_56-b00"},
                {"jdk", "1.7.0"},
                {"release", "1.7.0-internal" }
        };
    }
}
