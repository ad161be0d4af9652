// Stand-in of the IDE host's API (native tools): CsmInclude as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmInclude {
    default Object getEndOffset() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmFile getIncludeFile() { return null; }
    default CharSequence getIncludeName() { return null; }
    default Object getStartOffset() { return null; }
    default int getText() { return 0; }
}
