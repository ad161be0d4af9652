// Stand-in of the IDE host's API: decides whether a set of nodes is acceptable.
package org.openide.nodes;

public interface NodeAcceptor {
    boolean acceptNodes(Node[] nodes);
}
