package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

/**
 * Release version information, provided as a resource bundle.
 */
public final class version extends ListResourceBundle {

      @Override
      protected final Object[][] getContents() {
        // Each row is a key then its value; looking up any other key throws
        // MissingResourceException.
        return new Object[][] {
            { "full", "25.0.5" },
            { "jdk", "25.0.5" },
            { "release", "25.0.5" },
        };
    }
}
