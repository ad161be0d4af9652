// Stand-in of the IDE host's API: a node that can be opened.
package org.openide.cookies;

public interface OpenCookie extends org.openide.nodes.Node.Cookie {
    void open();
}
