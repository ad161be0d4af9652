// Stand-in of the IDE host's API: helpers over nodes.
package org.openide.nodes;

import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import org.openide.util.WeakListeners;

public final class NodeOp {

    private NodeOp() {
    }

    public static Node findRoot(Node node) {
        Node n = node;
        while (n.getParentNode() != null) {
            n = n.getParentNode();
        }
        return n;
    }

    /** The actions that all the nodes share, in the first node's order. */
    public static Action[] findActions(Node[] nodes) {
        if (nodes.length == 0) {
            return new Action[0];
        }
        List<Action> common = new ArrayList<>();
        for (Action a : nodes[0].getActions(false)) {
            boolean all = true;
            for (int i = 1; i < nodes.length && all; i++) {
                all = java.util.Arrays.asList(nodes[i].getActions(false)).contains(a);
            }
            if (all) {
                common.add(a);
            }
        }
        return common.toArray(new Action[0]);
    }

    public static JPopupMenu findContextMenu(Node[] nodes) {
        return org.openide.util.Utilities.actionsToPopup(findActions(nodes), nodes.length == 1 ? nodes[0].getLookup()
                : org.openide.util.lookup.Lookups.fixed((Object[]) nodes));
    }

    public static NodeListener weakNodeListener(NodeListener l, Object source) {
        return WeakListeners.create(NodeListener.class, l, source);
    }
}
