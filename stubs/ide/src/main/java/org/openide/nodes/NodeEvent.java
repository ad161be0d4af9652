// Stand-in of the IDE host's API: an event about a node.
package org.openide.nodes;

import java.util.EventObject;

public class NodeEvent extends EventObject {
    public NodeEvent(Node n) {
        super(n);
    }

    public final Node getNode() {
        return (Node) getSource();
    }
}
