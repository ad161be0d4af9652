/*
 * List resource bundle answering lookups for the keys full, jdk and release with version text.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // getObject resolves a key by searching these key-value rows, through its parent bundles
        // if absent.
        return new Object[][] {
            { "full", "1.7.0-builder_2019_02_07_17_04-b00" },
            { "jdk", "1.7.0" },
            { "release", "1.7.0-internal" },
        };
    }
}
