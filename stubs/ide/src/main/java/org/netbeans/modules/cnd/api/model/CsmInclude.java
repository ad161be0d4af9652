// Stand-in of the IDE host's API (native tools): CsmInclude as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmInclude {
    default int getEndOffset() { return 0; }
    default CsmFile getIncludeFile() { return null; }
    default CharSequence getIncludeName() { return null; }
    default int getStartOffset() { return 0; }
    default CharSequence getText() { return null; }
    default boolean isSystem() { return false; }
}
