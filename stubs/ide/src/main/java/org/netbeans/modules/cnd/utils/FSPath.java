// Stand-in of the IDE host's API (native tools): FSPath as its callers use it.
package org.netbeans.modules.cnd.utils;

public class FSPath {
    public FSPath() { }
    public FSPath(Object a0, String a1) { }
    public org.openide.filesystems.FileObject getFileObject() { return null; }
    public org.openide.filesystems.FileSystem getFileSystem() { return null; }
    public String getPath() { return null; }
    public static FSPath toFSPath(Object a0) { return null; }
}
