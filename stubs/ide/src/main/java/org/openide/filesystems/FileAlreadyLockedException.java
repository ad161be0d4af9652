// Stand-in of the IDE host's API: a file is locked already.
package org.openide.filesystems;

public class FileAlreadyLockedException extends java.io.IOException {

    public FileAlreadyLockedException() {
    }

    public FileAlreadyLockedException(String message) {
        super(message);
    }
}
