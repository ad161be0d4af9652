// Stand-in of the IDE host's API: an object whose Java source model can be had.
package org.openide.cookies;

public interface SourceCookie extends org.openide.nodes.Node.Cookie {

    org.openide.src.SourceElement getSource();
}
