// Stand-in of the IDE host's API: a Swing tree model over a node and its children.
package org.openide.explorer.view;

import java.util.ArrayList;
import java.util.List;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import org.openide.nodes.Node;

public class NodeTreeModel extends DefaultTreeModel {

    boolean leavesHidden;

    public NodeTreeModel() {
        super(null);
    }

    public NodeTreeModel(Node root) {
        super(null);
        setNode(root);
    }

    public void setNode(Node root) {
        setRoot(root == null ? null : new VisualizerNode(root, null, this));
    }

    /** The path from this model's root to the node, or null if the node is not under the root. */
    TreePath pathTo(Node n) {
        VisualizerNode root = (VisualizerNode) getRoot();
        if (root == null) {
            return null;
        }
        List<Node> up = new ArrayList<>();
        for (Node x = n; x != null && x != root.node; x = x.getParentNode()) {
            up.add(0, x);
        }
        List<Object> path = new ArrayList<>();
        path.add(root);
        VisualizerNode v = root;
        for (Node x : up) {
            v = v.find(x);
            if (v == null) {
                return null;
            }
            path.add(v);
        }
        return new TreePath(path.toArray());
    }
}
