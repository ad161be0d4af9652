/*
 * Supplies three fixed string entries to ResourceBundle lookups, which ListResourceBundle reads
 * through getContents.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle class to hold version numbers.
 */
public final class version extends ListResourceBundle {
    /**
     * Each row holds a key first, then its value, as ListResourceBundle expects.
     */
    private static final Object[][] contents = {
        {"jdk",     "1.6.0_65"},
        {"full",    "1.6.0_65-b14"},
        {"release", "1.6.0_65"},
    };

    @Override
    protected final Object[][] getContents() {
        return contents;
    }
}
