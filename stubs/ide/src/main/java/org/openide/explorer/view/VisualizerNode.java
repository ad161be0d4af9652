// Stand-in of the IDE host's API: the tree node that shows one Node in a Swing tree or list; follows its changes.
package org.openide.explorer.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;

final class VisualizerNode extends NodeAdapter implements TreeNode {

    final Node node;
    private final VisualizerNode parent;
    private final NodeTreeModel model;
    private List<VisualizerNode> kids;

    VisualizerNode(Node node, VisualizerNode parent, NodeTreeModel model) {
        this.node = node;
        this.parent = parent;
        this.model = model;
        node.addNodeListener(org.openide.nodes.NodeOp.weakNodeListener(this, node));
    }

    private synchronized List<VisualizerNode> kids() {
        if (kids == null) {
            kids = new ArrayList<>();
            for (Node n : node.getChildren().getNodes()) {
                if (model == null || !model.leavesHidden || !n.isLeaf()) {
                    kids.add(new VisualizerNode(n, this, model));
                }
            }
        }
        return kids;
    }

    VisualizerNode find(Node n) {
        for (VisualizerNode v : kids()) {
            if (v.node == n) {
                return v;
            }
        }
        return null;
    }

    private void later(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    /**
     * Any added, removed or reordered child drops the whole cached child list and reports one
     * structure change of this node to the model; the host's VisualizerNode reports only the
     * children that were inserted, removed or reordered.
     */
    private void structureChanged() {
        later(() -> {
            synchronized (this) {
                kids = null;
            }
            if (model != null) {
                model.nodeStructureChanged(this);
            }
        });
    }

    @Override
    public void childrenAdded(NodeMemberEvent ev) {
        structureChanged();
    }

    @Override
    public void childrenRemoved(NodeMemberEvent ev) {
        structureChanged();
    }

    @Override
    public void childrenReordered(NodeReorderEvent ev) {
        structureChanged();
    }

    @Override
    public void nodeDestroyed(NodeEvent ev) {
        if (parent != null) {
            parent.structureChanged();
        }
    }

    @Override
    public void propertyChange(java.beans.PropertyChangeEvent ev) {
        later(() -> {
            if (model != null) {
                model.nodeChanged(this);
            }
        });
    }

    @Override
    public TreeNode getChildAt(int childIndex) {
        return kids().get(childIndex);
    }

    @Override
    public int getChildCount() {
        return node.isLeaf() ? 0 : kids().size();
    }

    @Override
    public TreeNode getParent() {
        return parent;
    }

    @Override
    public int getIndex(TreeNode n) {
        return kids().indexOf(n);
    }

    @Override
    public boolean getAllowsChildren() {
        return !node.isLeaf();
    }

    @Override
    public boolean isLeaf() {
        return node.isLeaf();
    }

    @Override
    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(new ArrayList<>(kids()));
    }

    @Override
    public String toString() {
        return node.getDisplayName();
    }
}
