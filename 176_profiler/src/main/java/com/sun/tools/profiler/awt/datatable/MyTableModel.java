/*
 * Holds a table's rows in a plain Object[][] under a fixed header array, and exposes them
 * read-only to Swing through DefaultTableModel's overrides. Rows are never changed in place; every
 * removal or append builds a new outer array, swaps it into values and fires a full data-changed
 * event. A caller's column lookup uses the first row's cell classes, so row 0 decides each
 * column's type.
 */
package com.sun.tools.profiler.awt.datatable;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class MyTableModel extends DefaultTableModel {
    private final boolean debug = false;
    /**
     * Each entry is one row; new outer arrays reuse these row arrays by reference. A null value
     * reads as zero rows in getRowCount.
     */
    Object[][] values;
    final String[] headers;
    
    public MyTableModel(Object[][] data, String[] columnNames){
        this.values = data;
        headers=columnNames;
    }

    @Override
    public Object getValueAt(int r, int c) {
        Object o = null;
        // Any row or column index outside the arrays, including a row shorter than headers, yields
        // an empty string instead of an exception.
        try {
            o = values[r][c];
        } catch (ArrayIndexOutOfBoundsException e) {
            o = new String("");
        }
        return o;
    }

    @Override
    public int getRowCount() {
        return values == null ? 0 : values.length;
    }

    @Override
    public int getColumnCount() {
        // The column count comes from headers alone, never from row lengths, so short rows rely on
        // getValueAt's fallback.
        return headers.length;
    }

    @Override
    public String getColumnName(int c) {
        return headers[c];
    }

    @Override
    public Class getColumnClass(int c) {
        // The class is read from row 0, and it drives renderer choice and ReportTable.findObject's
        // type check.
        return getValueAt(0, c).getClass();
    }

    @Override
    public boolean isCellEditable(int r, int c) {
        return false;
    }

    @Override
    public void setValueAt(Object value, int r, int c) {
        values[r][c] = value;
        fireTableCellUpdated(r, c);
    }

    /**
     *Start removing rows at index and remove numRows going down.
     */
    public void removeRows(int index, int numRows) {
        final int N = getRowCount();
        // Example: N=5, index=1, numRows=2 gives 3 rows; row 0 is copied, then rows 3 and 4 move
        // to 1 and 2.
        int newRowCount = N - numRows;
        int moveTo;
        int current = index + numRows;
        // Removing every row installs an empty array rather than null, so getRowCount returns 0
        // through length.
        if (newRowCount == 0) {
            Object[][] new_values = new Object[0][getColumnCount()];
            updateTableData(new_values);
            return;
        }
        Object[][] new_values = new Object[newRowCount][getColumnCount()];
        for (int i = 0; i < index; i++) {
            new_values[i] = values[i];
        }
        moveTo = index;
        for (; current < N; current++, moveTo++) {
            new_values[moveTo] = values[current];
        }
        updateTableData(new_values);
    }

    /**
     *Remove objs.size() rows, starting at the row whose columnIndex cell holds the first of objs.
     */
    public void removeRows(Vector objs, int columnIndex) {
        if (headers.length < columnIndex + 1) {
            return;
        }
        if (values == null) {
            return;
        }
        int numRows = objs.size();
        if (numRows == 0) {
            return;
        }
        Object o = objs.firstElement();
        for (int i = 0; i < values.length; i++) {
            if (values[i][columnIndex] == o) {
                // The match uses reference identity, not equals; only objs' first element is
                // searched for, and the rows after it are removed by count.
                removeRows(i, numRows);
                return;
            }
        }
    }

    public void updateTableData(Object[][] tableData) {
        // A null argument leaves values unchanged and fires no event.
        if (tableData == null) {
            return;
        }
        values = tableData;
        fireTableDataChanged();
    }

    /**
     *Appends newRow at the end of the table.
     */
    public void updateTableData(Object[] newRow) {
        if ((newRow == null)||(newRow.length==0)){ return;}
        // Example: 3 existing rows give a new array of 4, with rows 0 to 2 copied and newRow
        // placed at index 3.
        int numRows = values.length + 1;
        Object[][] tableData = new Object[numRows][this.headers.length];
        for (int i = 0; i < (numRows - 1); i++) {
            tableData[i] = values[i];
        }
        tableData[numRows - 1] = newRow;
        values = tableData;
        fireTableDataChanged();
    }

    void log(String s) {
        System.out.println("MyTableModel::" + s);
    }
}
