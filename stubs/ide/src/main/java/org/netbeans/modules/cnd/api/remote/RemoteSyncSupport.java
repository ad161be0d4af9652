// Stand-in of the IDE host's API (native tools): RemoteSyncSupport as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class RemoteSyncSupport {
    public static PathMap getPathMap(Object project) { return null; }
    public static PathMap getPathMap(Object env, Object project) { return null; }
}
