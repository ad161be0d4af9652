/*
 * Holds a fixed resource bundle whose three string entries give version details, looked up by key.
 */
package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads these pairs into its lookup table, so each key must appear only
        // once.
        return new Object[][] {
            {"full", "1.7.0-builder_2018_02_21_06_54-b00"}, 
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"}
        };
    }
}
