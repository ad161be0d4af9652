// Stand-in of the IDE host's API (native tools): IpeUtils as its callers use it.
package org.netbeans.modules.cnd.api.utils;

public class IpeUtils {
    public static boolean isPathAbsolute(String a0) { return false; }
    public static void requestFocus(Object a0) {  }
    public static String toAbsolutePath(String a0, String a1) { return null; }
}
