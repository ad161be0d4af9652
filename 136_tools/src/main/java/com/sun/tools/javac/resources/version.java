/*
 * Serves the tool's version strings as a resource bundle, looked up by key.
 */
package com.sun.tools.javac.resources;

/** Version strings reported by the tool. */
public final class version extends java.util.ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row pairs a key with its value string.
        return new Object[][] {
        { "full", "1.7.0-builduser_2016_04_21_14_28-b00" },
        { "jdk", "1.7.0" },
        { "release", "1.7.0-internal" },
        };
    }
}
