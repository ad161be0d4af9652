// Stand-in of the IDE host's API (native tools): CndUtils as its callers use it.
package org.netbeans.modules.cnd.utils;

public class CndUtils {
    public static void assertNotNull(Object a0, String a1) {  }
    public static void assertUiThread() {  }
    public static Object assertUnconditional(String a0) { return null; }
    /** The system property a0 as a boolean, a1 when it is not set. */
    public static boolean getBoolean(String a0, boolean a1) { String v = System.getProperty(a0); return v == null ? a1 : Boolean.parseBoolean(v); }
    public static boolean isDebugMode() { return false; }
}
