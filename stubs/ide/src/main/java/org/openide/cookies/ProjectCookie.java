// Stand-in of the IDE host's API: a node that stands for a project.
package org.openide.cookies;

public interface ProjectCookie extends org.openide.nodes.Node.Cookie {
}
