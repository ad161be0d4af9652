/*
 * Supplies version strings as a fixed resource bundle, looked up by the keys release, jdk and
 * full.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Version information.
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each inner pair is a lookup key followed by its string value.
        return new Object[][] {
                {"release",  "17.0.13-internal"},
                {"jdk",      "17.0.13"},
                {"full",     "17.0.13-internal+0-adhoc.pkgsrc.jdk17u-jdk-17.0.13-11-1"},
        };
    }
}
