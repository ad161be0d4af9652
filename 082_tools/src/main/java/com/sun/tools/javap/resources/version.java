package com.sun.tools.javap.resources;

/**
  * Access the version numbers for this release.
  */
public final class version extends java.util.ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row is key then value; a null key or value makes bundle loading throw.
        return new Object[][] {
            { "full",    "25+36-1" },
            { "jdk",     "25" },
            { "release", "25" },
        };
    }
}
