// Stand-in of the IDE host's API: thrown where a feature is not implemented.
package org.openide.util;

public class NotImplementedException extends RuntimeException {
    public NotImplementedException() {
    }

    public NotImplementedException(String msg) {
        super(msg);
    }
}
