// Stand-in of the IDE host's API (native tools): CsmReference as its callers use it.
package org.netbeans.modules.cnd.api.model.xref;

public interface CsmReference {
    default org.netbeans.modules.cnd.api.model.CsmObject getReferencedObject() { return null; }
}
