// Stand-in of the IDE host's API: draws a node as its icon and display name, in trees and lists.
package org.openide.explorer.view;

import java.awt.Component;
import java.beans.BeanInfo;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import org.openide.nodes.Node;

final class NodeRenderer {

    private NodeRenderer() {
    }

    static DefaultTreeCellRenderer tree() {
        return new DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean exp, boolean leaf, int row,
                    boolean focus) {
                super.getTreeCellRendererComponent(t, value, sel, exp, leaf, row, focus);
                if (value instanceof VisualizerNode) {
                    Node n = ((VisualizerNode) value).node;
                    // Only the plain display name is drawn, while NetBeans' NodeRenderer draws a
                    // node's HTML display name when it has one.
                    setText(n.getDisplayName());
                    setIcon(new ImageIcon(exp ? n.getOpenedIcon(BeanInfo.ICON_COLOR_16x16) : n.getIcon(BeanInfo.ICON_COLOR_16x16)));
                    setToolTipText(n.getShortDescription());
                }
                return this;
            }
        };
    }

    static DefaultListCellRenderer list() {
        return new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean sel, boolean focus) {
                super.getListCellRendererComponent(l, value, index, sel, focus);
                if (value instanceof Node) {
                    Node n = (Node) value;
                    setText(n.getDisplayName());
                    setIcon(new ImageIcon(n.getIcon(BeanInfo.ICON_COLOR_16x16)));
                }
                return this;
            }
        };
    }
}
