/*
 * Resource bundle giving fixed version strings for the keys full, jdk and release.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

/**
 * Version strings for jdeps.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // The jdk and release values match the full value without its plus-sign suffix.
        return new Object[][] {
            { "full",    "11.0.26+4" },
            { "jdk",     "11.0.26" },
            { "release", "11.0.26" },
        };
    }
}
