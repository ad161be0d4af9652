// Stand-in of the IDE host's API (native tools): CsmClass as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmClass extends org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration, org.netbeans.modules.cnd.api.model.CsmObject {
    default Object getBaseClasses() { return null; }
    default int getLeftBracketOffset() { return 0; }
    default java.util.List<org.netbeans.modules.cnd.api.model.CsmMember> getMembers() { return null; }
    default CharSequence getQualifiedName() { return null; }
    default org.netbeans.modules.cnd.api.model.CsmScope getScope() { return null; }
    default String[] getText() { return null; }
}
