/*
 * Wraps a table model and shows its rows in an order sorted by one column, using two permutation
 * arrays that every sort rebuilds from scratch. It listens to the model, so any model change
 * re-sorts and then fires a full data change. Column -1 means no sort, with view rows equal to
 * model rows. Clicks on the header go through addMouseListenerToHeaderInTable, which skips columns
 * marked unsortable.
 */
package com.sun.tools.profiler.awt.datatable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows a table model's rows sorted by one column. A click on a column's header sorts by it, a
 * second click turns the order round. Rows are given by view index; getUnmappedIndex and
 * getMappedIndex turn view rows into model rows and back.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

    private TableModel model;
    /**
     * viewToModel[v] is the model row shown at view row v; modelToView is its inverse.
     */
    private int[] viewToModel = new int[0];
    private int[] modelToView = new int[0];
    private int column = -1;
    private boolean ascending = true;
    /**
     * Holds model column indexes as Integer objects.
     */
    private ArrayList unsortable = new ArrayList();

    public TableSorter(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        // No column is chosen yet, so this only builds the identity mapping.
        sort();
    }

    public void tableChanged(TableModelEvent e) {
        sort();
        fireTableDataChanged();
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int c) {
        return model.getColumnName(c);
    }

    public Class getColumnClass(int c) {
        return model.getColumnClass(c);
    }

    public Object getValueAt(int row, int c) {
        return model.getValueAt(getUnmappedIndex(row), c);
    }

    public int getUnmappedIndex(int viewRow) {
        // Indexes outside the mapping are passed through unchanged, so -1 stays -1.
        return viewRow < 0 || viewRow >= viewToModel.length ? viewRow : viewToModel[viewRow];
    }

    public int getMappedIndex(int modelRow) {
        return modelRow < 0 || modelRow >= modelToView.length ? modelRow : modelToView[modelRow];
    }

    /**
     * The model column the rows are sorted by, -1 before any sort.
     */
    public int getColumn() {
        return column;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setColumnSortable(int c, boolean sortable) {
        Integer key = Integer.valueOf(c);
        // The key is an Integer, so remove(Object) is called rather than remove(int index);
        // removing first keeps a column from being listed twice.
        unsortable.remove(key);
        if (!sortable) {
            unsortable.add(key);
        }
    }

    /**
     * Sorts by the first sortable column, largest first.
     */
    public void defaultSort() {
        // If every column is unsortable, nothing changes and the previous column and order stay.
        for (int c = 0; c < getColumnCount(); c++) {
            if (!unsortable.contains(Integer.valueOf(c))) {
                sortByColumn(c, false);
                return;
            }
        }
    }

    public void sortByColumn(int c, boolean ascending) {
        // The column is not checked here; sort() keeps model order for a column out of range.
        column = c;
        this.ascending = ascending;
        sort();
        fireTableDataChanged();
    }

    private void sort() {
        int n = model.getRowCount();
        // Boxed row numbers let Arrays.sort take a comparator; that sort is stable, so rows with
        // equal values keep their model order.
        Integer[] rows = new Integer[n];
        for (int i = 0; i < n; i++) {
            rows[i] = Integer.valueOf(i);
        }
        if (column >= 0 && column < model.getColumnCount()) {
            Arrays.sort(rows, new Comparator() {
                public int compare(Object a, Object b) {
                    int res = compareValues(model.getValueAt(((Integer) a).intValue(), column),
                            model.getValueAt(((Integer) b).intValue(), column));
                    return ascending ? res : -res;
                }
            });
        }
        viewToModel = new int[n];
        modelToView = new int[n];
        for (int i = 0; i < n; i++) {
            viewToModel[i] = rows[i].intValue();
            // Example: sorted rows [2, 0, 1] give viewToModel [2, 0, 1] and modelToView [1, 2, 0].
            modelToView[viewToModel[i]] = i;
        }
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            // Null sorts before any value in ascending order, and two nulls are equal.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof SortableNanoDisplayString && b instanceof SortableNanoDisplayString) {
            return Long.compare(((SortableNanoDisplayString) a).getValue(), ((SortableNanoDisplayString) b).getValue());
        }
        // Comparable values of the same class use their natural order; values of mixed classes
        // fall back to comparing their strings.
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    public void addMouseListenerToHeaderInTable(final JTable table) {
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A click outside every column gives -1, which the check below ignores.
                int c = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
                if (c >= 0 && !unsortable.contains(Integer.valueOf(c))) {
                    // Clicking the current column reverses the order, and any other column starts
                    // ascending.
                    sortByColumn(c, c == column ? !ascending : true);
                }
            }
        });
    }
}
