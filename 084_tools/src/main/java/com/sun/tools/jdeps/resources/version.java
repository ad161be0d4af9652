package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

/** This class contains version info about the current build. */

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Rows are key/value pairs; looking up any other key throws MissingResourceException.
        return new Object[][] {
            { "full", "11.0.11+9-LTS" },
            { "jdk", "11.0.11" },
            { "release", "11.0.11" },
        };
    }
}
