// Stand-in of the IDE host's API (native tools): CsmKindUtilities as its callers use it; a kind is the model
// interface the object implements.
package org.netbeans.modules.cnd.api.model.util;

public class CsmKindUtilities {
    public static boolean isClass(Object obj) { return obj instanceof org.netbeans.modules.cnd.api.model.CsmClass; }
    public static boolean isField(Object obj) { return false; }
    public static boolean isFile(Object obj) { return false; }
    public static boolean isFunction(Object obj) { return false; }
    public static boolean isFunctionDeclaration(Object obj) { return obj instanceof org.netbeans.modules.cnd.api.model.CsmFunction; }
    public static boolean isMethod(Object obj) { return false; }
    public static boolean isNamespaceDefinition(Object obj) { return obj instanceof org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition; }
    public static boolean isOffsetable(Object obj) { return false; }
    public static boolean isOffsetableDeclaration(Object obj) { return false; }
    public static boolean isParameter(Object obj) { return false; }
}
