// Stand-in of the IDE host's API: a debugger could not do what it was asked.
package org.openide.debugger;

public class DebuggerException extends Exception {

    public DebuggerException(String msg) {
        super(msg);
    }

    public DebuggerException(Throwable cause) {
        super(cause);
    }
}
