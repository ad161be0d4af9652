// Stand-in of the IDE host's API: a file was renamed; the event holds its former name and extension.
package org.openide.filesystems;

public class FileRenameEvent extends FileEvent {

    private final String name;
    private final String ext;

    public FileRenameEvent(FileObject src, String name, String ext) {
        super(src);
        this.name = name;
        this.ext = ext;
    }

    public String getName() {
        return name;
    }

    public String getExt() {
        return ext;
    }
}
