// Stand-in of the IDE host's API: the root of a server descriptor graph.
package org.netbeans.modules.j2ee.sun.dd.api;

public interface RootInterface {
}
