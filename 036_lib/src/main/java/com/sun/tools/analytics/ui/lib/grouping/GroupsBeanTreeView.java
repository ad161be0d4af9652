/*
 * Shows a NetBeans node tree whose rows carry check boxes, and turns mouse clicks and key presses
 * on a row into a flip of the CheckableNode found in that node's lookup. The constructor installs
 * one CheckListener for mouse, motion and key events, and a CheckRenderer that draws the box whose
 * width the click test uses. Each event path maps the tree row back to a Node with Visualizer. A
 * ClickableTextNode in the lookup takes precedence over checking and also gets a hand cursor. The
 * showPath and showSelection overrides share one helper that scrolls to a path only when it has
 * bounds and the view has a size.
 */
package com.sun.tools.analytics.ui.lib.grouping;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.logging.Level;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.CheckableNode;
import org.openide.explorer.view.NodeTreeModel;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;

public class GroupsBeanTreeView extends BeanTreeView {

    /**
     * Holds whatever model the last createModel call returned.
     */
    private NodeTreeModel nodeTreeModel;

    /**
     * Single selection and a toggle click count of 2 mean that a double click expands a row, which
     * leaves single clicks free for checking.
     */
    public GroupsBeanTreeView() {
        CheckListener listener = new CheckListener();
        tree.addMouseListener(listener);
        tree.addKeyListener(listener);
        tree.addMouseMotionListener(listener);
        CheckRenderer check = new CheckRenderer();
        tree.setCellRenderer(check);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(false);
        tree.setToggleClickCount(2);
        tree.setExpandsSelectedPaths(true);
        tree.putClientProperty("JTree.lineStyle", "None");
    }

    /**
     * Keeps the viewport and the tree in step with this component, so a transparent view really
     * shows what is behind it. The null check covers any call made before the tree exists.
     */
    @Override
    public void setOpaque(boolean isOpaque) {
        if (tree != null) {
            getViewport().setOpaque(isOpaque);
            tree.setOpaque(isOpaque);
        }
        super.setOpaque(isOpaque);
    }

    @Override
    protected NodeTreeModel createModel() {
        nodeTreeModel = super.createModel();
        return nodeTreeModel;
    }

    /**
     * Row numbers follow JTree rules, counting visible rows from 0.
     */
    public void expandRow(int row) {

        tree.expandRow(row);
    }

    @Override
    public boolean getScrollsOnExpand() {
        return tree.getScrollsOnExpand();
    }

    @Override
    public void setScrollsOnExpand(boolean scrolls) {
        tree.setScrollsOnExpand(scrolls);
    }

    /**
     * Expands first so the path has bounds, then scrolls to it.
     */
    @Override
    protected void showPath(TreePath path) {
        tree.expandPath(path);
        showPathWithoutExpansion(path);
    }

    /**
     * An empty array clears the selection without scrolling. Two or more paths are selected but
     * not scrolled to.
     */
    @Override
    protected void showSelection(TreePath[] treePaths) {
        tree.getSelectionModel().setSelectionPaths(treePaths);
        if (treePaths.length == 1) { //we don't scroll on multiple selection
            showPathWithoutExpansion(treePaths[0]);
        }
    }

    /**
     * getPathBounds gives null when the path is not showing. A zero width or height means the view
     * has not been laid out yet, so scrolling is skipped in both cases.
     */
    private void showPathWithoutExpansion(TreePath path) {
        Rectangle rect = tree.getPathBounds(path);

        if ((rect != null) && (getWidth() > 0) && (getHeight() > 0)) {

            tree.scrollRectToVisible(rect);
        }

    }

    // when set, a click outside the check box does not toggle a checkable node
    private static final boolean TWO_CLICK_NODE = Boolean.getBoolean("analytics.group.two.click");

    /**
     * One object serves as mouse, motion and key listener. The adapter base supplies an empty
     * mouseDragged.
     */
    private final class CheckListener extends MouseMotionAdapter implements MouseListener, KeyListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            // Only a single left click counts. A double click expands the row through the toggle
            // click count instead.
            if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {

                // work out if the point is inside the check box
                TreePath path = tree.getPathForLocation(e.getPoint().x, e.getPoint().y);
                Rectangle bounds = tree.getPathBounds(path);
                // Null bounds mean there is no row to measure under the point, so the click is
                // ignored.
                if (bounds != null) {
                    boolean insideCheck = false;
                    if (tree.getComponentOrientation().isLeftToRight()) {
                        // For example, with bounds.x of 20 and a check width of 16, any x below 36
                        // is inside the box.
                        insideCheck = e.getX() < (bounds.x + CheckRenderer.CHECK_WIDTH);
                    } else {
                        // In right-to-left layouts the box sits at the right end of the row. With
                        // x 20 and width 100, the 16-pixel box starts at x 104.
                        insideCheck = e.getX() > ((bounds.x + bounds.width) - CheckRenderer.CHECK_WIDTH);
                    }

                    // Logs every click that reaches a row, at INFO level.
                    GroupsTreeUI.LOG.log(Level.INFO, "point={0}, in rect {1} with {2} inside? {3}\n",
                            new Object[]{e.getPoint(), bounds, CheckRenderer.CHECK_WIDTH, insideCheck});

                    Node node = Visualizer.findNode(path.getLastPathComponent());
                    if (node != null) {

                        // clickable text nodes handle the click themselves
                        ClickableTextNode clickable = node.getLookup().lookup(ClickableTextNode.class);
                        // The event is consumed only when clicked reports that it handled the
                        // click. Where the click landed inside the row does not matter here.
                        if (clickable != null) {
                            if (clickable.clicked(node)) {
                                e.consume();
                            }
                        } else {

                            // Unless the analytics.group.two.click system property is true, a
                            // click anywhere on the row of a CheckableNode is treated as a click
                            // on its box.
                            if (!insideCheck && !TWO_CLICK_NODE) {
                                CheckableNode chk = node.getLookup().lookup(CheckableNode.class);
                                if (chk != null) {
                                    insideCheck = true;
                                }
                            }

                            // The event is consumed only when toggle really changed the check
                            // state, so other listeners still see clicks that did nothing.
                            if (insideCheck) {
                                if (toggle(path)) {
                                    e.consume();
                                }
                            }
                        }

                    }
                }
            }
        }

        // ignore these
        public @Override
        void mouseEntered(MouseEvent e) {
        }

        public @Override
        void mouseExited(MouseEvent e) {
        }

        public @Override
        void mousePressed(MouseEvent e) {
        }

        public @Override
        void mouseReleased(MouseEvent e) {
        }

        public @Override
        void keyTyped(KeyEvent e) {
        }

        public @Override
        void keyReleased(KeyEvent e) {
        }

        /**
         * Shows a hand cursor only over the rows of clickable text nodes. Empty space and every
         * other node reset the default cursor.
         */
        @Override
        public void mouseMoved(MouseEvent e) {

            int x = (int) e.getPoint().getX();
            int y = (int) e.getPoint().getY();
            TreePath treePath = tree.getPathForLocation(x, y);

            if (treePath != null) {

                Node node = Visualizer.findNode(treePath.getLastPathComponent());

                if (node != null) {
                    ClickableTextNode clickable = node.getLookup().lookup(ClickableTextNode.class);

                    if (clickable != null) {
                        tree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        return;
                    }
                }
            }

            tree.setCursor(Cursor.getDefaultCursor());

        }

        /**
         * Space toggles the selected row of the JTree that sent the event. Enter is acted on only
         * when its source is not a JTree. In that case the event is consumed even if toggle
         * changed nothing.
         */
        public @Override
        void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                //only toggle groups tree view
                if (!(e.getSource() instanceof JTree)) {
                    return;
                }
                // This local variable hides the outer tree field, so the selection of the source
                // tree is used.
                JTree tree = (JTree) e.getSource();
                TreePath path = tree.getSelectionPath();
                if (toggle(path)) {
                    e.consume();
                }
            }
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                //if enter is on a tree, ignore, otherwise check/choose a group
                if (e.getSource() instanceof JTree) {
                    return;
                }
                // The outer tree field is back in scope here.
                TreePath path = tree.getSelectionPath();
                toggle(path);
                e.consume();
            }
        }

        // toggles the check state of the node at the given path
        private boolean toggle(TreePath treePath) {
            // Returns true only when a state was flipped. A null path, a row with no Node, a node
            // with no CheckableNode, and a disabled check all return false.
            if (treePath == null) {
                return false;
            }
            Node node = Visualizer.findNode(treePath.getLastPathComponent());
            if (node == null) {
                return false;
            }
            CheckableNode check = node.getLookup().lookup(CheckableNode.class);
            if (check != null && check.isCheckEnabled()) {
                    check.setSelected(!check.isSelected());
                    return true;
            }
            return false;
        }

    }

}
