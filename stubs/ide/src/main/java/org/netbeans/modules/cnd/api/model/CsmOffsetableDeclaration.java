// Stand-in of the IDE host's API (native tools): CsmOffsetableDeclaration as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmOffsetableDeclaration extends CsmDeclaration, CsmOffsetable {
    default CharSequence getUniqueName() { return null; }
}
