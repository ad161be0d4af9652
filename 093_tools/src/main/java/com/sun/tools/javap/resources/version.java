/*
 * A resource bundle holding three constant version strings that callers fetch by key.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    /**
     * Rows are key/value pairs; a key not listed here makes the lookup fail.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
            {"release", "1.7.0-internal" },
            {"full", "1.7.0-builder_2014_12_17_15_04-b00" },
            {"jdk", "1.7.0" },
        };
    }
}
