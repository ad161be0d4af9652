/*
 * Serves fixed version strings under the keys full, jdk and release through ListResourceBundle
 * lookup.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends ListResourceBundle
{
    @Override
    protected final Object[][] getContents()
    {
        // Each row holds a key followed by its value, the layout ListResourceBundle expects.
        return new Object[][] {
            { "full", "24.0.1-beta+9-202507121221" },
            { "jdk", "24.0.1" },
            { "release", "24.0.1-beta" },
        };
    }
}
