// Stand-in of the IDE host's API (native tools): IncludePath, an include folder on a file system.
package org.netbeans.modules.cnd.api.project;

import org.netbeans.modules.cnd.utils.FSPath;
import org.openide.filesystems.FileSystem;

public class IncludePath {
    private final FSPath path;
    private IncludePath(FSPath path) { this.path = path; }
    public FSPath getFSPath() { return path; }
    public FileSystem getFileSystem() { return path.getFileSystem(); }
    public static IncludePath toIncludePath(FileSystem fs, String path) { return new IncludePath(new FSPath(fs, path)); }
}
