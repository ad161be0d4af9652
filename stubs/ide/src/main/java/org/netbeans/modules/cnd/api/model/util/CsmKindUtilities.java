// Stand-in of the IDE host's API (native tools): CsmKindUtilities as its callers use it.
package org.netbeans.modules.cnd.api.model.util;

public class CsmKindUtilities {
    public static boolean isClass(Object a0) { return false; }
    public static boolean isField(Object a0) { return false; }
    public static boolean isFile(Object a0) { return false; }
    public static boolean isFunction(Object a0) { return false; }
    public static boolean isFunctionDeclaration(Object a0) { return false; }
    public static boolean isMethod(Object a0) { return false; }
    public static boolean isNamespaceDefinition(Object a0) { return false; }
    public static boolean isOffsetable(Object a0) { return false; }
    public static boolean isOffsetableDeclaration(Object a0) { return false; }
    public static boolean isParameter(Object a0) { return false; }
}
