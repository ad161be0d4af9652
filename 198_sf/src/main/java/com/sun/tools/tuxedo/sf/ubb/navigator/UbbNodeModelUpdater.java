/*
 * Replaces the explorer's root with a new model's root while keeping which tree nodes were
 * expanded and selected. Before the swap it walks the old tree and records each expanded node and
 * each selected node as a slash-joined path of names from the root. After the swap it walks the
 * new tree, expanding nodes and collecting selections whose paths match. The tree view reports and
 * sets expansion through ExpansionProvider, and all the work runs on the Swing event thread. Paths
 * are matched by name only, so two siblings with the same name share one path.
 */
package com.sun.tools.tuxedo.sf.ubb.navigator;

import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.ubb.editor.UbbNodeModelBase;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

public class UbbNodeModelUpdater {

    /**
     * Reads and sets expansion state in the tree view; the updater uses nothing else from the
     * view.
     */
    public interface ExpansionProvider {
        boolean isExpanded(Node node);

        void expandNode(Node node);
    }

    private final ExpansionProvider beanTreeView;
    private final ExplorerManager explorerManager;
    private final UbbNodeModelBase newModel;

    public UbbNodeModelUpdater(final UbbNodeModelBase newModel,
            final ExpansionProvider beanTreeView,
            final ExplorerManager explorerManager) {
        this.newModel = newModel;
        this.beanTreeView = beanTreeView;
        this.explorerManager = explorerManager;
    }

    /**
     * Calls doUpdate at once when already on the event dispatch thread and otherwise queues it
     * there, so update can return before the tree has changed.
     */
    public void update() {
        SfLogger.LOGGER.log(Level.FINEST, "{0}: Scheduling update", getClass()
                .getSimpleName());
        if (SwingUtilities.isEventDispatchThread()) {
            doUpdate();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    doUpdate();
                }
            });
        }
    }

    private void doUpdate() {
        SfLogger.LOGGER.log(Level.FINEST, "{0}: Updating", getClass()
                .getSimpleName());
        // Both path sets must be built from the old tree before the root is replaced, because
        // afterwards the explorer shows only the new tree.
        final Set<String> expandedNodePaths = new HashSet<String>();
        gatherExpandedNodePaths(explorerManager.getRootContext(),
                expandedNodePaths);
        final Set<String> selectedNodePaths = new HashSet<String>();
        for (Node selected : explorerManager.getSelectedNodes()) {
            selectedNodePaths.add(getNodePath(selected));
        }
        explorerManager.setRootContext(newModel.getRoot());
        expandAndSelectNodesByPaths(newModel.getRoot(), expandedNodePaths,
                selectedNodePaths);
    }

    /**
     * Depth-first walk of the old tree; a null node, such as an absent root, adds nothing.
     */
    private void gatherExpandedNodePaths(final Node node,
            final Set<String> expandedNodePaths) {
        if (node != null) {
            if (beanTreeView.isExpanded(node)) {
                expandedNodePaths.add(getNodePath(node));
            }
            for (Node child : node.getChildren().getNodes()) {
                gatherExpandedNodePaths(child, expandedNodePaths);
            }
        }
    }

    /**
     * Collects matches over the whole new tree first and then sets the selection in one call; an
     * empty match list selects nothing, and a veto is only logged at FINE.
     */
    private void expandAndSelectNodesByPaths(final Node node,
            final Set<String> expandedNodePaths,
            final Set<String> selectedNodePaths) {
        final Collection<Node> nodesToSelect =
                new ArrayList<Node>();
        expandAndSelectNodesByPaths(node, expandedNodePaths, selectedNodePaths,
                nodesToSelect);
        try {
            explorerManager.setSelectedNodes(
                    nodesToSelect.toArray(new Node[nodesToSelect.size()]));
        } catch (PropertyVetoException ex) {
            SfLogger.LOGGER.log(Level.FINE, "Exception when selecting nodes", ex);
        }
    }

    /**
     * Parents are visited before their children, so expandNode on a parent runs before its
     * children are checked.
     */
    private void expandAndSelectNodesByPaths(final Node node,
            final Set<String> expandedNodePaths,
            final Set<String> selectedNodePaths,
            final Collection<Node> nodesToSelect) {
        if (node != null) {
            final String path = getNodePath(node);
            if (expandedNodePaths.contains(path)) {
                beanTreeView.expandNode(node);
            }
            if (selectedNodePaths.contains(path)) {
                nodesToSelect.add(node);
            }
            for (Node child : node.getChildren().getNodes()) {
                expandAndSelectNodesByPaths(child, expandedNodePaths,
                        selectedNodePaths, nodesToSelect);
            }
        }
    }

    /**
     * Recurses up to the root: the root gives "", a child named A gives "/A", and its child B
     * gives "/A/B". Because every ancestor is included, same-named nodes under different parents
     * get different paths.
     */
    private String getNodePath(final Node node) {
        final Node parent = node.getParentNode();
        if (parent == null) {
            return "";
        } else {
            return getNodePath(parent) + "/" + node.getName();
        }
    }
}
