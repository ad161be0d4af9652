/*
 * Holds a constant resource bundle whose entries full, jdk and release give version text by key.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Every value is a String, so callers may read entries with getString rather than
        // getObject.
        return new Object[][] {
            {"full", "1.7.0-builder_2018_02_21_06_54-b00"}, 
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"}
        };
    }
}
