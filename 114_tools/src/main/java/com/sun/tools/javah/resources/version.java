package com.sun.tools.javah.resources;

import java.util.ListResourceBundle;

/** Major and minor version numbers and full version info.
 *
 *  <p><b>This is NOT part of any supported API.
 *  If you write code that depends on this, you do so at your own risk.
 *  This code and its internal interfaces are subject to change or
 *  deletion without notice.</b>
 */
public final class version extends ListResourceBundle {
    /**
     * Each row is a key and its string value; a null key or value makes bundle loading throw.
     */
    protected final Object[][] getContents() {
        return new Object[][] {
        {"jdk", "1.7.0"},
        {"release", "1.7.0-internal"},
        {"full", "1.7.0-foreman_2017_02_15_14_25-b00"}
        };
    }
}
