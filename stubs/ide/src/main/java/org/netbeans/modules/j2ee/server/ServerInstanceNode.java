// Stand-in of the IDE host's API: the node of a server instance, with the instance as its cookie.
package org.netbeans.modules.j2ee.server;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public abstract class ServerInstanceNode extends AbstractNode {
    private final ServerInstance instance;

    public ServerInstanceNode(ServerInstance instance, Children children) {
        super(children);
        this.instance = instance;
        getCookieSet().add(instance);
    }

    public ServerInstance getServerInstance() {
        return instance;
    }

    public ServerInstance getInstance() {
        return instance;
    }
}
