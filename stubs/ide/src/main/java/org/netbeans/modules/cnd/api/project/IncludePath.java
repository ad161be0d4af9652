// Stand-in of the IDE host's API (native tools): IncludePath as its callers use it.
package org.netbeans.modules.cnd.api.project;

public class IncludePath {
    public String getFSPath() { return null; }
    public org.openide.filesystems.FileSystem getFileSystem() { return null; }
    public static IncludePath toIncludePath(Object a0, String a1) { return null; }
}
