// Stand-in of the IDE host's API (native tools): CsmMethod as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmMethod extends CsmFunction, CsmDeclaration, CsmOffsetableDeclaration {
}
