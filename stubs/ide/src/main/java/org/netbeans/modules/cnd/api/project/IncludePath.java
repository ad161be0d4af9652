// Stand-in of the IDE host's API (native tools): IncludePath as its callers use it; an include directory on a file system.
package org.netbeans.modules.cnd.api.project;

import org.netbeans.modules.cnd.utils.FSPath;
import org.openide.filesystems.FileSystem;

public class IncludePath {
    private final FSPath fsPath;
    private IncludePath(FileSystem fs, String path) { fsPath = new FSPath(fs, path); }
    public FSPath getFSPath() { return fsPath; }
    public FileSystem getFileSystem() { return fsPath.getFileSystem(); }
    public static IncludePath toIncludePath(FileSystem fs, String path) { return new IncludePath(fs, path); }
}
