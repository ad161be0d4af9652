/*
 * Provides a constant resource bundle mapping three keys to version strings.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner array is one key followed by its value.
        return new Object[][]{
            {"full", "1.8.0-jsr308-1.7.3-b00"},
            {"jdk", "1.8.0"},
            {"release", "1.8.0-jsr308-1.7.3"},
        };
    }
}
