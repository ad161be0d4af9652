// Stand-in of the IDE host's API: a node's children were reordered.
package org.openide.nodes;

public final class NodeReorderEvent extends NodeEvent {
    private final int[] permutation;

    NodeReorderEvent(Node n, int[] permutation) {
        super(n);
        this.permutation = permutation;
    }
}
