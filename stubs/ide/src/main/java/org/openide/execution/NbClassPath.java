// Stand-in of the IDE host's API: a class path as text, made from the files of the IDE's library or the
// file systems mounted in the repository.
package org.openide.execution;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileSystemCapability;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.Repository;

public final class NbClassPath implements java.io.Serializable {

    private final String classpath;

    public NbClassPath(String path) {
        this.classpath = path;
    }

    public NbClassPath(String[] items) {
        this(String.join(File.pathSeparator, items));
    }

    public String getClassPath() {
        return classpath;
    }

    /** The class path this program runs with. */
    public static NbClassPath createLibraryPath() {
        return new NbClassPath(System.getProperty("java.class.path", ""));
    }

    /** The disk folders and archives of the repository's file systems. */
    public static NbClassPath createRepositoryPath(FileSystemCapability cap) {
        List<String> items = new ArrayList<>();
        for (FileSystem fs : java.util.Collections.list(Repository.getDefault().getFileSystems())) {
            File f = fs instanceof JarFileSystem ? ((JarFileSystem) fs).getJarFile() : FileUtil.toFile(fs.getRoot());
            if (f != null) {
                items.add(f.getPath());
            }
        }
        return new NbClassPath(items.toArray(new String[0]));
    }

    public static File toFile(FileObject fo) {
        return FileUtil.toFile(fo);
    }

    @Override
    public String toString() {
        return classpath;
    }
}
