/*
 * A resource bundle that answers lookups for three fixed version strings by key.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    protected final Object[][] getContents() {
        // Each row pairs a lookup key with the string returned for it.
        return new Object[][] {
            {"release", "1.7.0-internal" },
            {"full", "1.7.0-builder_2014_12_17_15_04-b00" },
            {"jdk", "1.7.0" },
        };
    }
}
