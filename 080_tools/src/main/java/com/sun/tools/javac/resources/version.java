/*
 * Supplies a fixed resource bundle of three version strings, looked up by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row pairs a key with its string value for getString to return.
        return new Object[][]{
            {"full", "1.8.0-jsr308-1.7.3-b00"},
            {"jdk", "1.8.0"},
            {"release", "1.8.0-jsr308-1.7.3"},
        };
    }
}
