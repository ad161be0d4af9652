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

    public static boolean isSon(Node parent, Node son) {
        return son.getParentNode() == parent;
    }

    public static String[] createPath(Node node, Node parent) {
        List<String> names = new ArrayList<>();
        for (Node n = node; n != null && n != parent; n = n.getParentNode()) {
            names.add(0, n.getName());
        }
        return names.toArray(new String[0]);
    }

    public static Node findPath(Node start, String[] names) throws NodeNotFoundException {
        Node n = start;
        for (int i = 0; i < names.length; i++) {
            Node c = n.getChildren().findChild(names[i]);
            if (c == null) {
                throw new NodeNotFoundException(n, names[i], i);
            }
            n = c;
        }
        return n;
    }
}
