// Stand-in of the IDE host's API: a node that can be viewed.
package org.openide.cookies;

public interface ViewCookie extends org.openide.nodes.Node.Cookie {
    void view();
}
