// Stand-in of the IDE host's API (native tools): CsmMethod as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmMethod extends org.netbeans.modules.cnd.api.model.CsmFunction, org.netbeans.modules.cnd.api.model.CsmDeclaration, org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration {
}
