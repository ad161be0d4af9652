/*
 * Exposes a fixed key-to-string table of version values through ListResourceBundle, with keys
 * full, jdk and release.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        return new Object[][]{
            {"full", "1.8.0-jsr308-1.7.3-b00"},
            {"jdk", "1.8.0"},
            {"release", "1.8.0-jsr308-1.7.3"},
        };
    }
}
