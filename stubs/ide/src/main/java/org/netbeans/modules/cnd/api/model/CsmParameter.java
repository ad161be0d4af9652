// Stand-in of the IDE host's API (native tools): CsmParameter as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmParameter extends CsmDeclaration, CsmObject {
    default CsmFile getContainingFile() { return null; }
    default CsmScope getScope() { return null; }
    default CsmType getType() { return null; }
}
