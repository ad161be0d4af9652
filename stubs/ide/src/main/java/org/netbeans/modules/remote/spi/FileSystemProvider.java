// Stand-in of the IDE host's API (native tools): FileSystemProvider as its callers use it.
package org.netbeans.modules.remote.spi;

public class FileSystemProvider {
    public static boolean canExecute(Object a0) { return false; }
    public static org.openide.filesystems.FileObject fileToFileObject(Object a0) { return null; }
    public static org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getExecutionEnvironment(Object a0) { return null; }
    public static org.openide.filesystems.FileObject getFileObject(Object a0, String a1) { return null; }
    public static char getFileSeparatorChar(Object a0) { return 0; }
    public static org.openide.filesystems.FileSystem getFileSystem(Object a0) { return null; }
    public static void waitWrites(Object a0, Object a1, Object a2) {  }
}
