/*
 * Supplies fixed build version strings under the keys full, jdk and release through standard
 * ResourceBundle lookup.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates bundle classes reflectively, so this public no-argument
     * constructor is required.
     */
    public version() { }
    protected final Object[][] getContents() {
        return new Object[][] {
                {"full", "1.7.0-builder_2015_03_17_08_56-b00"},
                {"jdk", "1.7.0"},
                {"release", "1.7.0-internal" }
        };
    }
}
