// Stand-in of the IDE host's API: a table of the properties of nodes, edited through their property editors.
package org.openide.explorer.propertysheet;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.nodes.Node;

public class PropertySheet extends JPanel {

    private Node[] nodes = new Node[0];
    private final List<Node.Property<?>> rows = new ArrayList<>();
    private final Model model = new Model();
    private final JTable table = new JTable(model) {
        @Override
        public TableCellEditor getCellEditor(int row, int column) {
            PropertyEditor ed = editor(rows.get(row));
            // Tagged values always get a plain, non-editable combo box and any other value a text
            // field. An EnhancedPropertyEditor's supportsEditingTaggedValues,
            // hasInPlaceCustomEditor and getInPlaceCustomEditor are never consulted here, whereas
            // the IDE's sheet honours them with an editable combo box or the editor's own in-place
            // component.
            String[] tags = ed == null ? null : ed.getTags();
            if (tags != null) {
                return new DefaultCellEditor(new JComboBox<>(tags));
            }
            return new DefaultCellEditor(new JTextField());
        }
    };
    private final transient PropertyChangeListener refresh = e -> SwingUtilities.invokeLater(this::rebuild);

    public PropertySheet() {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                // In this stub a double-click on the value cell is the only way to open a custom
                // editor. The IDE's sheet also offers a small button with an ellipsis in the cell
                // for that.
                if (e.getClickCount() == 2 && row >= 0 && table.columnAtPoint(e.getPoint()) == 1 && custom(rows.get(row))) {
                    editCustom(rows.get(row));
                    model.fireTableRowsUpdated(row, row);
                }
            }
        });
    }

    /** A writable property whose editor has its own panel, and no list of tags, is edited in a dialog. */
    private boolean custom(Node.Property<?> p) {
        PropertyEditor ed = p.canWrite() ? editor(p) : null;
        return ed != null && ed.supportsCustomEditor() && ed.getTags() == null;
    }

    /** Shows the editor's panel in a dialog; on OK the panel's value (or the editor's) goes to the property. */
    private void editCustom(Node.Property<?> p) {
        PropertyEditor ed = editor(p);
        try {
            ed.setValue(p.getValue());
        } catch (Exception e) {
            org.openide.util.Exceptions.printStackTrace(e);
            return;
        }
        java.awt.Component panel = ed.getCustomEditor();
        if (DialogDisplayer.getDefault().notify(new DialogDescriptor(panel, p.getDisplayName())) != DialogDescriptor.OK_OPTION) {
            return;
        }
        try {
            setAll(p, panel instanceof EnhancedCustomPropertyEditor ? ((EnhancedCustomPropertyEditor) panel).getPropertyValue()
                    : ed.getValue());
        } catch (IllegalStateException e) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getLocalizedMessage(), NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    public synchronized void setNodes(Node[] nodes) {
        for (Node n : this.nodes) {
            n.removePropertyChangeListener(refresh);
        }
        this.nodes = nodes == null ? new Node[0] : nodes.clone();
        for (Node n : this.nodes) {
            n.addPropertyChangeListener(refresh);
        }
        rebuild();
    }

    /** The properties of the first node whose name and type every other node has too. */
    private void rebuild() {
        rows.clear();
        if (nodes.length > 0) {
            for (Node.PropertySet set : nodes[0].getPropertySets()) {
                for (Node.Property<?> p : set.getProperties()) {
                    if (inAll(p)) {
                        rows.add(p);
                    }
                }
            }
        }
        model.fireTableDataChanged();
    }

    private boolean inAll(Node.Property<?> p) {
        for (int i = 1; i < nodes.length; i++) {
            boolean found = false;
            for (Node.PropertySet set : nodes[i].getPropertySets()) {
                for (Node.Property<?> q : set.getProperties()) {
                    found |= p.equals(q);
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private PropertyEditor editor(Node.Property<?> p) {
        PropertyEditor ed = p.getPropertyEditor();
        if (ed instanceof ExPropertyEditor) {
            ((ExPropertyEditor) ed).attachEnv(new PropertyEnv(p, nodes));
        }
        return ed;
    }

    private String text(Node.Property<?> p) {
        try {
            Object v = p.canRead() ? p.getValue() : null;
            PropertyEditor ed = editor(p);
            if (ed != null) {
                ed.setValue(v);
                String s = ed.getAsText();
                if (s != null) {
                    return s;
                }
            }
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return e.getLocalizedMessage();
        }
    }

    private void set(Node.Property<?> p, String text) {
        PropertyEditor ed = editor(p);
        if (ed == null) {
            setAll(p, text);
            return;
        }
        try {
            ed.setAsText(text);
            setAll(p, ed.getValue());
        } catch (IllegalArgumentException e) {
            org.openide.util.Exceptions.printStackTrace(e);
        }
    }

    /** Sets the value on the property of that name of every shown node. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setAll(Node.Property<?> p, Object value) {
        for (Node n : nodes) {
            for (Node.PropertySet set : n.getPropertySets()) {
                for (Node.Property q : set.getProperties()) {
                    if (p.equals(q)) {
                        try {
                            q.setValue(value);
                        } catch (Exception e) {
                            org.openide.util.Exceptions.printStackTrace(e);
                        }
                    }
                }
            }
        }
    }

    private final class Model extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Name" : "Value";
        }

        @Override
        public Object getValueAt(int row, int column) {
            Node.Property<?> p = rows.get(row);
            return column == 0 ? p.getDisplayName() : text(p);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1 && rows.get(row).canWrite() && !custom(rows.get(row));
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            set(rows.get(row), String.valueOf(value));
            fireTableRowsUpdated(row, row);
        }
    }
}
