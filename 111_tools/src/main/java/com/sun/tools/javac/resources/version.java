package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * A resource bundle containing version information telling the context
 * under which javac was built.
 */
public final class version extends ListResourceBundle {
	@Override
    protected final Object[][] getContents() {
        // Each row pairs a key with its value; neither may be null, or loading the lookup throws.
        return new Object[][] {
            { "full", "1.7.0-builduser_2014_07_07_09_41-b00" },
            { "jdk",  "1.7.0" },
            { "release",  "1.7.0-internal" }
        };
    }
}
