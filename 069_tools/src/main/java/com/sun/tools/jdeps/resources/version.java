/*
 * Provides the same three version entries, full, jdk and release, as a resource bundle for this
 * package.
 */
package com.sun.tools.jdeps.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // ListResourceBundle reads each row here as a key and value pair.
        return new Object[][] {
            {"full", "24.0.1-beta+9-202505291227", },
            {"jdk", "24.0.1", },
            {"release", "24.0.1-beta", },
        };
    }
}
