// Stand-in of the IDE host's API (native tools): CndUtils as its callers use it.
package org.netbeans.modules.cnd.utils;

public class CndUtils {
    public static void assertNotNull(Object obj, String message) {  }
    public static void assertUiThread() {  }
    public static Object assertUnconditional(String message) { return null; }
    /** The system property name as a boolean, defaultValue when it is not set. */
    public static boolean getBoolean(String name, boolean defaultValue) { String v = System.getProperty(name); return v == null ? defaultValue : Boolean.parseBoolean(v); }
    public static boolean isDebugMode() { return false; }
}
