package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/** A ListResourceBumdle containing version information for the JDK.
 */
public final class version extends ListResourceBundle {
    /**
     * Read once and cached by ListResourceBundle; null keys or values throw NullPointerException.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
            {"release", "1.7.0-25"},
            {"full", "1.7.0_25-b34"},
            {"jdk", "1.7.0"}
        };
    }
}
