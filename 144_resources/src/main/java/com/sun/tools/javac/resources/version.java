/*
 * Serves a fixed resource bundle mapping the keys jdk, full and release to version strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a key with its string value.
     */
    private static final Object[][] contents = {
        {"jdk", "1.6.0_03"},
        {"full", "1.6.0_03-p4-root_08_jun_2008_21_24-b00"},
        {"release", "1.6.0_03-p4"}
    };

}
