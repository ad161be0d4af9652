/*
 * Supplies version strings as a resource bundle, mapping the keys full, jdk and release to fixed
 * text.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/** Version information.
 */
public final class version extends ListResourceBundle {

    @Override
    protected final Object[][] getContents() {
        // Each inner pair is key then value; full extends the jdk value with a build suffix.
        return new Object[][] {
            new Object[] {"full",     "17.0.14+7-LTS"},
            new Object[] {"jdk",      "17.0.14"},
            new Object[] {"release",  "17.0.14"},
        };
    }
}
