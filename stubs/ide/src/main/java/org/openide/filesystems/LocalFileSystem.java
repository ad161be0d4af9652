// Stand-in of the IDE host's API: a file system over a folder of the disk (java.io.File); attributes live in memory.
package org.openide.filesystems;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalFileSystem extends FileSystem {

    private File rootDirectory;
    private transient Map<String, Impl> files = new HashMap<>();

    public LocalFileSystem() {
    }

    public void setRootDirectory(File r) throws java.beans.PropertyVetoException, IOException {
        if (!r.isDirectory()) {
            throw new IOException("No folder: " + r);
        }
        rootDirectory = FileUtil.normalizeFile(r);
        synchronized (this) {
            files = new HashMap<>();
        }
        setSystemName(rootDirectory.getPath());
        firePropertyChange(PROP_ROOT, null, getRoot());
    }

    public File getRootDirectory() {
        return rootDirectory;
    }

    @Override
    public FileObject getRoot() {
        return find("");
    }

    @Override
    public boolean isReadOnly() {
        // This stub always reports the file system as writable, unlike the IDE's LocalFileSystem,
        // whose answer follows the flag given to setReadOnly.
        return false;
    }

    /** The path a file shows, from its path below the root folder: that one itself here. */
    protected String toPath(String relativePath) {
        return relativePath;
    }

    synchronized Impl find(String path) {
        Impl f = files.get(path);
        if (f == null) {
            f = new Impl(path);
            files.put(path, f);
        }
        return f;
    }

    synchronized void forget(String path) {
        files.keySet().removeIf(p -> p.equals(path) || p.startsWith(path + "/"));
    }

    final class Impl extends FileObject {
        private String path;
        private final Map<String, Object> attributes = new HashMap<>();
        private String[] known;

        Impl(String path) {
            this.path = path;
        }

        File file() {
            return path.isEmpty() ? rootDirectory : new File(rootDirectory, path);
        }

        private String nameExt() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        @Override
        public String getName() {
            String n = nameExt();
            int dot = n.lastIndexOf('.');
            return dot <= 0 ? n : n.substring(0, dot);
        }

        @Override
        public String getExt() {
            String n = nameExt();
            int dot = n.lastIndexOf('.');
            return dot <= 0 ? "" : n.substring(dot + 1);
        }

        @Override
        public String getPath() {
            return toPath(path);
        }

        @Override
        public FileSystem getFileSystem() {
            return LocalFileSystem.this;
        }

        @Override
        public FileObject getParent() {
            if (path.isEmpty()) {
                return null;
            }
            int slash = path.lastIndexOf('/');
            return find(slash < 0 ? "" : path.substring(0, slash));
        }

        @Override
        public boolean isFolder() {
            return file().isDirectory();
        }

        @Override
        public boolean isValid() {
            return file().exists();
        }

        @Override
        public boolean isReadOnly() {
            return !file().canWrite();
        }

        @Override
        public Date lastModified() {
            return new Date(file().lastModified());
        }

        @Override
        public long getSize() {
            return file().length();
        }

        @Override
        public FileObject[] getChildren() {
            String[] names = file().list();
            if (names == null) {
                return new FileObject[0];
            }
            Arrays.sort(names);
            known = names;
            List<FileObject> r = new ArrayList<>();
            for (String n : names) {
                r.add(find(path.isEmpty() ? n : path + "/" + n));
            }
            return r.toArray(new FileObject[0]);
        }

        @Override
        public InputStream getInputStream() throws FileNotFoundException {
            return new FileInputStream(file());
        }

        @Override
        protected OutputStream openOutputStream() throws IOException {
            return new FileOutputStream(file());
        }

        @Override
        protected FileObject handleCreate(String nameExt, boolean folder) throws IOException {
            File f = new File(file(), nameExt);
            if (folder ? !f.mkdirs() : !f.createNewFile()) {
                throw new IOException("Cannot create " + f);
            }
            return find(path.isEmpty() ? nameExt : path + "/" + nameExt);
        }

        @Override
        protected void handleDelete() throws IOException {
            delete(file());
            forget(path);
        }

        private void delete(File f) throws IOException {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    delete(c);
                }
            }
            if (!f.delete()) {
                throw new IOException("Cannot delete " + f);
            }
        }

        @Override
        protected void handleRename(String nameExt) throws IOException {
            File to = new File(file().getParentFile(), nameExt);
            if (to.exists() || !file().renameTo(to)) {
                throw new IOException("Cannot rename " + file() + " to " + nameExt);
            }
            String old = path;
            forget(old);
            int slash = old.lastIndexOf('/');
            path = slash < 0 ? nameExt : old.substring(0, slash + 1) + nameExt;
            synchronized (LocalFileSystem.this) {
                files.put(path, this);
            }
        }

        @Override
        public Object getAttribute(String attrName) {
            return attributes.get(attrName);
        }

        @Override
        protected void handleSetAttribute(String attrName, Object value) {
            attributes.put(attrName, value);
        }

        @Override
        public Enumeration<String> getAttributes() {
            return Collections.enumeration(new ArrayList<>(attributes.keySet()));
        }

        /** Tells the listeners of files that appeared or went away on disk since the last look. */
        @Override
        public void refresh(boolean expected) {
            // This stub reports only children that appeared or vanished, and only in folders
            // listed before; the IDE's refresh also fires change events for files whose
            // modification time moved.
            if (!isFolder() || known == null) {
                return;
            }
            List<String> before = Arrays.asList(known);
            FileObject[] now = getChildren();
            for (FileObject c : now) {
                if (!before.contains(c.getNameExt())) {
                    if (c.isFolder()) {
                        fireFileFolderCreatedEvent(c);
                    } else {
                        fireFileDataCreatedEvent(c);
                    }
                }
            }
            for (String n : before) {
                String p = path.isEmpty() ? n : path + "/" + n;
                if (!new File(rootDirectory, p).exists()) {
                    Impl gone = find(p);
                    forget(p);
                    gone.fireFileDeletedEvent(this);
                }
            }
        }
    }
}
