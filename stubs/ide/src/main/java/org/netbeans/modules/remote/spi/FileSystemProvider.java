// Stand-in of the IDE host's API (native tools): FileSystemProvider as its callers use it; only this machine's files are
// reached, a remote host's are none. A host's file system shows its files by their absolute paths on the host.
package org.netbeans.modules.remote.spi;

import java.io.File;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;

public class FileSystemProvider {
    private static final LocalFileSystem HOST = new LocalFileSystem() {
        @Override
        protected String toPath(String relativePath) {
            return "/" + relativePath; // NOI18N
        }
    };
    static {
        try {
            HOST.setRootDirectory(File.listRoots()[0]);
        } catch (java.io.IOException | java.beans.PropertyVetoException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean canExecute(Object fo) {
        File file = FileUtil.toFile((org.openide.filesystems.FileObject) fo);
        return file != null && file.canExecute();
    }
    public static org.openide.filesystems.FileObject fileToFileObject(Object file) { return null; }
    /** The host of a file object or file system: this machine, the only one reached. */
    public static org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getExecutionEnvironment(Object fileSystem) {
        return org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory.getLocal();
    }
    public static org.openide.filesystems.FileObject getFileObject(Object env, String path) {
        File file = FileUtil.normalizeFile(new File(path));
        return isLocal(env) && file.exists() ? HOST.getRoot().getFileObject(file.getPath().substring(1)) : null;
    }
    /** A path relative to a folder, or an absolute one of the folder's host. */
    public static org.openide.filesystems.FileObject getFileObject(org.openide.filesystems.FileObject base, String path) {
        return path.startsWith("/") ? getFileObject(getExecutionEnvironment(base), path) : base.getFileObject(path);
    }
    public static char getFileSeparatorChar(Object env) { return File.separatorChar; }
    public static org.openide.filesystems.FileSystem getFileSystem(Object env) {
        return isLocal(env) ? HOST : null;
    }
    private static boolean isLocal(Object env) {
        return env == null || ((org.netbeans.modules.nativeexecution.api.ExecutionEnvironment) env).isLocal();
    }
    /** Files are written at once on this machine: nothing to wait for. */
    public static void waitWrites(Object env, Object files, Object failedFiles) throws InterruptedException {  }
}
