// Stand-in of the IDE host's API: a change of the source model could not be made.
package org.openide.src;

public class SourceException extends Exception {

    public SourceException() {
    }

    public SourceException(String msg) {
        super(msg);
    }
}
