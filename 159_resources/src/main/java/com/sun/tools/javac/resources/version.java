package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Version strings reported by the compiler, keyed as "full", "jdk"
 * and "release".
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle throws NullPointerException on first lookup if any key or value is
        // null.
        return new Object[][] {
            { "full",    "25+36" },
            { "jdk",     "25" },
            { "release", "25" },
        };
    }
}
