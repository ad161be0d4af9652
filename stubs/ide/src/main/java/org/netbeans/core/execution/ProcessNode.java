// Stand-in of the IDE host's API: the node of a running process; the parts read its bundle (the I/O tab's name).
package org.netbeans.core.execution;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public final class ProcessNode extends AbstractNode {

    public ProcessNode() {
        super(Children.LEAF);
    }
}
