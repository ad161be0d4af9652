package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Resolves the keys "jdk", "full" and "release" through standard ResourceBundle lookup.
 */
public final class version extends ListResourceBundle {

    /**
     * The content of the resource bundle.
     */
    private static final Object[][] contents = {
        {"jdk",     "1.6.0_03"},
        {"full",    "1.6.0_03-p3-builduser_19_aug_2008_15_52-b00"},
        {"release", "1.6.0_03-p3"}
    };

    /**
     * Returns the content of the resource bundle.
     */
    @Override
    protected final Object[][] getContents() {
        // Returns the shared array uncopied, so callers must not modify it.
        return contents;
    }
}
