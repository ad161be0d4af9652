package com.sun.tools.jdeps.resources;

/**
  * Access the version numbers for this release.
  */
public final class version extends java.util.ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // A repeated key is not rejected; its later row wins at lookup.
        return new Object[][] {
            { "full",    "25+36-1" },
            { "jdk",     "25" },
            { "release", "25" },
        };
    }
}
