package com.sun.tools.debugger.dbxgui.debugger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * An editable table of one or two text columns (names, or names and values); a second column
 * header of null makes a one-column table.
 */
public class ListTableModel extends AbstractTableModel {

    private final String[] headers;
    private final List col0 = new ArrayList();
    private final List col1 = new ArrayList();
    private JTable table;

    public ListTableModel(String header0, String header1) {
        headers = header1 == null ? new String[] {header0} : new String[] {header0, header1};
    }

    /** The table that shows this model, whose edits finishEditing commits. */
    public void setTable(JTable table) {
        this.table = table;
    }

    public int getRowCount() {
        return col0.size();
    }

    public int getColumnCount() {
        return headers.length;
    }

    public String getColumnName(int col) {
        return headers[col];
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public Object getValueAt(int row, int col) {
        return (col == 0 ? col0 : col1).get(row);
    }

    public void setValueAt(Object value, int row, int col) {
        (col == 0 ? col0 : col1).set(row, value);
        fireTableCellUpdated(row, col);
    }

    /** The first n rows of the columns given; a null second column stays empty. */
    public void setData(int n, List c0, List c1) {
        col0.clear();
        col1.clear();
        for (int i = 0; i < n; i++) {
            col0.add(c0.get(i));
            col1.add(c1 == null ? "" : c1.get(i)); // NOI18N
        }
        fireTableDataChanged();
    }

    /** Adds an empty row and starts editing it. */
    public void addRow() {
        col0.add(""); // NOI18N
        col1.add(""); // NOI18N
        int row = col0.size() - 1;
        fireTableRowsInserted(row, row);
        if (table != null)
            table.editCellAt(row, 0);
    }

    public void removeRows(int[] rows) {
        finishEditing();
        int[] sorted = rows.clone();
        Arrays.sort(sorted);
        for (int i = sorted.length - 1; i >= 0; i--) {
            col0.remove(sorted[i]);
            col1.remove(sorted[i]);
        }
        fireTableDataChanged();
    }

    /** Commits the cell being edited, if any. */
    public void finishEditing() {
        if (table != null && table.getCellEditor() != null)
            table.getCellEditor().stopCellEditing();
    }
}
