package com.sun.tools.dlight.connection.hosts;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.lookup.Lookups;

/**
 * A neighbourhood host in the explorer views, named by the host's name, with the host in its lookup.
 */
public final class NeighbourHostNode extends AbstractNode {

    public NeighbourHostNode(NeighbourHost host) {
        super(Children.LEAF, Lookups.singleton(host));
        setName(host.getName());
        setDisplayName(host.getName());
    }
}
