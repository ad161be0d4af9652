// Stand-in of the IDE host's API: the lock a file is written, renamed or deleted under.
package org.openide.filesystems;

public class FileLock {

    private boolean valid = true;

    public synchronized void releaseLock() {
        valid = false;
    }

    public synchronized boolean isValid() {
        return valid;
    }
}
