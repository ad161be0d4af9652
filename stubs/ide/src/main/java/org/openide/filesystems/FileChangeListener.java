// Stand-in of the IDE host's API: hears of files created, changed, renamed and deleted.
package org.openide.filesystems;

public interface FileChangeListener extends java.util.EventListener {

    void fileFolderCreated(FileEvent fe);

    void fileDataCreated(FileEvent fe);

    void fileChanged(FileEvent fe);

    void fileDeleted(FileEvent fe);

    void fileRenamed(FileRenameEvent fe);

    void fileAttributeChanged(FileAttributeEvent fe);
}
