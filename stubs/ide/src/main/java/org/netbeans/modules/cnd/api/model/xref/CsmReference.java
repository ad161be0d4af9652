// Stand-in of the IDE host's API (native tools): CsmReference as its callers use it.
package org.netbeans.modules.cnd.api.model.xref;

/**
 * Each method defaults to null or 0 here; the IDE's interface leaves them abstract.
 */
public interface CsmReference {
    default CharSequence getText() { return null; }
    default int getEndOffset() { return 0; }
    default int getStartOffset() { return 0; }
    default org.netbeans.modules.cnd.api.model.CsmFile getContainingFile() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmObject getClosestTopLevelObject() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmObject getOwner() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmOffsetable.Position getEndPosition() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmOffsetable.Position getStartPosition() { return null; }
    default org.netbeans.modules.cnd.api.model.xref.CsmReferenceKind getKind() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmObject getReferencedObject() { return null; }
}
