// Stand-in of the IDE host's API (native tools): IpeUtils as its callers use it.
package org.netbeans.modules.cpp.utils;

public class IpeUtils {
    public static String getBaseName(String path) { return null; }
    public static String getDirName(String path) { return null; }
}
