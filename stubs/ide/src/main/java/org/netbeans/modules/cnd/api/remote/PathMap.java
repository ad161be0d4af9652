// Stand-in of the IDE host's API (native tools): PathMap as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class PathMap {
    public String getLocalPath(String a0) { return null; }
    public String getRemotePath(String a0) { return null; }
    public String getRemotePath(String a0, boolean a1) { return null; }
}
