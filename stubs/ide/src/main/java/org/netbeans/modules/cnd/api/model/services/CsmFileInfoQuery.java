// Stand-in of the IDE host's API (native tools): CsmFileInfoQuery as its callers use it.
package org.netbeans.modules.cnd.api.model.services;

public class CsmFileInfoQuery {
    private static final CsmFileInfoQuery INSTANCE_ = new CsmFileInfoQuery();
    public static CsmFileInfoQuery getDefault() { return INSTANCE_; }
    public long getOffset(Object a0, int a1, int a2) { return 0; }
}
