// Stand-in of the IDE host's API (native tools): CsmType as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmType {
    default CsmClassifier getClassifier() { return null; }
    default CharSequence getClassifierText() { return null; }
    default int getEndOffset() { return 0; }
    default int getStartOffset() { return 0; }
    default String getText() { return null; }
}
