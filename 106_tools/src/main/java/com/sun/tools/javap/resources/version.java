/*
 * Holds version strings under the keys full, jdk and release in a list resource bundle.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Looking up any other key throws MissingResourceException.
        return new Object[][] {
            { "full", "1.7.0-foreman_2018_02_21_03_53-b00" },
            { "jdk", "1.7.0" },
            { "release", "1.7.0-internal" }
        };
    }

}
