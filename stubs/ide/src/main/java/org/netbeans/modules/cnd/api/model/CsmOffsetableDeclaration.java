// Stand-in of the IDE host's API (native tools): CsmOffsetableDeclaration as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmOffsetableDeclaration {
    default boolean getContainingFile() { return false; }
    default int getEndOffset() { return 0; }
    default boolean getName() { return false; }
    default int getStartOffset() { return 0; }
    default java.util.Collection<org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration> getUniqueName() { return null; }
}
