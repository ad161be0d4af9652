// Stand-in of the IDE host's API: a path of names that leads to no node.
package org.openide.nodes;

import java.io.IOException;

public final class NodeNotFoundException extends IOException {
    private final transient Node closest;
    private final String name;
    private final int depth;

    NodeNotFoundException(Node closest, String name, int depth) {
        super("No node named " + name + " under " + closest.getName());
        this.closest = closest;
        this.name = name;
        this.depth = depth;
    }

    public Node getClosestNode() {
        return closest;
    }

    public String getMissingChildName() {
        return name;
    }

    public int getClosestNodeDepth() {
        return depth;
    }
}
