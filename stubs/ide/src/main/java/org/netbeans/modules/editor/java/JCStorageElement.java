// Stand-in of the IDE host's API: the completion storage of one file system, and whether it updates by itself.
package org.netbeans.modules.editor.java;

public final class JCStorageElement {

    private final String fileSystemName;

    JCStorageElement(String fileSystemName) {
        this.fileSystemName = fileSystemName;
    }

    public String getFileSystemName() {
        return fileSystemName;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        JCStorage.prefs().putBoolean(fileSystemName, autoUpdate);
    }
}
