// Stand-in of the IDE host's API (native tools): CsmOffsetable as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmOffsetable extends CsmObject {
    default CsmFile getContainingFile() { return null; }
    default int getEndOffset() { return 0; }
    default int getStartOffset() { return 0; }
    default Position getStartPosition() { return null; }
    default Position getEndPosition() { return null; }
    default CharSequence getText() { return null; }
    public interface Position {
        int getOffset();
        int getLine();
        int getColumn();
    }
}
