// Stand-in of the IDE host's API: a node that can be run.
package org.openide.cookies;

public interface ExecCookie extends org.openide.nodes.Node.Cookie {
    void start();
}
