// Stand-in of the IDE host's API: a change of a file, sent to FileChangeListeners.
package org.openide.filesystems;

public class FileEvent extends java.util.EventObject {

    private final FileObject file;
    private final boolean expected;
    private final long time = System.currentTimeMillis();

    public FileEvent(FileObject src) {
        this(src, src);
    }

    public FileEvent(FileObject src, FileObject file) {
        this(src, file, false);
    }

    public FileEvent(FileObject src, FileObject file, boolean expected) {
        super(src);
        this.file = file;
        this.expected = expected;
    }

    public final FileObject getFile() {
        return file;
    }

    public final long getTime() {
        return time;
    }

    public boolean isExpected() {
        return expected;
    }
}
