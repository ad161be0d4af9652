/*
 * Serves three version strings, keyed "full", "jdk" and "release", as a resource bundle found by
 * its class name.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads these key-value rows on first lookup and caches them.
        return new Object[][]{
                {"full", "1.7.0-foreman_2016_10_21_06_34-b00"},
                {"jdk", "1.7.0"},
                {"release", "1.7.0-internal"},
        };
    }
}
