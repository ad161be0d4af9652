// Stand-in of the IDE host's API (native tools): CsmSelect as its callers use it.
package org.netbeans.modules.cnd.api.model.services;

public class CsmSelect {
    public static final org.netbeans.modules.cnd.api.model.services.CsmSelect FUNCTION_KIND_FILTER = new org.netbeans.modules.cnd.api.model.services.CsmSelect();
    public static java.util.Iterator<org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration> getDeclarations(Object a0, Object a1) { return null; }
}
