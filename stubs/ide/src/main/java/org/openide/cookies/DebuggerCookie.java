// Stand-in of the IDE host's API: an object that can be debugged.
package org.openide.cookies;

public interface DebuggerCookie extends org.openide.nodes.Node.Cookie {

    void debug(boolean stopOnMain) throws org.openide.debugger.DebuggerException;
}
