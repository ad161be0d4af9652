// Stand-in of the IDE host's API (native tools): CsmReferenceKind as its callers use it.
package org.netbeans.modules.cnd.api.model.xref;

public interface CsmReferenceKind {
    CsmReferenceKind DIRECT_USAGE = null;
}
