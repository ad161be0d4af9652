// Stand-in of the IDE host's API (native tools): CsmNamedElement as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmNamedElement extends CsmObject {
    default CharSequence getName() { return null; }
}
