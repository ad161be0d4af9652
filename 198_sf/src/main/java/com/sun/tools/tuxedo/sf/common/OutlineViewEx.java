package com.sun.tools.tuxedo.sf.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.beans.BeanInfo;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.netbeans.swing.outline.Outline;
import org.netbeans.swing.outline.RenderDataProvider;
import org.openide.explorer.view.NodePopupFactory;
import org.openide.explorer.view.OutlineView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOp;
import org.openide.util.Utilities;

/**
 * Extension of OutlineView that simplifies otherwise common tasks.
 * <ul>
 * <li>expand an entire hierarchy (with or without scheduling for execution after the line)
 * <li>collapse an entire hierarchy (with or without scheduling for execution after the line)
 * </ul>
 */
public class OutlineViewEx extends OutlineView {

    private NodePopupFactory nodePopupFactory;

    /**
     * Wraps the default renderer for property cells so their text is always drawn in black.
     */
    public OutlineViewEx(String nodesColumnLabel) {
        super(nodesColumnLabel);
        Outline outline = getOutline();
         
        TableCellRenderer def = outline.getDefaultRenderer(Node.Property.class);
        outline.setDefaultRenderer(Node.Property.class, new DelegatingRenderer(def, outline));
    }
    
    /**
     * Uses the superclass default constructor and leaves property cell rendering unchanged.
     */
    public OutlineViewEx() {
    }

    /**
     * Expands the provided node and its children.
     * @param node the node to expand
     * @param schedule whether the expand is to be scheduled to run after the current line is finished or whether it is performed immediately
     * @see SwingUtilities#invokeLater(java.lang.Runnable) 
     */
    public void expandAll(final Node node, boolean schedule) {

        // When scheduled, only the outer call is deferred. The recursion runs synchronously inside
        // it, so the whole subtree expands in one event-queue task.
        if (node.isLeaf()) {
            return;
        }

        Runnable r = new Runnable() {
            public void run() {
                expandNode(node);
                for (Node child : node.getChildren().getNodes()) {
                    expandAll(child, false);
                }
            }
        };
        
        if (schedule) {
            SwingUtilities.invokeLater(r);
        } else {
            r.run();
        }
    }
    
    /**
     * Collapses the provided node and its children.
     * 
     * @param schedule whether the collapse is to be scheduled to run after the current line is finished or whether it is performed immediately
     * @see SwingUtilities#invokeLater(java.lang.Runnable) 
     */
    public void collapseAll(final Node node, boolean schedule) {

        // A node without a parent is never collapsed itself; only its descendants are. Scheduling
        // works as in expandAll.
        if (node.isLeaf()) {
            return;
        }

        Runnable r = new Runnable() {
            public void run() {
                if (node.getParentNode()!=null) {
                    // only collapse the node if is not the root
                    collapseNode(node);
                }
                for (Node child : node.getChildren().getNodes()) {
                    collapseAll(child, false);
                }
            }
        };
        
        if (schedule) {
            SwingUtilities.invokeLater(r);
        } else {
            r.run();
        }
    }
    
    /**
     * Updates the preferred column widths of the outline nodes by adjusting
     * them to the column content.
     */
    public void updatePreferredWidths() {

        // Each column gets its content width plus 16, and the last column also takes any leftover
        // view width. Example: a view 500 wide with content widths 100 and 150 gives 116, then 166
        // + (500 - 290) = 376. The 4-pixel gaps count toward the total but are not added to any
        // column.
        Outline outline = getOutline();
        Enumeration<TableColumn> en = outline.getColumnModel().getColumns();
        int gap = 4; // @todo in principal, we should search for this spacing ...
        int total = 0;
        while (en.hasMoreElements()) {
            TableColumn tc = en.nextElement();
            // An empty model yields 0 here, so every column ends up 16 wide.
            int w = calculatePreferredWidth(outline, tc);

            // special handling for header and/or expand icon
            w = w + 16;

            total = total + w + gap;
            // the last column takes the remaining width
            if (!en.hasMoreElements()) {
                int rest = getWidth() - total;
                if (rest > 0) {
                    w = w + rest;
                }
            }

            tc.setPreferredWidth(w);
            tc.setWidth(w);
        }
    }

    /**
     * Calculates the preferred column width for the given column
     * from the preferred widths of its cell contents.
     *
     * @param table the table containing the column
     * @param column the column to calculate the preferred width for
     * @return the preferred column width in pixels
     */
    private int calculatePreferredWidth(JTable table, TableColumn column) {
        // Returns the widest rendered cell plus 5 of padding. The result is at least 20, because
        // max starts at 15. An empty model returns 0, without padding.
        TableModel dataModel = table.getModel();
        int rowCount = dataModel.getRowCount();
        if (rowCount == 0) {
            return 0;
        }

        int sum = 0;
        int max = 15;
        int columnIndex = column.getModelIndex();
        // Get maximum width of column data
        for (int r = 0; r < rowCount; r++) {
            Object data = dataModel.getValueAt(r, columnIndex);
            int estimate = calculatePreferredWidth(column, data, table, columnIndex, r);

            sum += estimate;

            if (estimate > max) {
                max = estimate;
            }
        }

        // add some padding
        max = max + 5;
        
        return max;
    }

    /**
     * Calculate preferred column width based on the given cell data.
     * @param column the table column
     * @param dataObject cell data
     * @param table the table to render the cell in
     * @param columnIndex table model column index
     * @param row row index
     * @return estimated preferred column width in pixels
     */
    private int calculatePreferredWidth(TableColumn column, Object dataObject, JTable table,
            int columnIndex, int row) {
        // The renderer is chosen for the real row, but the cell is rendered as row 0, unselected
        // and unfocused, so selection styling does not affect the width.
        int viewColumn = table.convertColumnIndexToView(columnIndex);
        TableCellRenderer cr = table.getCellRenderer(row, viewColumn);
        if (cr == null) {
            Class c = table.getModel().getColumnClass(columnIndex);
            cr = table.getDefaultRenderer(c);
        }
        Component c = cr.getTableCellRendererComponent(table, dataObject, false, false, 0, viewColumn);
        return c.getPreferredSize().width;
    }

    /**
     * Created lazily, once per view. The popup offers the actions common to all selected nodes.
     * When the popup hides, every one of those actions gets the popup's screen location under
     * POPUP_SCEEN_LOCATION_PROP.
     */
    @Override
    public NodePopupFactory getNodePopupFactory() {
        if (nodePopupFactory == null) {
            nodePopupFactory = new NodePopupFactory() {

                @Override
                public JPopupMenu createPopupMenu(int row, int column,
                        final Node[] selectedNodes, Component component) {
                    final Action[] actions = NodeOp.findActions(selectedNodes);
                    final JPopupMenu popup = Utilities.actionsToPopup(actions, component);
                    popup.addPopupMenuListener(new PopupMenuListener() {

                        @Override
                        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                        }

                        @Override
                        public void popupMenuWillBecomeInvisible(
                                PopupMenuEvent e) {
                            // This is read in the will-become-invisible callback, while the popup
                            // is still showing. Once it is not showing, getLocationOnScreen throws
                            // IllegalComponentStateException.
                            Point p = popup.getLocationOnScreen();
                            for (Action action : actions) {
                                action.putValue(POPUP_SCEEN_LOCATION_PROP, p);
                            }
                        }

                        @Override
                        public void popupMenuCanceled(PopupMenuEvent e) {
                        }
                    });
                    return popup;
                }
            };
        }
        return nodePopupFactory;
    }
    private static final String POPUP_SCEEN_LOCATION_PROP =
            "popup.screen.location";

    /**
     * Forces a black foreground on whatever component the delegate returns, on every call,
     * selected rows included. Renderers reuse their components, so setting it each time matters.
     */
    private class DelegatingRenderer implements TableCellRenderer {

        TableCellRenderer delegate;

        public DelegatingRenderer(TableCellRenderer renderer, Outline outline) {
            delegate = renderer;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            c.setForeground(Color.BLACK);

            return c;
        }
    }

    /**
     * Supplies names, colors, tooltips and icons for outline rows. Display names pass through
     * SfLogger.escapeHtmlText and are always declared HTML, so the escaped text is what gets
     * rendered.
     */
    public static class DefaultRenderDataProvider implements RenderDataProvider {

        private final Outline table;
        private final OutlineView view;

        public DefaultRenderDataProvider(Outline table, OutlineView view) {
            this.table = table;
            this.view = view;
        }

        public String getDisplayName(Object o) {
            Node node = Visualizer.findNode(o);
            return SfLogger.escapeHtmlText(node.getDisplayName());
        }

        public boolean isHtmlDisplayName(Object o) {
            return true;
        }

        public Color getBackground(Object o) {
            return table.getBackground();
        }

        public Color getForeground(Object o) {
            return table.getForeground();
        }

        public String getTooltipText(Object o) {
            Node node = Visualizer.findNode(o);
            // Tooltips and icons require a node behind the row object; anything else throws
            // IllegalStateException.
            if (node == null) {
                throw new IllegalStateException("TreeNode must be VisualizerNode but was: " + o + " of class " + o.getClass().getName());
            }
            return node.getShortDescription();
        }

        public Icon getIcon(Object o) {
            Node node = Visualizer.findNode(o);
            if (node == null) {
                throw new IllegalStateException("TreeNode must be VisualizerNode but was: " + o + " of class " + o.getClass().getName());
            }
            // Expanded nodes show their opened icon and others their normal icon, both at 16x16
            // color.
            boolean expanded = view.isExpanded(node);
            Image image;
            if (expanded) {
                image = node.getOpenedIcon(BeanInfo.ICON_COLOR_16x16);
            } else {
                image = node.getIcon(BeanInfo.ICON_COLOR_16x16);
            }
            return new ImageIcon(image);
        }
    }
}
