// Stand-in of the IDE host's API (native tools): CndPathUtilities as its callers use it.
package org.netbeans.modules.cnd.utils;

public class CndPathUtilities {
    public static String escapeOddCharacters(String a0) { return null; }
    public static String getBaseName(String a0) { return null; }
    public static String getDirName(String a0) { return null; }
    public static boolean isPathAbsolute(String a0) { return false; }
    public static String naturalizeSlashes(Object a0, String a1) { return null; }
}
