// Stand-in of the IDE host's API (native tools): CsmVirtualInfoQuery as its callers use it.
package org.netbeans.modules.cnd.api.model.services;

public class CsmVirtualInfoQuery {
    public static java.util.Collection<org.netbeans.modules.cnd.api.model.CsmMethod> getDefault() { return null; }
}
