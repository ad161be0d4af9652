/*
 * List cell renderer for nodes shown through the explorer Visualizer: it finds the node behind
 * each cell value and uses that node's HTML display name and icon.
 */
package com.sun.tools.devplatform.management.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;

/**
 * Displays {@link DevPlatformSelectorNodes}
 */
public class DevPlatformSelectorCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        Node n = Visualizer.findNode(value);
        // A value that is not backed by a node cannot be drawn, so rendering fails fast with the
        // value and its class in the message.
        if (n == null) {
            throw new IllegalStateException("TreeNode must be VisualizerNode but was: " + value + " of class " + value.getClass().getName()); //NOI18N
        }

        String htmlDisplayName = n.getHtmlDisplayName();

        if (htmlDisplayName != null) {
            // The "<html>" prefix makes the label render markup such as the bold tag. Without an
            // HTML name, the plain text set by the superclass stays.
            setText("<html>" + htmlDisplayName);
        }

        setIcon(ImageUtilities.image2Icon(n.getIcon(1)));

        return this;
    }
}
