// Stand-in of the IDE host's API (native tools): CsmParameter as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmParameter extends org.netbeans.modules.cnd.api.model.CsmDeclaration, org.netbeans.modules.cnd.api.model.CsmObject {
    default org.netbeans.modules.cnd.api.model.CsmFile getContainingFile() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmScope getScope() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmType getType() { return null; }
}
