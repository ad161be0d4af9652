/*
 * Serves fixed version text as a resource bundle that callers query by the keys full, jdk or
 * release.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

final public class version extends ListResourceBundle {
    protected final Object[][] getContents() {
        // Each inner array pairs a key with its string value.
        return new Object[][] {
        {"full", "21.0.12.1+1-LTS"},
        {"jdk", "21.0.12.1"},
        {"release", "21.0.12.1"},

        };
    }
}
