// Stand-in of the IDE host's API (native tools): CsmClass as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmClass {
    default Object getBaseClasses() { return null; }
    default boolean getContainingFile() { return false; }
    default int getEndOffset() { return 0; }
    default int getLeftBracketOffset() { return 0; }
    default java.util.List<org.netbeans.modules.cnd.api.model.CsmMember> getMembers() { return null; }
    default String getName() { return null; }
    default CharSequence getQualifiedName() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmScope getScope() { return null; }
    default int getStartOffset() { return 0; }
    default String[] getText() { return null; }
}
