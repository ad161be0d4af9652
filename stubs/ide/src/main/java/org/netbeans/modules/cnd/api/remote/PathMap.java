// Stand-in of the IDE host's API (native tools): PathMap as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class PathMap {
    public String getLocalPath(String remotePath) { return null; }
    public String getRemotePath(String localPath) { return null; }
    public String getRemotePath(String localPath, boolean a1) { return null; }
}
