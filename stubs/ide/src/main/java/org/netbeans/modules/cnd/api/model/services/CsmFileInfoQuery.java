// Stand-in of the IDE host's API (native tools): CsmFileInfoQuery as its callers use it.
package org.netbeans.modules.cnd.api.model.services;

public class CsmFileInfoQuery {
    public static Object getDefault() { return null; }
}
