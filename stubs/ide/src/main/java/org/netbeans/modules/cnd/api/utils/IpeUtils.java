// Stand-in of the IDE host's API (native tools): IpeUtils as its callers use it.
package org.netbeans.modules.cnd.api.utils;

public class IpeUtils {
    /** A path from the root ("/", "\\") or with a drive ("C:") is absolute. */
    public static boolean isPathAbsolute(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("\\") || path.indexOf(':') > 0);
    }
    public static void requestFocus(Object component) {  }
    /** The path itself when absolute, else the path below base. */
    public static String toAbsolutePath(String base, String path) {
        return isPathAbsolute(path) ? path : base + "/" + path;
    }
}
