package com.sun.tools.profiler.monitor.client;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

/** A request dispatched inside a transaction, shown under its transaction's node. */
public class NestedNode extends AbstractNode {

    public NestedNode(String name) {
        super(Children.LEAF);
        setName(name);
    }
}
