/*
 * Supplies the tool's version strings as a resource bundle keyed by full, jdk and release.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/** Version strings reported by the tool. */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row pairs a key with its string, which ListResourceBundle reads to answer getString
        // lookups.
        return new Object[][] {
            { "full",      "1.7.0-builder_2017_11_09_08_50-b00"  },
            { "jdk",       "1.7.0"  },
            { "release",   "1.7.0-internal"  },
        };
    }
}
