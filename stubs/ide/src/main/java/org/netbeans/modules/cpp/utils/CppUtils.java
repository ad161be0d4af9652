// Stand-in of the IDE host's API (native tools): CppUtils as its callers use it.
package org.netbeans.modules.cpp.utils;

public class CppUtils {
    /** The path on disk of a file object; null for one that is not on disk. */
    public static String getPath(Object file) {
        java.io.File f = file instanceof org.openide.filesystems.FileObject ? org.openide.filesystems.FileUtil.toFile((org.openide.filesystems.FileObject) file) : null;
        return f == null ? null : f.getPath();
    }
}
