package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

/**
 * A resource bundle containing version information telling the context
 * under which javap was built.
 */
public final class version extends ListResourceBundle {
	@Override
    protected final Object[][] getContents() {
        // A fresh array is built on each call; a repeated key would keep only its later value.
        return new Object[][] {
            { "full", "1.7.0-builduser_2014_07_07_09_41-b00" },
            { "jdk",  "1.7.0" },
            { "release",  "1.7.0-internal" }
        };
    }
}
