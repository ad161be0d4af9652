// Stand-in of the IDE host's API: an object whose text has lines.
package org.openide.cookies;

public interface LineCookie extends org.openide.nodes.Node.Cookie {

    org.openide.text.Line.Set getLineSet();
}
