// Stand-in of the IDE host's API: a tree whose rows also show the values of chosen properties of each node.
package org.openide.explorer.view;

import java.awt.Component;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import org.openide.nodes.Node;

public class TreeTableView extends BeanTreeView {

    private Node.Property<?>[] columns = new Node.Property<?>[0];

    public TreeTableView() {
        final DefaultTreeCellRenderer plain = NodeRenderer.tree();
        // Property values are appended to each row's label text here, as "name: value" pairs,
        // while NetBeans' TreeTableView shows them in table columns beside the tree.
        tree.setCellRenderer((JTree t, Object value, boolean sel, boolean exp, boolean leaf, int row, boolean focus) -> {
            Component c = plain.getTreeCellRendererComponent(t, value, sel, exp, leaf, row, focus);
            if (value instanceof VisualizerNode) {
                StringBuilder text = new StringBuilder(plain.getText());
                for (Node.Property<?> col : columns) {
                    text.append("   ").append(col.getDisplayName()).append(": ").append(valueOf(((VisualizerNode) value).node, col));
                }
                plain.setText(text.toString());
            }
            return c;
        });
    }

    /** The columns: each node's property of the same name is shown. */
    public void setProperties(Node.Property<?>[] props) {
        columns = props == null ? new Node.Property<?>[0] : props.clone();
        tree.repaint();
    }

    private static String valueOf(Node n, Node.Property<?> col) {
        for (Node.PropertySet set : n.getPropertySets()) {
            for (Node.Property<?> p : set.getProperties()) {
                if (p.getName() != null && p.getName().equals(col.getName()) && p.canRead()) {
                    try {
                        return String.valueOf(p.getValue());
                    } catch (Exception e) {
                        return e.getLocalizedMessage();
                    }
                }
            }
        }
        return "";
    }
}
