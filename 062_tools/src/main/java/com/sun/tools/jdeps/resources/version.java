/*
 * Gives fixed version text through a resource bundle, keyed by full, jdk and release.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

final public class version extends ListResourceBundle {
    protected final Object[][] getContents() {
        // Each row holds a key, then its value.
        return new Object[][] {
        {"full", "21.0.12.1+1-LTS"},
        {"jdk", "21.0.12.1"},
        {"release", "21.0.12.1"},

        };
    }
}
