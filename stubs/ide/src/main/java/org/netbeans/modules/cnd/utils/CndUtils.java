// Stand-in of the IDE host's API (native tools): CndUtils as its callers use it.
package org.netbeans.modules.cnd.utils;

public class CndUtils {
    public static void assertNotNull(Object a0, String a1) {  }
    public static void assertUiThread() {  }
    public static Object assertUnconditional(String a0) { return null; }
    public static boolean getBoolean(String a0, boolean a1) { return false; }
    public static boolean isDebugMode() { return false; }
}
