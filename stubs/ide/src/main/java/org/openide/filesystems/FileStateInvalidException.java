// Stand-in of the IDE host's API: a file system is no longer valid.
package org.openide.filesystems;

public class FileStateInvalidException extends java.io.IOException {

    public FileStateInvalidException() {
    }

    public FileStateInvalidException(String message) {
        super(message);
    }
}
