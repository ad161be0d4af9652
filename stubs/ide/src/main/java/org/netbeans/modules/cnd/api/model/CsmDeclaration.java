// Stand-in of the IDE host's API (native tools): CsmDeclaration as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmDeclaration extends CsmNamedElement, CsmScopeElement {
}
