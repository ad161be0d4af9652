// Stand-in of the IDE host's API (native tools): CsmOffsetableDeclaration as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmOffsetableDeclaration extends org.netbeans.modules.cnd.api.model.CsmDeclaration, org.netbeans.modules.cnd.api.model.CsmObject {
    default org.netbeans.modules.cnd.api.model.CsmFile getContainingFile() { return null; }
    default int getEndOffset() { return 0; }
    default int getStartOffset() { return 0; }
    default java.util.Collection<org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration> getUniqueName() { return null; }
}
