// Stand-in of the IDE host's API (native tools): RemoteFileUtil as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class RemoteFileUtil {
    public static String getProjectsFolder(Object a0) { return null; }
    public static String normalizeAbsolutePath(String path, Object env) { return org.netbeans.modules.cnd.utils.cache.CndFileUtils.normalizeAbsolutePath(path); }
    public static void setProjectsFolder(Object a0, Object a1) {  }
}
