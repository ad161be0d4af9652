// Stand-in of the IDE host's API: a list of the explored context's children; double-click explores a folder.
package org.openide.explorer.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeOp;

public class ListView extends JScrollPane {

    protected transient JList<Node> list;
    private final DefaultListModel<Node> model = new DefaultListModel<>();
    private transient ExplorerManager manager;
    private transient Node shown;
    private boolean popupAllowed = true;
    private boolean traversalAllowed = true;
    private boolean syncing;
    private boolean showParentNode;
    private final transient NodeAdapter childrenListener = new NodeAdapter() {
        @Override
        public void childrenAdded(NodeMemberEvent ev) {
            javax.swing.SwingUtilities.invokeLater(ListView.this::fill);
        }

        @Override
        public void childrenRemoved(NodeMemberEvent ev) {
            javax.swing.SwingUtilities.invokeLater(ListView.this::fill);
        }
    };
    private final transient PropertyChangeListener managerListener = e -> {
        if (ExplorerManager.PROP_EXPLORED_CONTEXT.equals(e.getPropertyName())) {
            fill();
        } else if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
            selectFromManager();
        }
    };

    public ListView() {
        list = new JList<>(model);
        list.setCellRenderer(NodeRenderer.list());
        list.addListSelectionListener(e -> {
            if (!syncing && manager != null && !e.getValueIsAdjusting()) {
                try {
                    syncing = true;
                    manager.setSelectedNodes(list.getSelectedValuesList().toArray(new Node[0]));
                } catch (PropertyVetoException ex) {
                    selectFromManager();
                } finally {
                    syncing = false;
                }
            }
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Node n = list.getSelectedValue();
                if (e.getClickCount() == 2 && n != null && manager != null) {
                    if (!n.isLeaf() && traversalAllowed || n == shown.getParentNode()) {
                        manager.setExploredContext(n);
                    } else if (n.getPreferredAction() != null) {
                        n.getPreferredAction().actionPerformed(new java.awt.event.ActionEvent(ListView.this, 0, ""));
                    }
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                popup(e);
            }
        });
        setViewportView(list);
    }

    private void popup(MouseEvent e) {
        if (e.isPopupTrigger() && popupAllowed && manager != null && manager.getSelectedNodes().length > 0) {
            NodeOp.findContextMenu(manager.getSelectedNodes()).show(list, e.getX(), e.getY());
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        ExplorerManager m = ExplorerManager.find(this);
        if (m != manager) {
            if (manager != null) {
                manager.removePropertyChangeListener(managerListener);
            }
            manager = m;
            manager.addPropertyChangeListener(managerListener);
            fill();
        }
    }

    private void fill() {
        if (shown != null) {
            shown.removeNodeListener(childrenListener);
        }
        shown = manager.getExploredContext();
        syncing = true;
        try {
            model.clear();
            if (shown != null) {
                shown.addNodeListener(childrenListener);
                if (showParentNode && shown.getParentNode() != null && shown != manager.getRootContext()) {
                    model.addElement(shown.getParentNode());
                }
                for (Node n : shown.getChildren().getNodes()) {
                    model.addElement(n);
                }
            }
        } finally {
            syncing = false;
        }
        selectFromManager();
    }

    private void selectFromManager() {
        if (syncing) {
            return;
        }
        syncing = true;
        try {
            list.clearSelection();
            for (Node n : manager.getSelectedNodes()) {
                int i = model.indexOf(n);
                if (i >= 0) {
                    list.addSelectionInterval(i, i);
                }
            }
        } finally {
            syncing = false;
        }
    }

    /** Shows the explored context's parent as a first ".." entry, to go up. */
    public void setShowParentNode(boolean show) {
        showParentNode = show;
        if (manager != null) {
            fill();
        }
    }

    public boolean isPopupAllowed() {
        return popupAllowed;
    }

    public void setPopupAllowed(boolean value) {
        popupAllowed = value;
    }

    public boolean isTraversalAllowed() {
        return traversalAllowed;
    }

    public void setTraversalAllowed(boolean value) {
        traversalAllowed = value;
    }

    public int getSelectionMode() {
        return list.getSelectionMode();
    }

    public void setSelectionMode(int selectionMode) {
        list.setSelectionMode(selectionMode);
    }
}
