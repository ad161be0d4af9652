/*
 * Supplies the compiler's version strings as a resource bundle, so callers can look each one up by
 * key.
 */
package com.sun.tools.javac.resources;

/**
 * Version strings reported by the compiler.
 */
public final class version extends java.util.ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row pairs a key with the string that getString returns for it.
        return new Object[][] {
        {"full", "17.0.18+8-Ubuntu-124.04.1"},
        {"jdk", "17.0.18"},
        {"release", "17.0.18"},
        };
    }
}
