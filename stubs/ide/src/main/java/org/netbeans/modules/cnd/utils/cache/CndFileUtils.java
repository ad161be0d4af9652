// Stand-in of the IDE host's API (native tools): CndFileUtils as its callers use it.
package org.netbeans.modules.cnd.utils.cache;

public class CndFileUtils {
    public static org.openide.filesystems.FileSystem getLocalFileSystem() { return org.netbeans.modules.remote.spi.FileSystemProvider.getFileSystem(null); }
    /** The path with its "." and ".." steps resolved, e.g. "/opt/ss/bin/../OIC" gives "/opt/ss/OIC". */
    public static String normalizeAbsolutePath(Object fileSystem, String path) { return normalizeAbsolutePath(path); }
    public static String normalizeAbsolutePath(String path) { return java.nio.file.Paths.get(path).normalize().toString(); }
    /** The file at the absolute path on the file system, or null. */
    public static org.openide.filesystems.FileObject toFileObject(Object fileSystem, String path) {
        return fileSystem == null ? null : ((org.openide.filesystems.FileSystem) fileSystem).findResource(path.replaceFirst("^/+", "")); // NOI18N
    }
    public static org.openide.filesystems.FileObject toFileObject(String path) { return org.openide.filesystems.FileUtil.toFileObject(new java.io.File(path)); }
    public static org.openide.filesystems.FileObject urlToFileObject(String url) { return null; }
}
