/*
 * Exposes fixed version text as a ListResourceBundle that maps full, jdk and release to literal
 * strings.
 */
package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates bundle classes through a public no-argument constructor, so
     * this constructor must stay public.
     */
    public version() {
    }
    protected final Object[][] getContents() {
        return new Object[][] {
            { "full",        "1.8.0-jsr308-1.9.1-b00" },
            { "jdk",         "1.8.0" },
            { "release",     "1.8.0-jsr308-1.9.1" },
        };
    }
}
