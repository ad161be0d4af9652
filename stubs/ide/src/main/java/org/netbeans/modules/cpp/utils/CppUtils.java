// Stand-in of the IDE host's API (native tools): CppUtils as its callers use it.
package org.netbeans.modules.cpp.utils;

public class CppUtils {
    public static String getPath(Object a0) { return null; }
}
