// Stand-in of the IDE host's API (native tools): CsmListeners as its callers use it.
package org.netbeans.modules.cnd.api.model;

public class CsmListeners {
    public static org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory getDefault() { return null; }
}
