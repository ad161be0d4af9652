/*
 * Displays a CallTree as a Swing tree through a CallTreeModel, drawing each node with a custom
 * label renderer and offering right-click menus. A right-click on empty space opens a menu that
 * sets the tree's metric to 1, 2 or 3 and repaints, which changes the root icon the renderer
 * chooses. A right-click on a node stores that node in selectedNode and opens a menu that jumps to
 * its method's source. The icons are static and loaded once, when the class is loaded.
 */
package com.sun.tools.profiler.awt.calltree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * class CallTreeJTree - JTree but with enhanced display and some tool tips
 */
public class CallTreeJTree extends JTree implements MouseListener {

// Fields
    CallTree tree;
    /**
     * Shared by every non-root node; the three root icons below are picked by the current metric
     * instead.
     */
    private static ImageIcon methodIcon;

    // small icons for trees
    private static ImageIcon rootWallIcon;
    private static ImageIcon rootCPUIcon;
    private static ImageIcon rootInvocationIcon;

    /**
     * Set by showPopup just before the method menu is shown, and read by the view-source action.
     */
    CallNode selectedNode;

// Constructors

    /**
     * construct new instance of CallTreeJTree on top of supplied CallTree
     */
    public CallTreeJTree(CallTree t) {

        // The model reads structure from t, while the field keeps the same object for the menu
        // actions and the renderer, which read and change its metric.
        super(new CallTreeModel(t));
        tree = t;

        // The tree listens to its own mouse events so it can raise the popups.
        this.addMouseListener(this);

        // use non-default renderer
        this.setCellRenderer(new CallTreeRenderer(this));

        // popup menu
        setPopup();
    }

// Methods

    JPopupMenu popup, methodPopup;

    /**
     * Builds both menus once; each metric item sets the number and then repaints, so the visible
     * rows are rendered again with the matching root icon.
     */
    private void setPopup() {

        popup = new JPopupMenu();

        JMenuItem menuItem = new JMenuItem(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("WALL_MENU_ITEM"));
        menuItem.addActionListener(
            new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    tree.setMetric(1);
                    CallTreeJTree.this.repaint();
                }
            });
        popup.add(menuItem);

        menuItem = new JMenuItem(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("CPU_MENU_ITEM"));
        menuItem.addActionListener(
            new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    tree.setMetric(2);
                    CallTreeJTree.this.repaint();
                }
            });
        popup.add(menuItem);

        menuItem = new JMenuItem(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("INVOCATIONS_MENU_ITEM"));
        menuItem.addActionListener(
            new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    tree.setMetric(3);
                    CallTreeJTree.this.repaint();
                }
            });
        popup.add(menuItem);

        methodPopup = new JPopupMenu();

        menuItem = new JMenuItem(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("VIEW_SOURCE_MENU_ITEM"));
        menuItem.addActionListener(
            new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Acts on the node stored by the last showPopup, since this menu is only shown
                    // after that assignment.
                    selectedNode.getMethod().warpToSource();
                }
            });
        methodPopup.add(menuItem);
    }

    private void showPopup(MouseEvent e) {
        // getPathForLocation gives null when the point is on no row, which selects the metric menu
        // instead of the node menu.
        TreePath selPath = this.getPathForLocation(e.getX(), e.getY());
        if (selPath != null) {
            selectedNode = (CallNode) selPath.getLastPathComponent();
            methodPopup.show(e.getComponent(), e.getX(), e.getY());
        } else
            popup.show(e.getComponent(), e.getX(), e.getY());
    }

    public void mouseClicked(MouseEvent e) {
        if (e.isPopupTrigger())
            showPopup(e);
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * The popup trigger is checked on press, release and click because platforms differ in which
     * mouse event reports it.
     */
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger())
            showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger())
            showPopup(e);
    }

// load icons for tree designators
    static {
        try {
            // If getResource finds no file, the ImageIcon constructor throws on the null URL; the
            // message is printed and this icon and the later ones stay null, so those nodes draw
            // without an icon.
            methodIcon = new ImageIcon(CallTreeJTree.class.getResource("/com/sun/tools/profiler/nonsource/method.gif"));
            rootWallIcon = new ImageIcon(CallTreeJTree.class.getResource("/com/sun/tools/profiler/nonsource/clock.gif"));
            rootCPUIcon = new ImageIcon(CallTreeJTree.class.getResource("/com/sun/tools/profiler/nonsource/CPU.gif"));
            rootInvocationIcon = new ImageIcon(CallTreeJTree.class.getResource("/com/sun/tools/profiler/nonsource/count.gif"));
        } catch (Exception ex) {
            System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").getString("ICON_ERROR_MESSAGE"));
        }
    }

    /**
     * custom renderer - display method name and not calls and calling method in path
     */
    static class CallTreeRenderer extends JLabel implements TreeCellRenderer {
        /**
         * Gives access to owner.tree so the root icon follows the metric set from the popup.
         */
        private final CallTreeJTree owner;

        CallTreeRenderer(CallTreeJTree owner) {
            this.owner = owner;
        }

        public Component getTreeCellRendererComponent(
            JTree jtree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row,
            boolean hasFocus) {

            // This one label is reused for every row, so the text, icon and tooltip are all reset
            // on each call. A root whose metric is not 1, 2 or 3 gets a null icon.
            CallNode treeobj = (CallNode) value;
            ImageIcon icon = null;
            String tooltip = null;

            // root icon depends on the metric: 1 wall, 2 CPU, 3 invocations
            if (treeobj.getParentNode() != null)
                icon = methodIcon;
            else if (owner.tree.getMetric() == 1)
                icon = rootWallIcon;
            else if (owner.tree.getMetric() == 2)
                icon = rootCPUIcon;
            else if (owner.tree.getMetric() == 3)
                icon = rootInvocationIcon;


            // all nodes
            tooltip = treeobj.toString();

            this.setText(treeobj.toString());
            this.setIcon(icon);
            // The tooltip repeats the label text, so a name cut off by the row width can still be
            // read in full.
            this.setToolTipText(tooltip);

            return this;
        }
    }
}
