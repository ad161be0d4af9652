/*
 * Supplies localized user-facing strings for the cache provider package, each static method
 * looking up one fixed key in the package's resource bundle through NbBundle.getMessage. The
 * methods with parameters pass their arguments on for substitution into the message's numbered
 * placeholders, while the others return the stored text as is.
 */
package com.sun.tools.ide.remote.cacheprovider;

import org.openide.util.NbBundle;

class Bundle {
    static String CacheHelpNotifierHelpID() {
        return NbBundle.getMessage(Bundle.class, "CacheHelpNotifierHelpID");
    }
    static String CacheHelpNotifierInfo() {
        return NbBundle.getMessage(Bundle.class, "CacheHelpNotifierInfo");
    }
    /**
     * @param cache_directory_to_remove
     * @return the message
     */
    static String ConfirmCacheRemovalMessage(Object cache_directory_to_remove, Object host_name) {
        // The directory fills placeholder {0} and the host name fills {1}, so the message text
        // must use them in that sense.
        return NbBundle.getMessage(Bundle.class, "ConfirmCacheRemovalMessage", cache_directory_to_remove, host_name);
    }
    static String ConfirmCacheRemovalTitle() {
        return NbBundle.getMessage(Bundle.class, "ConfirmCacheRemovalTitle");
    }
    static String Error_BaseDirNotADir() {
        return NbBundle.getMessage(Bundle.class, "Error.BaseDirNotADir");
    }
    static String Error_CannotCreate() {
        return NbBundle.getMessage(Bundle.class, "Error.CannotCreate");
    }
    static String Error_CannotUse() {
        return NbBundle.getMessage(Bundle.class, "Error.CannotUse");
    }
    static String Error_EmptyBaseDir() {
        return NbBundle.getMessage(Bundle.class, "Error.EmptyBaseDir");
    }
    static String Error_ReadOnly() {
        return NbBundle.getMessage(Bundle.class, "Error.ReadOnly");
    }
    static String Error_RelativeBaseDir() {
        return NbBundle.getMessage(Bundle.class, "Error.RelativeBaseDir");
    }
    /**
     * @param dialog_title
     * @return the message
     */
    static String RemoveCacheProgressTitle(Object dialog_title) {
        return NbBundle.getMessage(Bundle.class, "RemoveCacheProgressTitle", dialog_title);
    }
    /**
     * The private constructor keeps the class from being instantiated; it only holds static
     * lookups.
     */
    private Bundle() {
    }
}
