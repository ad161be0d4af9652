package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * The version number of the compiler.
 */
public final class version extends ListResourceBundle {
    /**
     * Each row is a key then its value; callers look these up by exact key string.
     */
    private static final Object[][] contents = {
        { "jdk",                            "1.6.0_21" },
        { "full",                           "1.6.0_21-b51" },
        { "release",                        "1.6.0_21" },
    };

    /**
     * Return the contents of this <code>ResourceBundle</code>.
     */
    @Override
    protected final Object[][] getContents() {
        // Returns the shared array itself, not a copy.
        return contents;
    }

}
