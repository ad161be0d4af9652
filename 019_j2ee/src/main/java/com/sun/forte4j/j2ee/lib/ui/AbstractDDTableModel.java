package com.sun.forte4j.j2ee.lib.ui;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A DDTableModel over a vector of row objects, one a row. Subclasses give the columns, the value
 * of each cell and how a cell's text is written back into its row object.
 */
public abstract class AbstractDDTableModel extends AbstractTableModel implements DDTableModel {

    /** The row objects. */
    protected Vector data;

    /** Writes the text of a cell into the row object. */
    protected abstract void setValueAt(String value, Object rowElement, int column);

    public int getRowCount() {
        return data == null ? 0 : data.size();
    }

    public Object getValueAt(int row) {
        return data.elementAt(row);
    }

    public void setValueAt(int row, Object value) {
        data.setElementAt(value, row);
        fireTableRowsUpdated(row, row);
    }

    public void setValueAt(Object value, int row, int column) {
        setValueAt((String) value, data.elementAt(row), column);
        fireTableCellUpdated(row, column);
    }

    /** The value goes after the row (at the end for -1). */
    public void addRowAt(int row, Object overridingObject, Object value) {
        int at = (row == -1) ? data.size() : row + 1;
        data.insertElementAt(value, at);
        fireTableRowsInserted(at, at);
    }

    public void removeRowAt(int row) {
        data.removeElementAt(row);
        fireTableRowsDeleted(row, row);
    }

    /** Whether a row other than row holds value in the column. */
    public boolean valueInColumn(String value, int column, int row) {
        if (value == null)
            return false;
        for (int i = 0; i < getRowCount(); i++) {
            if (i != row && value.equals(getValueAt(i, column)))
                return true;
        }
        return false;
    }

    public void newElementCancelled(Object aNewElement) {
    }

    public boolean isEditValid(Object value, int row) {
        return true;
    }

    public List canRemoveRow(int row) {
        return Collections.EMPTY_LIST;
    }

    public List isValueValid(Object value, int row) {
        return Collections.EMPTY_LIST;
    }

    public void editsCancelled() {
    }
}
