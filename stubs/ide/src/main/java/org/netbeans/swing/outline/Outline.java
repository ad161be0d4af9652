// Stand-in of the IDE host's API: a table whose first column is a tree: each row holds one object of the tree, shown
// (indented by its depth, with a +/- handle where it has children) by the render data provider.
package org.netbeans.swing.outline;

import java.awt.Component;
import java.util.Collections;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import org.netbeans.swing.etable.ETableColumnModel;

public class Outline extends JTable {

    /** What the tree column needs to know of a row. */
    public interface TreeRows extends TableModel {
        int getDepth(int row);

        boolean isLeaf(int row);

        boolean isExpanded(int row);

        void setRootVisible(boolean visible);
    }

    private RenderDataProvider renderDataProvider;

    public Outline(TreeRows model) {
        super(model, new ETableColumnModel());
        createDefaultColumnsFromModel();
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(model);
        setRowSorter(sorter);
        ((ETableColumnModel) getColumnModel()).setRowSorter(sorter);
        setDefaultRenderer(Object.class, new TreeCellRenderer());
    }

    public void setRenderDataProvider(RenderDataProvider provider) {
        renderDataProvider = provider;
        repaint();
    }

    public RenderDataProvider getRenderDataProvider() {
        return renderDataProvider;
    }

    public void setRootVisible(boolean visible) {
        ((TreeRows) getModel()).setRootVisible(visible);
    }

    /** Sorts by the column (its model index), ascending or not; the rank is the key's place among the sort keys. */
    public void setColumnSorted(int column, boolean ascending, int rank) {
        getRowSorter().setSortKeys(Collections.singletonList(
                new RowSorter.SortKey(column, ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
    }

    private final class TreeCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus,
                int row, int column) {
            JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, selected, focus, row, column);
            if (convertColumnIndexToModel(column) != 0) {
                return l;
            }
            TreeRows rows = (TreeRows) getModel();
            int r = convertRowIndexToModel(row);
            String handle = rows.isLeaf(r) ? "   " : rows.isExpanded(r) ? "\u2212 " : "+ ";
            String name = renderDataProvider != null ? renderDataProvider.getDisplayName(value) : String.valueOf(value);
            l.setText(" ".repeat(4 * rows.getDepth(r)) + handle + name);
            if (renderDataProvider != null) {
                Icon icon = renderDataProvider.getIcon(value);
                l.setIcon(icon);
                l.setToolTipText(renderDataProvider.getTooltipText(value));
                if (!selected && renderDataProvider.getForeground(value) != null) {
                    l.setForeground(renderDataProvider.getForeground(value));
                }
                if (!selected && renderDataProvider.getBackground(value) != null) {
                    l.setBackground(renderDataProvider.getBackground(value));
                }
            }
            return l;
        }
    }
}
