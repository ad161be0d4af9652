// Stand-in of the IDE host's API: a Swing tree over the explorer manager's root; selection, default action and popup.
package org.openide.explorer.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOp;

public abstract class TreeView extends JScrollPane {

    protected transient JTree tree;
    private final NodeTreeModel treeModel;
    private final transient ManagerHook hook = new ManagerHook(this, this::managerChanged, null);
    private boolean popupAllowed;
    private boolean defaultActionAllowed;
    private boolean syncing;
    private boolean autoWaitCursor;

    public TreeView() {
        this(true, true);
    }

    public TreeView(boolean defaultAction, boolean popupAllowed) {
        this.defaultActionAllowed = defaultAction;
        this.popupAllowed = popupAllowed;
        treeModel = createModel();
        tree = new JTree(treeModel);
        tree.setCellRenderer(NodeRenderer.tree());
        tree.setShowsRootHandles(true);
        tree.addTreeSelectionListener(e -> selectionFromTree());
        tree.addTreeWillExpandListener(new javax.swing.event.TreeWillExpandListener() {
            @Override
            public void treeWillExpand(javax.swing.event.TreeExpansionEvent e) {
                if (autoWaitCursor) {
                    java.awt.Cursor old = tree.getCursor();
                    tree.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
                    Visualizer.findNode(e.getPath().getLastPathComponent()).getChildren().getNodes();
                    tree.setCursor(old);
                }
            }

            @Override
            public void treeWillCollapse(javax.swing.event.TreeExpansionEvent e) {
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && TreeView.this.defaultActionAllowed) {
                    TreePath p = tree.getPathForLocation(e.getX(), e.getY());
                    if (p != null) {
                        Action a = Visualizer.findNode(p.getLastPathComponent()).getPreferredAction();
                        if (a != null && a.isEnabled()) {
                            a.actionPerformed(new java.awt.event.ActionEvent(TreeView.this, 0, ""));
                        }
                    }
                }
            }
        });
        setViewportView(tree);
    }

    protected NodeTreeModel createModel() {
        return new NodeTreeModel();
    }

    private void popup(MouseEvent e) {
        if (e.isPopupTrigger() && popupAllowed && hook.manager != null) {
            TreePath p = tree.getPathForLocation(e.getX(), e.getY());
            if (p != null && !tree.isPathSelected(p)) {
                tree.setSelectionPath(p);
            }
            Node[] sel = hook.manager.getSelectedNodes();
            if (sel.length > 0) {
                NodeOp.findContextMenu(sel).show(tree, e.getX(), e.getY());
            }
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (hook.attach()) {
            treeModel.setNode(hook.manager.getRootContext());
            selectionFromManager();
        }
    }

    private void managerChanged(PropertyChangeEvent e) {
        if (ExplorerManager.PROP_ROOT_CONTEXT.equals(e.getPropertyName())) {
            treeModel.setNode(hook.manager.getRootContext());
        } else if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
            selectionFromManager();
        }
    }

    private void selectionFromManager() {
        if (syncing) {
            return;
        }
        List<TreePath> paths = new ArrayList<>();
        for (Node n : hook.manager.getSelectedNodes()) {
            TreePath p = treeModel.pathTo(n);
            if (p != null) {
                paths.add(p);
            }
        }
        syncing = true;
        try {
            showSelection(paths.toArray(new TreePath[0]));
        } finally {
            syncing = false;
        }
    }

    /** Shows the manager's selection in the tree, scrolled to when it is one node. */
    protected void showSelection(TreePath[] paths) {
        tree.setSelectionPaths(paths);
        if (paths.length == 1) {
            showPath(paths[0]);
        }
    }

    protected void showPath(TreePath path) {
        tree.expandPath(path.getParentPath() == null ? path : path.getParentPath());
        tree.scrollPathToVisible(path);
    }

    public boolean getScrollsOnExpand() {
        return tree.getScrollsOnExpand();
    }

    public void setScrollsOnExpand(boolean scrolls) {
        tree.setScrollsOnExpand(scrolls);
    }

    private void selectionFromTree() {
        if (syncing || hook.manager == null) {
            return;
        }
        TreePath[] paths = tree.getSelectionPaths();
        List<Node> nodes = new ArrayList<>();
        if (paths != null) {
            for (TreePath p : paths) {
                nodes.add(Visualizer.findNode(p.getLastPathComponent()));
            }
        }
        syncing = true;
        try {
            selectionChanged(nodes.toArray(new Node[0]), hook.manager);
        } catch (PropertyVetoException e) {
            selectionFromManager();
        } finally {
            syncing = false;
        }
    }

    /** The user selected these nodes in the tree: they become the manager's selection. */
    protected void selectionChanged(Node[] nodes, ExplorerManager em) throws PropertyVetoException {
        em.setSelectedNodes(nodes);
    }

    public void setPopupAllowed(boolean value) {
        popupAllowed = value;
    }

    public void setDefaultActionAllowed(boolean value) {
        defaultActionAllowed = value;
    }

    /** Shows a wait cursor while a node's children are being computed. */
    public void setAutoWaitCursor(boolean enable) {
        autoWaitCursor = enable;
    }

    public void setDropTarget(boolean state) {
        // Only the tree's drop mode is set here. NetBeans' TreeView also accepts dropped data into
        // the target node through that node's paste types.
        tree.setDropMode(state ? javax.swing.DropMode.ON : javax.swing.DropMode.USE_SELECTION);
    }

    /** Lets the selected nodes be dragged (as their clipboard copy). */
    public void setDragSource(boolean state) {
        tree.setDragEnabled(state);
        if (state) {
            tree.setTransferHandler(new javax.swing.TransferHandler() {
                @Override
                public int getSourceActions(javax.swing.JComponent c) {
                    return COPY;
                }

                @Override
                protected java.awt.datatransfer.Transferable createTransferable(javax.swing.JComponent c) {
                    TreePath p = tree.getSelectionPath();
                    try {
                        return p == null ? null : Visualizer.findNode(p.getLastPathComponent()).drag();
                    } catch (java.io.IOException e) {
                        return null;
                    }
                }
            });
        }
    }

    public void setRootVisible(boolean visible) {
        tree.setRootVisible(visible);
    }

    public int getSelectionMode() {
        return tree.getSelectionModel().getSelectionMode();
    }

    public void setSelectionMode(int mode) {
        tree.getSelectionModel().setSelectionMode(mode);
    }

    public void expandNode(Node n) {
        TreePath p = treeModel.pathTo(n);
        if (p != null) {
            tree.expandPath(p);
        }
    }

    public void collapseNode(Node n) {
        TreePath p = treeModel.pathTo(n);
        if (p != null) {
            tree.collapsePath(p);
        }
    }

    public boolean isExpanded(Node n) {
        TreePath p = treeModel.pathTo(n);
        return p != null && tree.isExpanded(p);
    }

    public void expandAll() {
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }
}
