// Stand-in of the IDE host's API: one configured instance of a server; a node cookie of its node.
package org.netbeans.modules.j2ee.server;

import org.openide.nodes.Node;

public interface ServerInstance extends Node.Cookie {
    String getID();

    Server getServer();

    ServerInstanceNode getInstanceNode();
}
