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
import org.openide.nodes.NodeOp;

public class ListView extends JScrollPane {

    protected transient JList<Node> list;
    private final DefaultListModel<Node> model = new DefaultListModel<>();
    private final transient ManagerHook hook;
    private boolean popupAllowed = true;
    private boolean syncing;
    private boolean showParentNode;

    public ListView() {
        PropertyChangeListener managerListener = e -> {
            if (ExplorerManager.PROP_EXPLORED_CONTEXT.equals(e.getPropertyName())) {
                fill();
            } else if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName())) {
                selectFromManager();
            }
        };
        hook = new ManagerHook(this, managerListener, this::fill);
        list = createList();
        list.setModel(model);
        list.addListSelectionListener(e -> {
            if (!syncing && hook.manager != null && !e.getValueIsAdjusting()) {
                try {
                    syncing = true;
                    hook.manager.setSelectedNodes(list.getSelectedValuesList().toArray(new Node[0]));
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
                if (e.getClickCount() == 2 && n != null && hook.manager != null) {
                    if (!n.isLeaf() || n == hook.shown.getParentNode()) {
                        hook.manager.setExploredContext(n);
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

    protected JList<Node> createList() {
        JList<Node> l = new JList<>();
        l.setCellRenderer(NodeRenderer.list());
        return l;
    }

    private void popup(MouseEvent e) {
        if (e.isPopupTrigger() && popupAllowed && hook.manager != null && hook.manager.getSelectedNodes().length > 0) {
            NodeOp.findContextMenu(hook.manager.getSelectedNodes()).show(list, e.getX(), e.getY());
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (hook.attach()) {
            fill();
        }
    }

    private void fill() {
        java.util.List<Node> nodes = hook.exploredChildren();
        Node shown = hook.shown;
        if (showParentNode && shown != null && shown.getParentNode() != null && shown != hook.manager.getRootContext()) {
            nodes.add(0, shown.getParentNode());
        }
        syncing = true;
        try {
            model.clear();
            for (Node n : nodes) {
                model.addElement(n);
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
            for (Node n : hook.manager.getSelectedNodes()) {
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
        if (hook.manager != null) {
            fill();
        }
    }

    public void setPopupAllowed(boolean value) {
        popupAllowed = value;
    }

    public int getSelectionMode() {
        return list.getSelectionMode();
    }

    public void setSelectionMode(int selectionMode) {
        list.setSelectionMode(selectionMode);
    }
}
