package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

/**
 * A resource bundle containing version information telling the context
 * under which javah was built.
 */
public final class version extends ListResourceBundle {
	@Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads this array once and caches it, so these three keys stay fixed
        // afterwards.
        return new Object[][] {
            { "full", "1.7.0-builduser_2014_07_07_09_41-b00" },
            { "jdk",  "1.7.0" },
            { "release",  "1.7.0-internal" }
        };
    }
}
