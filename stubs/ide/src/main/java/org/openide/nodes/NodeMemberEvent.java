// Stand-in of the IDE host's API: children were added to or removed from a node.
package org.openide.nodes;

public class NodeMemberEvent extends NodeEvent {
    private final boolean add;
    private final Node[] delta;

    NodeMemberEvent(Node n, boolean add, Node[] delta) {
        super(n);
        this.add = add;
        this.delta = delta;
    }

    public final boolean isAddEvent() {
        return add;
    }

    public final Node[] getDelta() {
        return delta.clone();
    }
}
