package com.sun.tools.analytics.ui.lib.grouping;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.beans.BeanInfo;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

import org.openide.explorer.view.CheckableNode;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;

/**
 * Draws a group tree row: a check box at the leading edge for nodes with a CheckableNode in their
 * lookup, then the node's icon and HTML display name.
 */
public final class CheckRenderer extends JPanel implements TreeCellRenderer {

    /** The width of the check box, the part of a row where a click toggles the check. */
    public static final int CHECK_WIDTH = new JCheckBox().getPreferredSize().width;

    private final JCheckBox check = new JCheckBox();
    private final JLabel label = new JLabel();

    public CheckRenderer() {
        super(new BorderLayout());
        check.setOpaque(false);
        label.setOpaque(false);
        add(check, BorderLayout.LINE_START);
        add(label, BorderLayout.CENTER);
        setOpaque(false);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        Node node = Visualizer.findNode(value);
        CheckableNode checkable = node.getLookup().lookup(CheckableNode.class);
        check.setVisible(checkable != null && checkable.isCheckable());
        if (checkable != null) {
            check.setEnabled(checkable.isCheckEnabled());
            check.setSelected(Boolean.TRUE.equals(checkable.isSelected()));
        }
        String html = node.getHtmlDisplayName();
        label.setText(html != null ? "<html>" + html + "</html>" : node.getDisplayName()); // NOI18N
        Image icon = expanded ? node.getOpenedIcon(BeanInfo.ICON_COLOR_16x16) : node.getIcon(BeanInfo.ICON_COLOR_16x16);
        label.setIcon(icon != null ? new ImageIcon(icon) : null);
        label.setToolTipText(node.getShortDescription());
        label.setForeground(UIManager.getColor(selected ? "Tree.selectionForeground" : "Tree.textForeground")); // NOI18N
        return this;
    }
}
