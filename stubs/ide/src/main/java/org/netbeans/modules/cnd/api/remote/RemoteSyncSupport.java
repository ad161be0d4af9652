// Stand-in of the IDE host's API (native tools): RemoteSyncSupport as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class RemoteSyncSupport {
    public static PathMap getPathMap(Object a0) { return null; }
    public static PathMap getPathMap(Object a0, Object a1) { return null; }
}
