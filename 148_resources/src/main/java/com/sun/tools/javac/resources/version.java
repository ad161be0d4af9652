package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

/**
 * Version information pertaining to both the platform and SDK.
 *
 * <p><b>This is NOT part of any supported API.
 * If you write code that depends on this, you do so at your own
 * risk.  This code and its internal interfaces are subject to change
 * or deletion without notice.</b>
 *
 */
public final class version extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        // Each row is a key and value pair; a null in either fails when the bundle builds its
        // lookup.
        return new Object[][] {
                {"full",                        "24.0.1"},
                {"jdk",                         "24.0.1"},
                {"release",                     "24.0.1"},
        };
    }
}
