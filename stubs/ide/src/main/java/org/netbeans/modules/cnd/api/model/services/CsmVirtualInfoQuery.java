// Stand-in of the IDE host's API (native tools): CsmVirtualInfoQuery as its callers use it.
package org.netbeans.modules.cnd.api.model.services;

public class CsmVirtualInfoQuery {
    private static final CsmVirtualInfoQuery INSTANCE = new CsmVirtualInfoQuery();
    public static CsmVirtualInfoQuery getDefault() { return INSTANCE; }
    public java.util.Collection<org.netbeans.modules.cnd.api.model.CsmMethod> getOverriddenMethods(Object method, boolean a1) { return null; }
}
