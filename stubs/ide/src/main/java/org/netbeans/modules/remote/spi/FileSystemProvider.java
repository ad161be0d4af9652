// Stand-in of the IDE host's API (native tools): FileSystemProvider as its callers use it; only this machine's files are
// reached, a remote host's are none.
package org.netbeans.modules.remote.spi;

public class FileSystemProvider {
    public static boolean canExecute(Object a0) { return false; }
    public static org.openide.filesystems.FileObject fileToFileObject(Object a0) { return null; }
    public static org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getExecutionEnvironment(Object a0) { return null; }
    public static org.openide.filesystems.FileObject getFileObject(Object env, String path) {
        return isLocal(env) ? org.openide.filesystems.FileUtil.toFileObject(new java.io.File(path)) : null;
    }
    public static char getFileSeparatorChar(Object a0) { return 0; }
    public static org.openide.filesystems.FileSystem getFileSystem(Object env) {
        if (!isLocal(env)) {
            return null;
        }
        try {
            return org.openide.filesystems.FileUtil.toFileObject(java.io.File.listRoots()[0]).getFileSystem();
        } catch (org.openide.filesystems.FileStateInvalidException e) {
            throw new IllegalStateException(e);
        }
    }
    private static boolean isLocal(Object env) {
        return env == null || ((org.netbeans.modules.nativeexecution.api.ExecutionEnvironment) env).isLocal();
    }
    public static void waitWrites(Object a0, Object a1, Object a2) {  }
}
