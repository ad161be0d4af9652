/*
 * Static accessors that look up localized strings for the cache-location choices and the
 * writable-directory chooser, each through NbBundle with one fixed key per method.
 */
package com.sun.tools.ide.remote;

import org.openide.util.NbBundle;

@SuppressWarnings("ClassWithoutLogger")
/*package*/ class Bundle {

    static String CacheLocation_Custom() {
        return NbBundle.getMessage(Bundle.class, "CacheLocation.Custom");
    }

    static String CacheLocation_Default() {
        return NbBundle.getMessage(Bundle.class, "CacheLocation.Default");
    }

    static String WritableDirectoryChooser_title() {
        return NbBundle.getMessage(Bundle.class, "WritableDirectoryChooser.title");
    }

    static String WritableDirectoryFilter_fileType() {
        return NbBundle.getMessage(Bundle.class, "WritableDirectoryFilter.fileType");
    }

    /**
     * The private constructor keeps this string holder from being instantiated.
     */
    private Bundle() {
    }
}
