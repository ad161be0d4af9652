/*
 * Picks a tree cell icon for each MBean by looking up its identifier in a properties file that
 * maps identifiers to icon resource paths. The file is loaded once when the renderer is built. A
 * missing entry falls back to the "null_icon" entry, and the tooltip shows the MBean's name.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class MBeanTreeCellRenderer
extends DefaultTreeCellRenderer {

    /**
     * Set to null when loading fails; then no MBean icon is ever set.
     */
    Properties mbeanTypes = null;

    public MBeanTreeCellRenderer() {

        super();
        mbeanTypes = new Properties();

        try {
            String fileName = "/com/sun/tools/profiler/nonsource/MBeanTypesToIcons.properties";
            InputStream in = this.getClass().getResourceAsStream(fileName);
            try {
                mbeanTypes.load (in);
            } finally {
                if (in != null) in.close();
            }
        } catch (IOException e) {
            // A read failure disables icons instead of failing construction.
            mbeanTypes = null;
        }
    }

    /**
     * Returns null for a null path, which happens when the properties file has no entry for the
     * requested key.
     */
    private ImageIcon createImageIcon(String path) {
        if (path == null) return null;
        URL imgURL = getClass().getResource(path);

        if (imgURL != null) {

            return new ImageIcon(imgURL);

        } else {
	    return null;
        }
    }

    public Component getTreeCellRendererComponent( JTree tree,
                                                   Object value,
                                                   boolean sel,
                                                   boolean expanded,
                                                   boolean leaf,
                                                   int row,
                                                   boolean hasFocus ) {

        // The default renderer runs first so it sets text, colors and default icons; the MBean
        // icon below then overrides its icon.
        super.getTreeCellRendererComponent(
        tree, value, sel, expanded, leaf, row, hasFocus);

        // get the tree node
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        // get correct bean
        Object o = node.getUserObject();

        if ( o instanceof MBeanWrapper ) {

            MBeanWrapper mbean  = (MBeanWrapper) o;

            // An MBean without an identifier uses the "null_icon" key directly.
            String type = mbean.getIdentifier();

            // adjust for bean without any icon entry
            if (type == null) type = "null_icon";

            // get icon
            ImageIcon icon = null;

            // Example: an identifier "x" with no entry makes get return null, so createImageIcon
            // returns null and the "null_icon" path is tried. If that also fails, the icon is
            // null.
            if (mbeanTypes == null ) icon = null;
            else if ( (icon = createImageIcon( (String) mbeanTypes.get(type))) == null ) {
                icon = createImageIcon((String)mbeanTypes.get("null_icon"));
            }

            // set icon and tool tip text
            setIcon (icon);
            setToolTipText(mbean.getName());
        } else {
            // The renderer is reused for every cell, so a tooltip left over from an MBean cell
            // must be cleared here.
            setToolTipText(null);
        }

        return this;

    }
}
