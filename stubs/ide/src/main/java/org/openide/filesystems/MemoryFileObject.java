// Stand-in of the IDE host's API: a file or folder held in memory, for the layer, multi and memory file systems.
package org.openide.filesystems;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemoryFileObject extends FileObject {

    private final FileSystem fs;
    private MemoryFileObject parent;
    private String nameExt;
    private final boolean folder;
    private final List<MemoryFileObject> children = new ArrayList<>();
    final Map<String, Object> attributes = new LinkedHashMap<>();
    byte[] content = new byte[0];
    /** Where the content is read from until it is first written (a layer's url). */
    java.net.URL source;
    private long modified = System.currentTimeMillis();
    private boolean valid = true;

    MemoryFileObject(FileSystem fs, MemoryFileObject parent, String nameExt, boolean folder) {
        this.fs = fs;
        this.parent = parent;
        this.nameExt = nameExt;
        this.folder = folder;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    /** The child of that name, made if missing. */
    MemoryFileObject child(String n, boolean isFolder) {
        for (MemoryFileObject c : children) {
            if (c.nameExt.equals(n)) {
                return c;
            }
        }
        return new MemoryFileObject(fs, this, n, isFolder);
    }

    @Override
    public String getName() {
        int dot = nameExt.lastIndexOf('.');
        return dot <= 0 || folder ? nameExt : nameExt.substring(0, dot);
    }

    @Override
    public String getExt() {
        int dot = nameExt.lastIndexOf('.');
        return dot <= 0 || folder ? "" : nameExt.substring(dot + 1);
    }

    @Override
    public FileSystem getFileSystem() {
        return fs;
    }

    @Override
    public FileObject getParent() {
        return parent;
    }

    @Override
    public boolean isFolder() {
        return folder;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public boolean isReadOnly() {
        return fs.isReadOnly();
    }

    @Override
    public Date lastModified() {
        return new Date(modified);
    }

    @Override
    public long getSize() {
        try {
            return source != null ? asBytes().length : content.length;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public synchronized FileObject[] getChildren() {
        return children.toArray(new FileObject[0]);
    }

    @Override
    public InputStream getInputStream() throws java.io.FileNotFoundException {
        if (source != null) {
            try {
                return source.openStream();
            } catch (IOException e) {
                throw new java.io.FileNotFoundException(source + ": " + e.getMessage());
            }
        }
        return new ByteArrayInputStream(content);
    }

    @Override
    protected OutputStream openOutputStream() throws IOException {
        if (fs.isReadOnly()) {
            throw new IOException(getPath() + " is read-only");
        }
        return new ByteArrayOutputStream() {
            @Override
            public void close() {
                content = toByteArray();
                source = null;
                modified = System.currentTimeMillis();
            }
        };
    }

    @Override
    protected synchronized FileObject handleCreate(String n, boolean isFolder) throws IOException {
        if (fs.isReadOnly()) {
            throw new IOException(getPath() + " is read-only");
        }
        return new MemoryFileObject(fs, this, n, isFolder);
    }

    @Override
    protected void handleDelete() throws IOException {
        if (fs.isReadOnly()) {
            throw new IOException(getPath() + " is read-only");
        }
        synchronized (parent) {
            parent.children.remove(this);
        }
        valid = false;
    }

    @Override
    protected void handleRename(String n) throws IOException {
        if (fs.isReadOnly() || parent.getFileObject(n) != null) {
            throw new IOException("Cannot rename " + getPath() + " to " + n);
        }
        nameExt = n;
    }

    @Override
    public Object getAttribute(String attrName) {
        Object v = attributes.get(attrName);
        return v instanceof XMLFileSystem.Lazy ? ((XMLFileSystem.Lazy) v).value(this) : v;
    }

    @Override
    protected void handleSetAttribute(String attrName, Object value) {
        if (value == null) {
            attributes.remove(attrName);
        } else {
            attributes.put(attrName, value);
        }
    }

    @Override
    public Enumeration<String> getAttributes() {
        return Collections.enumeration(new ArrayList<>(attributes.keySet()));
    }

    /** Copies the other tree into this folder: files and attributes that this one lacks. */
    void merge(FileObject other) {
        for (Enumeration<String> en = other.getAttributes(); en.hasMoreElements();) {
            String a = en.nextElement();
            if (!attributes.containsKey(a)) {
                attributes.put(a, other instanceof MemoryFileObject
                        ? ((MemoryFileObject) other).attributes.get(a) : other.getAttribute(a));
            }
        }
        for (FileObject c : other.getChildren()) {
            boolean existed = getFileObject(c.getNameExt()) != null;
            MemoryFileObject mine = child(c.getNameExt(), c.isFolder());
            if (c.isFolder()) {
                mine.merge(c);
            } else if (!existed) {
                mine.merge(c);
                if (c instanceof MemoryFileObject) {
                    mine.content = ((MemoryFileObject) c).content;
                    mine.source = ((MemoryFileObject) c).source;
                } else {
                    mine.source = c.toURL();
                }
            }
        }
    }
}
