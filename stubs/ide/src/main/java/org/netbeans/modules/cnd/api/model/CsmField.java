// Stand-in of the IDE host's API (native tools): CsmField as its callers use it.
package org.netbeans.modules.cnd.api.model;

public interface CsmField extends CsmMember {
    default CsmType getType() { return null; }
}
