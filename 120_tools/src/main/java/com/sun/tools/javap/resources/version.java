/*
 * Serves the javap tool's version strings as a resource bundle, looked up by the keys full, jdk
 * and release.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

/**
 * Version information about the javap tool.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // A key missing from these rows makes getString throw MissingResourceException.
        return new Object[][] {
            {"full", "1.7.0-devuser_2014_04_09_16_09-b00"},
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"},
        };
    }
}
