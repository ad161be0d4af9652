// Stand-in of the IDE host's API (native tools): CsmOffsetable as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmOffsetable {
    default Object getContainingFile() { return null; }
    default Object getEndOffset() { return null; }
    default Object getStartOffset() { return null; }
    public static class Position {
    }
}
