// Stand-in of the IDE host's API: one file system joined from several; here the delegates' trees are
// copied into one writable tree in memory, the earlier delegate winning where two hold the same file.
package org.openide.filesystems;

public class MultiFileSystem extends FileSystem {

    private FileSystem[] delegates = new FileSystem[0];
    private transient MemoryFileObject root = new MemoryFileObject(this, null, "", true);

    public MultiFileSystem() {
    }

    public MultiFileSystem(FileSystem... delegates) {
        setDelegates(delegates);
    }

    protected final void setDelegates(FileSystem... fileSystems) {
        delegates = fileSystems.clone();
        MemoryFileObject r = new MemoryFileObject(this, null, "", true);
        for (FileSystem fs : delegates) {
            if (fs != null) {
                r.merge(fs.getRoot());
            }
        }
        root = r;
        firePropertyChange(PROP_ROOT, null, root);
    }

    protected final FileSystem[] getDelegates() {
        return delegates.clone();
    }

    @Override
    public FileObject getRoot() {
        return root;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }
}
