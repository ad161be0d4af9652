// Stand-in of the IDE host's API: a node that can be edited.
package org.openide.cookies;

public interface EditCookie extends org.openide.nodes.Node.Cookie {
    void edit();
}
