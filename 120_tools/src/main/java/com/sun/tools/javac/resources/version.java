/*
 * Serves the javac tool's version strings as a resource bundle, looked up by the keys full, jdk
 * and release.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Version information about the javac tool.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads these key/value pairs once and caches them.
        return new Object[][] {
            {"full", "1.7.0-devuser_2014_04_09_16_09-b00"},
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"},
        };
    }
}
