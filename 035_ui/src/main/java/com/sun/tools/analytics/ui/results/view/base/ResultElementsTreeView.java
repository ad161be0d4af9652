/*
 * Shows result nodes in a NetBeans bean tree, where a node whose lookup holds an ElementInfoNode
 * that provides info is drawn with an info button at the end of its row. The renderer wraps the
 * tree's existing renderer and only paints that button. A single CheckListener on the tree maps
 * clicks, mouse moves and key presses back to the painted area by geometry. It then asks the
 * node's ElementInfoNode to show its info in the tree's layered pane. The renderer's layout and
 * the listener's hit test both rely on INFO_WIDTH.
 */
package com.sun.tools.analytics.ui.results.view.base;

import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.logging.Level;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;

/**
 * Custom tree view with a new button with info about element shown.
 */
public final class ResultElementsTreeView extends BeanTreeView {

    /**
     * Hides the root, allows only one selected path at a time and expands paths as they are
     * selected.
     */
    public ResultElementsTreeView() {
        super();
        tree.setRootVisible(false);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setExpandsSelectedPaths(true);
        // Do not react on ENTER

        final InputMap input = tree.getInputMap(JComponent.WHEN_FOCUSED);
        // Unbinding ENTER stops the tree's default action for that key while the tree has focus.
        if (null != input) {
            input.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        }

        // The existing renderer stays as a delegate, so nodes keep their default look and only the
        // button is added.
        tree.setCellRenderer(new ResultElementsTreeRenderer(tree.getCellRenderer()));

        // Add information button processing
        CheckListener l = new CheckListener();
        // One listener instance handles mouse, motion and key events, so clicks, hover and keys
        // share the same hit test and clickInfoButton.
        tree.addMouseListener(l);
        tree.addKeyListener(l);
        tree.addMouseMotionListener(l);
    }

    private static final class ResultElementsTreeRenderer implements TreeCellRenderer {

        private final TreeCellRenderer renderer;
        /**
         * Used only to read a plain JTree's default background for selected rows.
         */
        private static final JTree TREE_FOR_COLORS = new JTree();
        /**
         * Width of a default InfoButton, used for layout and for hit testing. Building that probe
         * runs the animated constructor, so it counts once toward InfoButton's animation
         * threshold.
         */
        private static final int INFO_WIDTH = new InfoButton().getPreferredSize().width;
        private final JButton infoButton;
        private final JPanel spacePanel;

        public ResultElementsTreeRenderer(final TreeCellRenderer r) {
            this.renderer = r;

            // Non-animated, so this shared button never gets a timer; the one instance is stamped
            // into every row that needs it.
            infoButton = new InfoButton(false);
            spacePanel = new JPanel();
            spacePanel.setPreferredSize(new Dimension(INFO_WIDTH, 1));
        }

        @Override
        public Component getTreeCellRendererComponent(
                JTree tree, Object value, boolean selected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            Component comp = renderer.getTreeCellRendererComponent(
                    tree, value, selected, expanded, leaf, row, hasFocus);

            // Nodes that provide info get the info button on the trailing side
            Node n = Visualizer.findNode(value);
            // Visualizer.findNode maps the tree's row object back to its Node; the button is added
            // only when that node's lookup has an ElementInfoNode reporting isInfoProvided.
            if (n != null) {
                ElementInfoNode infoNode = n.getLookup().lookup(ElementInfoNode.class);
                if (infoNode != null && infoNode.isInfoProvided()) {
                    JPanel panel = new JPanel();
                    panel.setLayout(new BorderLayout());
                    // The wrapper is opaque only for selected rows, painted with the plain tree
                    // background; unselected rows stay transparent.
                    panel.setOpaque(selected);
                    if (selected) {
                        panel.setBackground(TREE_FOR_COLORS.getBackground());
                    }
                    panel.add(comp, BorderLayout.CENTER);
                    // BorderLayout.EAST puts the button at the right end of the row, which matches
                    // the left-to-right branch of isInsideInfoButton.
                    panel.add(infoButton, BorderLayout.EAST);
                    comp = panel;
                }
            }

            return comp;
        }
    }

    private final class CheckListener extends MouseMotionAdapter implements MouseListener, KeyListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            // Only a single primary-button click is handled; the bounds check below skips points
            // that yield no row bounds.
            if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
                TreePath path = tree.getPathForLocation(e.getPoint().x, e.getPoint().y);
                Rectangle bounds = tree.getPathBounds(path);

                if (bounds != null) {
                    boolean insideCheck = isInsideInfoButton(e, bounds);
                    SourceUtilities.getLogger().log(Level.FINE, "point={0}, in rect {1} with {2} inside? {3}\n",
                            new Object[]{e.getPoint(), bounds, ResultElementsTreeRenderer.INFO_WIDTH, insideCheck});

                    // The event is consumed whenever the point lies in the info area, whatever
                    // clickInfoButton returns.
                    if (insideCheck) {
                        clickInfoButton(tree, path);
                        // consume event to avoid change of selection
                        // TODO: can we avoid "double click effect" here ?
                        e.consume();
                    }
                }
            }
        }

        /**
         * Treats the last INFO_WIDTH pixels of the row as the button: the right end in
         * left-to-right trees, the left end otherwise. Example: with bounds x=20 and width=200, an
         * INFO_WIDTH of 30 counts x above 190 as a hit left-to-right, or x below 50 right-to-left.
         */
        private boolean isInsideInfoButton(MouseEvent e, Rectangle bounds) {
            boolean insideCheck = false;
            if (tree.getComponentOrientation().isLeftToRight()) {
                insideCheck = e.getX() > bounds.x + bounds.width - ResultElementsTreeRenderer.INFO_WIDTH;
            } else {
                insideCheck = e.getX() < bounds.x + ResultElementsTreeRenderer.INFO_WIDTH;
            }
            return insideCheck;
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        // Set hand cursor after mouse move to the "button" location
        @Override
        public void mouseMoved(MouseEvent e) {
            // The hand cursor needs a row under the pointer, the pointer inside that row's info
            // area, and a node whose ElementInfoNode provides info; any other position restores
            // the default cursor.
            int x = (int) e.getPoint().getX();
            int y = (int) e.getPoint().getY();
            TreePath treePath = tree.getPathForLocation(x, y);
            if (treePath != null) {
                Rectangle bounds = tree.getPathBounds(treePath);
                boolean insideCheck = isInsideInfoButton(e, bounds);

                Node node = Visualizer.findNode(treePath.getLastPathComponent());
                ElementInfoNode infoNode = node == null ? null : node.getLookup().lookup(ElementInfoNode.class);

                if (insideCheck && infoNode != null && infoNode.isInfoProvided()) {
                    tree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    return;
                }
            }
            tree.setCursor(Cursor.getDefaultCursor());
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // SPACE on the tree opens the info for the selected row and is consumed only if info
            // was shown, so otherwise the tree keeps its usual SPACE handling.
            if (e.getKeyCode() == KeyEvent.VK_SPACE && e.getSource() instanceof JTree) {
                JTree tree = (JTree) e.getSource();
                TreePath path = tree.getSelectionPath();

                if (clickInfoButton(tree, path)) {
                    // consume event to avoid change of selection
                    e.consume();
                }
            }
            // ENTER from a source that is not a JTree opens the info for the selection and is
            // always consumed, even when nothing was shown.
            if (e.getKeyCode() == KeyEvent.VK_ENTER && !(e.getSource() instanceof JTree)) {
                TreePath path = tree.getSelectionPath();
                clickInfoButton(tree, path);

                // consume event to avoid double processing of the event                        
                e.consume();
            }
        }

        /**
         * Returns false for a null path, a path without a Node, or a node whose ElementInfoNode is
         * missing or disabled; this checks isEnabled, not isInfoProvided.
         */
        private boolean clickInfoButton(final JTree tree, final TreePath treePath) {
            if (treePath == null) {
                return false;
            }

            Node node = Visualizer.findNode(treePath.getLastPathComponent());
            if (node == null) {
                return false;
            }

            ElementInfoNode check = node.getLookup().lookup(ElementInfoNode.class);

            if (check == null || check.isEnabled() == false) {
                return false;
            }

            check.showInfo(getLayeredPane(tree));

            return true;
        }

        /**
         * Null when the tree is not inside a root pane, and that null is passed on to showInfo.
         */
        private JLayeredPane getLayeredPane(final JTree tree) {
            JRootPane rootPane = tree.getRootPane();
            if (rootPane != null) {
                return rootPane.getLayeredPane();
            }

            return null;
        }
    }
}
