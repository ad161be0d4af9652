// Stand-in of the IDE host's API: a file or folder of a FileSystem; listeners hear of changes to it and its children.
package org.openide.filesystems;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FileObject implements java.io.Serializable {

    private final transient List<FileChangeListener> listeners = new CopyOnWriteArrayList<>();
    private transient FileLock lock;

    public abstract String getName();

    public abstract String getExt();

    public abstract FileSystem getFileSystem() throws FileStateInvalidException;

    public abstract FileObject getParent();

    public abstract boolean isFolder();

    public abstract boolean isValid();

    public abstract boolean isReadOnly();

    public abstract java.util.Date lastModified();

    public abstract long getSize();

    public abstract FileObject[] getChildren();

    public abstract InputStream getInputStream() throws java.io.FileNotFoundException;

    /** Writes the content; the stream is opened under the given lock. */
    protected abstract OutputStream openOutputStream() throws IOException;

    protected abstract FileObject handleCreate(String nameExt, boolean folder) throws IOException;

    protected abstract void handleDelete() throws IOException;

    protected abstract void handleRename(String nameExt) throws IOException;

    public abstract Object getAttribute(String attrName);

    protected abstract void handleSetAttribute(String attrName, Object value) throws IOException;

    public abstract Enumeration<String> getAttributes();

    public final String getNameExt() {
        String ext = getExt();
        return ext.isEmpty() ? getName() : getName() + "." + ext;
    }

    public boolean isData() {
        return !isFolder();
    }

    public boolean isRoot() {
        return getParent() == null;
    }

    public boolean hasExt(String ext) {
        return getExt().equals(ext);
    }

    public String getPath() {
        FileObject parent = getParent();
        if (parent == null) {
            return "";
        }
        return parent.isRoot() ? getNameExt() : parent.getPath() + "/" + getNameExt();
    }

    public String getPackageNameExt(char separatorChar, char extSepChar) {
        String path = getPackageName(separatorChar);
        return getExt().isEmpty() ? path : path + extSepChar + getExt();
    }

    public String getPackageName(char separatorChar) {
        FileObject parent = getParent();
        if (parent == null) {
            return "";
        }
        String p = parent.getPackageName(separatorChar);
        return p.isEmpty() ? getName() : p + separatorChar + getName();
    }

    public boolean canRead() {
        return isValid();
    }

    public boolean canWrite() {
        return isValid() && !isReadOnly();
    }

    public String getMIMEType() {
        return FileUtil.getMIMEType(this);
    }

    public URL getURL() throws FileStateInvalidException {
        return URLMapper.findURL(this);
    }

    public URL toURL() {
        try {
            return getURL();
        } catch (FileStateInvalidException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setImportant(boolean b) {
    }

    public FileObject getFileObject(String name, String ext) {
        String nameExt = ext == null || ext.isEmpty() ? name : name + "." + ext;
        return getFileObject(nameExt);
    }

    /** The file at the path relative to this folder ("a/b.txt", ".." for the parent). */
    public FileObject getFileObject(String relativePath) {
        FileObject f = this;
        for (String part : relativePath.split("/")) {
            if (part.isEmpty() || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                f = f.getParent();
            } else {
                FileObject found = null;
                for (FileObject c : f.getChildren()) {
                    if (c.getNameExt().equals(part)) {
                        found = c;
                        break;
                    }
                }
                f = found;
            }
            if (f == null) {
                return null;
            }
        }
        return f;
    }

    /**
     * With rec set, files come depth-first here, with each folder followed at once by everything
     * inside it; the host's FileObject yields them breadth-first, level by level. For example,
     * with a folder a holding y and a file b beside it, this gives a, a/y, b, where the host gives
     * a, b, a/y. getFolders and getData walk in the same order.
     */
    public Enumeration<? extends FileObject> getChildren(boolean rec) {
        return Collections.enumeration(collect(rec, true, true));
    }

    public Enumeration<? extends FileObject> getFolders(boolean rec) {
        return Collections.enumeration(collect(rec, true, false));
    }

    public Enumeration<? extends FileObject> getData(boolean rec) {
        return Collections.enumeration(collect(rec, false, true));
    }

    private List<FileObject> collect(boolean rec, boolean folders, boolean data) {
        List<FileObject> r = new ArrayList<>();
        for (FileObject c : getChildren()) {
            if (c.isFolder() ? folders : data) {
                r.add(c);
            }
            if (rec && c.isFolder()) {
                r.addAll(c.collect(true, folders, data));
            }
        }
        return r;
    }

    public FileObject createFolder(String name) throws IOException {
        FileObject f = create(name, true);
        fireFileFolderCreatedEvent(f);
        return f;
    }

    public FileObject createData(String name, String ext) throws IOException {
        return createData(ext == null || ext.isEmpty() ? name : name + "." + ext);
    }

    public FileObject createData(String nameExt) throws IOException {
        FileObject f = create(nameExt, false);
        fireFileDataCreatedEvent(f);
        return f;
    }

    private FileObject create(String nameExt, boolean folder) throws IOException {
        if (!isFolder()) {
            throw new IOException(getPath() + " is not a folder");
        }
        if (getFileObject(nameExt) != null) {
            throw new IOException(nameExt + " already exists in " + getPath());
        }
        return handleCreate(nameExt, folder);
    }

    public synchronized FileLock lock() throws IOException {
        if (lock != null && lock.isValid()) {
            throw new FileAlreadyLockedException(getPath());
        }
        lock = new FileLock();
        return lock;
    }

    public synchronized boolean isLocked() {
        return lock != null && lock.isValid();
    }

    private void checkLock(FileLock l) throws IOException {
        synchronized (this) {
            if (l == null || l != lock || !l.isValid()) {
                throw new IOException("Not locked: " + getPath());
            }
        }
    }

    public OutputStream getOutputStream(final FileLock l) throws IOException {
        checkLock(l);
        final OutputStream os = openOutputStream();
        return new java.io.FilterOutputStream(os) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                os.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                super.close();
                fireFileChangedEvent();
            }
        };
    }

    /** Writes under a lock of its own, released when the stream closes. */
    public OutputStream getOutputStream() throws IOException {
        final FileLock l = lock();
        final OutputStream os = getOutputStream(l);
        return new java.io.FilterOutputStream(os) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                os.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    l.releaseLock();
                }
            }
        };
    }

    /** Copies this file into the folder under the name and extension. */
    public FileObject copy(FileObject target, String name, String ext) throws IOException {
        // Only a data file can be copied here, its bytes and then its attributes, through
        // FileUtil.copyFile; the host's FileObject.copy also takes a folder and copies it with all
        // of its children.
        return FileUtil.copyFile(this, target, name, ext);
    }

    public byte[] asBytes() throws IOException {
        try (InputStream in = getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtil.copy(in, out);
            return out.toByteArray();
        }
    }

    public String asText(String encoding) throws IOException {
        return new String(asBytes(), encoding);
    }

    public String asText() throws IOException {
        return new String(asBytes(), Charset.defaultCharset());
    }

    public void delete(FileLock l) throws IOException {
        checkLock(l);
        FileObject parent = getParent();
        handleDelete();
        l.releaseLock();
        fireFileDeletedEvent(parent);
    }

    public final void delete() throws IOException {
        FileLock l = lock();
        try {
            delete(l);
        } finally {
            l.releaseLock();
        }
    }

    public void rename(FileLock l, String name, String ext) throws IOException {
        checkLock(l);
        String oldName = getName();
        String oldExt = getExt();
        handleRename(ext == null || ext.isEmpty() ? name : name + "." + ext);
        fireFileRenamedEvent(oldName, oldExt);
    }

    public void setAttribute(String attrName, Object value) throws IOException {
        Object old = getAttribute(attrName);
        handleSetAttribute(attrName, value);
        FileAttributeEvent ev = new FileAttributeEvent(this, this, attrName, old, value);
        for (FileChangeListener l : allListeners()) {
            l.fileAttributeChanged(ev);
        }
    }

    public void refresh(boolean expected) {
    }

    public void refresh() {
        refresh(false);
    }

    public void addFileChangeListener(FileChangeListener fcl) {
        listeners.add(fcl);
    }

    public void removeFileChangeListener(FileChangeListener fcl) {
        listeners.remove(fcl);
    }

    /** The listeners of this file, of its folder, and of its file system. */
    private List<FileChangeListener> allListeners() {
        return allListeners(getParent());
    }

    private List<FileChangeListener> allListeners(FileObject parent) {
        List<FileChangeListener> r = new ArrayList<>(listeners);
        if (parent != null) {
            r.addAll(parent.listeners);
        }
        try {
            r.addAll(getFileSystem().listeners());
        } catch (FileStateInvalidException e) {
            // no file system left to tell
        }
        return r;
    }

    protected void fireFileDataCreatedEvent(FileObject child) {
        FileEvent ev = new FileEvent(this, child);
        for (FileChangeListener l : child.allListeners()) {
            l.fileDataCreated(ev);
        }
    }

    protected void fireFileFolderCreatedEvent(FileObject child) {
        FileEvent ev = new FileEvent(this, child);
        for (FileChangeListener l : child.allListeners()) {
            l.fileFolderCreated(ev);
        }
    }

    protected void fireFileChangedEvent() {
        FileEvent ev = new FileEvent(this);
        for (FileChangeListener l : allListeners()) {
            l.fileChanged(ev);
        }
    }

    protected void fireFileDeletedEvent(FileObject parent) {
        FileEvent ev = new FileEvent(this);
        for (FileChangeListener l : allListeners(parent)) {
            l.fileDeleted(ev);
        }
    }

    protected void fireFileRenamedEvent(String oldName, String oldExt) {
        FileRenameEvent ev = new FileRenameEvent(this, oldName, oldExt);
        for (FileChangeListener l : allListeners()) {
            l.fileRenamed(ev);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getPath() + "]";
    }
}
