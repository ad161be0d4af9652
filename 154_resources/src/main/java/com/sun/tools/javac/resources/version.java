package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle for the javac version strings.
 *
 * These are:
 *   release : release name, like 24.0.1-beta
 *   jdk : JDK version, like 24.0.1
 *   full : full version string including the build, like 24.0.1-beta+9-202505291227
 */
public final class version extends ListResourceBundle {

    /**
     * Overrides ListResourceBundle
     */
    @Override
    protected final Object[][] getContents() {
        // A new array is built on each call, so callers cannot alter the table; ListResourceBundle
        // rejects null keys or values here.
        return new Object[][] {
            {"release",      "24.0.1-beta"},
            {"jdk",          "24.0.1"},
            {"full",         "24.0.1-beta+9-202505291227"},
        };
    }
}
