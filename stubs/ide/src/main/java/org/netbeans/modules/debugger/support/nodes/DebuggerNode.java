// Stand-in of the IDE host's API: the node of a debugger object, made by the node class registered for it.
package org.netbeans.modules.debugger.support.nodes;

import org.netbeans.modules.debugger.NodesRegistry;
import org.openide.nodes.Node;

public final class DebuggerNode {
    private DebuggerNode() {
    }

    public static Node createNode(Object key) {
        return NodesRegistry.getNode(key, new Object[] {key});
    }
}
