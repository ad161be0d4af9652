// Stand-in of the IDE host's API: an attribute of a file changed.
package org.openide.filesystems;

public class FileAttributeEvent extends FileEvent {

    private final String name;
    private final Object oldValue;
    private final Object newValue;

    public FileAttributeEvent(FileObject src, FileObject file, String name, Object oldValue, Object newValue) {
        super(src, file);
        this.name = name;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getName() {
        return name;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
