// Stand-in of the IDE host's API (native tools): CsmOffsetableDeclaration as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmOffsetableDeclaration extends CsmDeclaration, CsmObject {
    default CsmFile getContainingFile() { return null; }
    default int getEndOffset() { return 0; }
    default int getStartOffset() { return 0; }
    default java.util.Collection<CsmOffsetableDeclaration> getUniqueName() { return null; }
}
