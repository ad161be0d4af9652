// Stand-in of the IDE host's API (native tools): FSPath as its callers use it; a path on a file system.
package org.netbeans.modules.cnd.utils;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;

public class FSPath {
    private final FileSystem fileSystem;
    private final String path;
    public FSPath(FileSystem fileSystem, String path) {
        this.fileSystem = fileSystem;
        this.path = path;
    }
    public FileObject getFileObject() { return fileSystem == null ? null : fileSystem.findResource(path); }
    public FileSystem getFileSystem() { return fileSystem; }
    public String getPath() { return path; }
    public static FSPath toFSPath(FileObject fo) {
        try {
            return new FSPath(fo.getFileSystem(), fo.getPath());
        } catch (FileStateInvalidException ex) {
            return new FSPath(null, fo.getPath());
        }
    }
}
