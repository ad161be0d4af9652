package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

/**
 * Release version information, provided as a resource bundle.
 */
public final class version extends ListResourceBundle {

      @Override
      protected final Object[][] getContents() {
        // All three keys map to the same release string, so changing one alone makes them
        // disagree.
        return new Object[][] {
            { "full", "25.0.5" },
            { "jdk", "25.0.5" },
            { "release", "25.0.5" },
        };
    }
}
