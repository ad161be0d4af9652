// Stand-in of the IDE host's API: a read-only file system over the entries of a jar or zip file.
package org.openide.filesystems;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class JarFileSystem extends FileSystem {

    private File jar;
    private transient MemoryFileObject root = new MemoryFileObject(this, null, "", true);

    public JarFileSystem() {
    }

    /**
     * The entries are read once, when the jar is set, so later changes to the archive on disk
     * never show in this stub's tree; the IDE's JarFileSystem instead notices a changed archive
     * and refreshes.
     */
    public void setJarFile(File aRoot) throws java.beans.PropertyVetoException, IOException {
        MemoryFileObject r = new MemoryFileObject(this, null, "", true);
        try (JarFile jf = new JarFile(aRoot)) {
            String base = "jar:" + aRoot.toURI() + "!/";
            for (Enumeration<? extends ZipEntry> en = jf.entries(); en.hasMoreElements();) {
                ZipEntry e = en.nextElement();
                MemoryFileObject f = r;
                String[] parts = e.getName().split("/");
                for (int i = 0; i < parts.length; i++) {
                    if (!parts[i].isEmpty()) {
                        f = f.child(parts[i], i < parts.length - 1 || e.isDirectory());
                    }
                }
                if (!e.isDirectory()) {
                    f.source = new java.net.URL(base + e.getName());
                }
            }
        }
        jar = aRoot;
        root = r;
        setSystemName(aRoot.getPath());
        firePropertyChange(PROP_ROOT, null, root);
    }

    public File getJarFile() {
        return jar;
    }

    @Override
    public FileObject getRoot() {
        return root;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }
}
