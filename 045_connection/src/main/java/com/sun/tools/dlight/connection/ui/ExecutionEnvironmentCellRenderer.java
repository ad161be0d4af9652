package com.sun.tools.dlight.connection.ui;

import java.awt.Component;
import java.beans.BeanInfo;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

import org.openide.nodes.Node;

/**
 * Draws an entry of the hosts selector: the node's display name and its icon, if it has one.
 */
public final class ExecutionEnvironmentCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof Node) {
            Node node = (Node) value;
            setText(node.getDisplayName());
            java.awt.Image icon = node.getIcon(BeanInfo.ICON_COLOR_16x16);
            setIcon(icon == null ? null : new ImageIcon(icon));
        }
        return this;
    }
}
