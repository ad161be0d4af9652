// Stand-in of the IDE host's API (native tools): CsmUID as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmUID<T> {
    default org.netbeans.modules.cnd.api.model.CsmFunction getObject() { return null; }
}
