// Stand-in of the IDE host's API (native tools): CsmMember as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmMember {
    default int getEndOffset() { return 0; }
    default boolean getName() { return false; }
    default int getStartOffset() { return 0; }
}
