/*
 * Exposes version strings as a list resource bundle, fetched by key through ResourceBundle
 * lookups.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each inner array holds one key followed by its value.
        return new Object[][] {
            { "full", "11.0.11+9" },
            { "jdk", "11.0.11" },
            { "release", "11.0.11" },
        };
    }

}
