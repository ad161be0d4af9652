/*
 * Serves three fixed version strings under the keys "full", "jdk" and "release" as a list resource
 * bundle.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 *
 * JDK version information
 */
public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each inner row pairs one lookup key with its string value.
        return new Object[][] {
            {"full", "1.7.0-builder_2015_11_05_07_41-b00"},
                {"jdk", "1.7.0"},
                {"release", "1.7.0-internal"}
        };
    }
}
