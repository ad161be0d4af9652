package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle holding the version strings of the compiler,
 * keyed by "full", "jdk" and "release".
 */
public final class version extends ListResourceBundle {
    /**
     * ListResourceBundle builds its lookup table from this; a key absent here makes getString
     * throw MissingResourceException.
     */
    @Override
    protected final Object[][] getContents() {
        // Each row is a key/value pair; "full" adds the build number after "+", as "25.0.4+7".
        Object[][] ret = new Object[][] {
                                            {"full", "25.0.4+7"}
                                            , {"jdk", "25.0.4"}
                                            , {"release", "25.0.4"}
                                        };
        return ret;
    }
}
