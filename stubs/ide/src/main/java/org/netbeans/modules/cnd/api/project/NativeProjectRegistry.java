// Stand-in of the IDE host's API (native tools): NativeProjectRegistry as its callers use it.
package org.netbeans.modules.cnd.api.project;

public class NativeProjectRegistry {
    public static org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory getDefault() { return null; }
}
