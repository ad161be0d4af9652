// Stand-in of the IDE host's API (native tools): CsmClass as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmClass extends CsmOffsetableDeclaration, CsmObject {
    default java.util.Collection<CsmInheritance> getBaseClasses() { return null; }
    default int getLeftBracketOffset() { return 0; }
    default java.util.List<CsmMember> getMembers() { return null; }
    default CharSequence getQualifiedName() { return null; }
    default CsmScope getScope() { return null; }
}
