package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * This class is provided by javac as a resource bundle for version
 * information.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row is a key and its value; "full" adds the "+1" build suffix.
        return new Object[][] {
            {"release", "17.0.20.1"},
            {"full",    "17.0.20.1+1"},
            {"jdk",     "17.0.20.1"}
        };
    }
}
