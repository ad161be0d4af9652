// Stand-in of the IDE host's API: wraps the checked exception of a Mutex action.
package org.openide.util;

public class MutexException extends Exception {
    public MutexException(Exception ex) {
        super(ex);
    }

    public Exception getException() {
        return (Exception) getCause();
    }
}
