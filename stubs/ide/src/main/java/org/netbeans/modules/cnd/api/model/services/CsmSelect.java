// Stand-in of the IDE host's API (native tools): CsmSelect as its callers use it.
package org.netbeans.modules.cnd.api.model.services;

public class CsmSelect {
    public static final CsmSelect FUNCTION_KIND_FILTER = new CsmSelect();
    public static java.util.Iterator<org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration> getDeclarations(Object file, Object filter) { return null; }
}
