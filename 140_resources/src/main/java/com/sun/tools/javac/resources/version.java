/*
 * Serves fixed version strings as a ListResourceBundle, so lookups by the keys jdk, full and
 * release return constant text.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a key with its value; getContents hands back this same shared array on every
     * call.
     */
    private static final Object[][] contents = {
        { "jdk", "1.6.0" },
        { "full", "1.6.0-internal-6u81-b06" },
        { "release", "1.6.0-internal" },
        // END OF MATERIAL TO LOCALIZE
    };

}
