// Stand-in of the IDE host's API: a node that can be printed.
package org.openide.cookies;

public interface PrintCookie extends org.openide.nodes.Node.Cookie {
    void print();
}
