// Stand-in of the IDE host's API: no loader makes a data object of that file.
package org.openide.loaders;

import org.openide.filesystems.FileObject;

public class DataObjectNotFoundException extends java.io.IOException {

    private final transient FileObject file;

    public DataObjectNotFoundException(FileObject fo) {
        super(fo.getPath());
        this.file = fo;
    }

    public FileObject getFileObject() {
        return file;
    }
}
