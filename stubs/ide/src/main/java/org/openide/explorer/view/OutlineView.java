// Stand-in of the IDE host's API: a view of the explorer manager's nodes as an outline: the tree of nodes in the
// first column and the named properties of each node in the others; its selection is the manager's.
package org.openide.explorer.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.DefaultCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeListener;
import org.openide.nodes.NodeMemberEvent;

public class OutlineView extends JScrollPane {

    private final Rows rows;
    private final Outline outline;
    private final Set<Node> expanded = new HashSet<>();
    private ExplorerManager manager;
    private NodePopupFactory popupFactory = new NodePopupFactory();
    private boolean popupAllowed = true;
    private final NodeListener childrenListener = new NodeAdapter() {
        @Override
        public void childrenAdded(NodeMemberEvent ev) {
            SwingUtilities.invokeLater(OutlineView.this::refresh);
        }

        @Override
        public void childrenRemoved(NodeMemberEvent ev) {
            SwingUtilities.invokeLater(OutlineView.this::refresh);
        }
    };
    /**
     * Only a change of root context is heard here, so a selection that others set on the manager
     * does not show in the outline. NetBeans' OutlineView follows the manager's selection both
     * ways.
     */
    private final PropertyChangeListener managerListener = e -> {
        if (ExplorerManager.PROP_ROOT_CONTEXT.equals(e.getPropertyName())) {
            refresh();
        }
    };

    public OutlineView() {
        this("Nodes");
    }

    public OutlineView(String nodesColumnLabel) {
        rows = new Rows(nodesColumnLabel);
        outline = new Outline(rows);
        // Property cells show their value's toString() and are edited in a plain text field. The
        // text goes through the property editor's setAsText when the property has an editor.
        // NetBeans' OutlineView instead draws and edits these cells with the property sheet's
        // renderers and editors.
        outline.setDefaultRenderer(Node.Property.class, new javax.swing.table.DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                super.setValue(Rows.text((Node.Property<?>) value));
            }
        });
        outline.setDefaultEditor(Node.Property.class, new DefaultCellEditor(new JTextField()));
        setViewportView(outline);
        outline.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = outline.rowAtPoint(e.getPoint());
                if (row >= 0 && outline.columnAtPoint(e.getPoint()) == 0 && (e.getClickCount() == 2 || e.getX() < 20
                        + 4 * outline.getFontMetrics(outline.getFont()).charWidth(' ') * rows.getDepth(outline.convertRowIndexToModel(row)))) {
                    Node n = rows.nodes.get(outline.convertRowIndexToModel(row));
                    if (isExpanded(n)) {
                        collapseNode(n);
                    } else {
                        expandNode(n);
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
        outline.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && manager != null) {
                List<Node> sel = new ArrayList<>();
                for (int r : outline.getSelectedRows()) {
                    sel.add(rows.nodes.get(outline.convertRowIndexToModel(r)));
                }
                try {
                    manager.setSelectedNodes(sel.toArray(new Node[0]));
                } catch (PropertyVetoException ex) {
                    // the manager keeps its selection
                }
            }
        });
    }

    private void popup(MouseEvent e) {
        if (popupAllowed && e.isPopupTrigger() && manager != null) {
            JPopupMenu menu = getNodePopupFactory().createPopupMenu(outline.rowAtPoint(e.getPoint()),
                    outline.columnAtPoint(e.getPoint()), manager.getSelectedNodes(), outline);
            if (menu != null) {
                menu.show(outline, e.getX(), e.getY());
            }
        }
    }

    public Outline getOutline() {
        return outline;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        ExplorerManager em = ExplorerManager.find(this);
        if (em != manager) {
            if (manager != null) {
                manager.removePropertyChangeListener(managerListener);
            }
            manager = em;
            manager.addPropertyChangeListener(managerListener);
            refresh();
        }
    }

    /** The columns after the tree: pairs of a property's name and the column's title. */
    public void setPropertyColumns(String... namesAndDisplayNames) {
        rows.columns = namesAndDisplayNames.clone();
        rows.fireTableStructureChanged();
    }

    /** Adds a column after the others: a property's name and the column's title. */
    public void addPropertyColumn(String name, String displayName) {
        String[] columns = java.util.Arrays.copyOf(rows.columns, rows.columns.length + 2);
        columns[columns.length - 2] = name;
        columns[columns.length - 1] = displayName;
        setPropertyColumns(columns);
    }

    public void expandNode(Node n) {
        if (expanded.add(n)) {
            n.addNodeListener(childrenListener);
            refresh();
        }
    }

    public void collapseNode(Node n) {
        if (expanded.remove(n)) {
            n.removeNodeListener(childrenListener);
            refresh();
        }
    }

    public boolean isExpanded(Node n) {
        return expanded.contains(n);
    }

    public void setPopupAllowed(boolean allowed) {
        popupAllowed = allowed;
    }

    public void setNodePopupFactory(NodePopupFactory factory) {
        popupFactory = factory;
    }

    public NodePopupFactory getNodePopupFactory() {
        return popupFactory;
    }

    public void setAllowedDragActions(int actions) {
        // The given actions are not kept: only whether they are zero decides if dragging is on.
        // NetBeans' OutlineView keeps them as the drag actions it offers.
        outline.setDragEnabled(actions != 0);
    }

    public void setAllowedDropActions(int actions) {
        // The given actions are not kept, and only the drop mode is set. NetBeans' OutlineView
        // keeps them as the actions it accepts when a node is dropped.
        outline.setDropMode(actions != 0 ? javax.swing.DropMode.ON : javax.swing.DropMode.USE_SELECTION);
    }

    public void setDragSource(boolean state) {
        outline.setDragEnabled(state);
    }

    public void setDropTarget(boolean state) {
        outline.setDropMode(state ? javax.swing.DropMode.ON : javax.swing.DropMode.USE_SELECTION);
    }

    private void refresh() {
        rows.rebuild(manager == null ? null : manager.getRootContext());
    }

    private final class Rows extends AbstractTableModel implements Outline.TreeRows {

        private final String label;
        final List<Node> nodes = new ArrayList<>();
        private final List<Integer> depths = new ArrayList<>();
        String[] columns = new String[0];
        private boolean rootVisible = true;
        private Node root;

        Rows(String label) {
            this.label = label;
        }

        void rebuild(Node newRoot) {
            root = newRoot;
            nodes.clear();
            depths.clear();
            if (root != null) {
                if (rootVisible) {
                    add(root, 0);
                } else {
                    expanded.add(root);
                    for (Node c : root.getChildren().getNodes()) {
                        add(c, 0);
                    }
                }
            }
            fireTableDataChanged();
        }

        private void add(Node n, int depth) {
            nodes.add(n);
            depths.add(depth);
            if (expanded.contains(n)) {
                for (Node c : n.getChildren().getNodes()) {
                    add(c, depth + 1);
                }
            }
        }

        public void setRootVisible(boolean visible) {
            rootVisible = visible;
            rebuild(root);
        }

        public int getDepth(int row) {
            return depths.get(row);
        }

        public boolean isLeaf(int row) {
            return nodes.get(row).isLeaf();
        }

        public boolean isExpanded(int row) {
            return expanded.contains(nodes.get(row));
        }

        public int getRowCount() {
            return nodes.size();
        }

        public int getColumnCount() {
            return 1 + columns.length / 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? label : columns[2 * column - 1];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0 ? Object.class : Node.Property.class;
        }

        private Node.Property<?> property(int row, int column) {
            String name = columns[2 * (column - 1)];
            for (Node.PropertySet set : nodes.get(row).getPropertySets()) {
                for (Node.Property<?> p : set.getProperties()) {
                    if (name.equals(p.getName())) {
                        return p;
                    }
                }
            }
            return null;
        }

        public Object getValueAt(int row, int column) {
            return column == 0 ? nodes.get(row) : property(row, column);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            Node.Property<?> p = column == 0 ? null : property(row, column);
            return p != null && p.canWrite();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void setValueAt(Object value, int row, int column) {
            Node.Property<Object> p = (Node.Property<Object>) property(row, column);
            try {
                java.beans.PropertyEditor ed = p.getPropertyEditor();
                if (ed != null && value instanceof String) {
                    ed.setAsText((String) value);
                    value = ed.getValue();
                }
                p.setValue(value);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                java.awt.Toolkit.getDefaultToolkit().beep();
            }
            fireTableRowsUpdated(row, row);
        }

        static String text(Node.Property<?> p) {
            if (p == null) {
                return "";
            }
            try {
                Object v = p.getValue();
                return v == null ? "" : v.toString();
            } catch (ReflectiveOperationException e) {
                return "";
            }
        }
    }
}
