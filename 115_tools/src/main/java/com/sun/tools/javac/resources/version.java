/*
 * Supplies the compiler's version strings through standard ListResourceBundle key lookup, under
 * the keys "jdk", "full" and "release".
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    protected final Object[][] getContents() {
        // Each row pairs one key with its string; ListResourceBundle loads this array into its
        // lookup table on first use.
        return new Object[][] {
            // NOI18N
            {"jdk", "1.7.0"},
            // NOI18N
            {"full", "1.7.0-internal-builder_2011_08_15_18_38-b00"},
            // NOI18N
            {"release", "1.7.0-internal"}
        };
    }
}
