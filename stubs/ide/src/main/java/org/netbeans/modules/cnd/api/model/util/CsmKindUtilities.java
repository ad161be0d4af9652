// Stand-in of the IDE host's API (native tools): CsmKindUtilities as its callers use it; a kind is the model
// interface the object implements.
package org.netbeans.modules.cnd.api.model.util;

public class CsmKindUtilities {
    public static boolean isClass(Object a0) { return a0 instanceof org.netbeans.modules.cnd.api.model.CsmClass; }
    public static boolean isField(Object a0) { return false; }
    public static boolean isFile(Object a0) { return false; }
    public static boolean isFunction(Object a0) { return false; }
    public static boolean isFunctionDeclaration(Object a0) { return a0 instanceof org.netbeans.modules.cnd.api.model.CsmFunction; }
    public static boolean isMethod(Object a0) { return false; }
    public static boolean isNamespaceDefinition(Object a0) { return a0 instanceof org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition; }
    public static boolean isOffsetable(Object a0) { return false; }
    public static boolean isOffsetableDeclaration(Object a0) { return false; }
    public static boolean isParameter(Object a0) { return false; }
}
