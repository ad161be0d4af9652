package com.sun.tools.javap.resources;

import java.util.ListResourceBundle;

/** This class defines the contents of the <b>version resource</b> for javap.
 *  Briefly, a version resource defines the version numbers
 *  for javap.  It is an extension of ListResourceBundle, which
 *  provides a getContents method returning an array of objects.
 *  Each of these object is a pair of strings, whose first element is to be
 *  treated as a key string, and whose second element is to be
 *  treated as the non-localized value of that key.
 */
public final class version extends ListResourceBundle {
    /** Return the contents of this <code>ResourceBundle</code>.
     */
    protected final Object[][] getContents() {
        // ListResourceBundle reads this array once and caches it. Entries must stay non-null key
        // and value pairs, and each key should appear once.
        return new Object[][] {
            { "release", "1.7.0-internal" },
            { "full", "1.7.0-builder_2016_07_19_21_48-b00" },
            { "jdk", "1.7.0" },
        };
    }
}
