/*
 * Provides a fixed resource bundle for this package that maps the keys full, jdk and release to
 * version strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle
{
    @Override
    protected final Object[][] getContents() {
        // Each inner array is a key followed by its value, and full extends the release string
        // with a build suffix.
        return new Object[][] {
            { "full",
                "1.7.0_95-icedtea-mockbuild_2016_01_22_14_05-b00"
            },
            { "jdk",
                "1.7.0_95"
            },
            { "release",
                "1.7.0_95"
            },
        };
    }
}
