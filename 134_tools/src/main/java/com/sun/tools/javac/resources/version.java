/*
 * Resource bundle for ResourceBundle lookups that maps the keys full, jdk and release to fixed
 * strings.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each row pairs a String key with its value.
        return new Object[][]{
            {"full", "1.7.0-builder_2018_04_27_03_32-b00"},
            {"jdk", "1.7.0"},
            {"release", "1.7.0-internal"},
        };
    }

}
