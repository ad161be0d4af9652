/*
 * Presents the rows of another DDTableModel in a sorted order without moving them in that model.
 * Every call is passed on to the wrapped model, and each row number is first turned from a view
 * row into a model row through the rows array. The rows array is rebuilt whenever the sort column
 * or the model changes. The view then fires a full data-changed event so that tables read the new
 * order.
 */
package com.sun.forte4j.j2ee.lib.ui;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Shows the rows of another DDTableModel sorted by the text of one column (the one set by
 * setSortColumn; -1 keeps the model's order). Row numbers given to it are view rows; they are
 * turned into the model's rows before being handed on.
 */
public class SortableDDTableModel extends AbstractTableModel implements DDTableModel, TableModelListener {

    /**
     * The wrapped model, which holds every value; this class only adds an order on top of it.
     */
    private final DDTableModel model;
    /**
     * Any index outside 0 to columnCount-1, -1 included, leaves the rows in the model's order.
     */
    private int sortColumn = -1;
    /**
     * rows[v] is the model row shown at view row v; sort() replaces it, so its length follows the
     * model's row count.
     */
    private Integer[] rows = new Integer[0];

    public SortableDDTableModel(DDTableModel model) {
        this.model = model;
        // The listener is registered before the first sort, so every later change in the model
        // re-sorts the view; nothing fires here because nothing listens yet.
        model.addTableModelListener(this);
        sort();
    }

    public void setSortColumn(int column) {
        sortColumn = column;
        sort();
        fireTableDataChanged();
    }

    /**
     * The event's row numbers are model rows, so it is not forwarded as it is; listeners get a
     * full data change instead.
     */
    public void tableChanged(TableModelEvent e) {
        sort();
        fireTableDataChanged();
    }

    private void sort() {
        // For cell texts "b", "a", "c" in column 0, the array starts as [0,1,2] and is sorted to
        // [1,0,2].
        rows = new Integer[model.getRowCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = new Integer(i);
        if (sortColumn >= 0 && sortColumn < model.getColumnCount()) {
            // Arrays.sort on objects is stable, so rows with equal text keep their model order.
            Arrays.sort(rows, new Comparator() {
                public int compare(Object a, Object b) {
                    // String.compareTo is case-sensitive and character by character, so "10" sorts
                    // before "9" and "B" before "a".
                    return text((Integer) a).compareTo(text((Integer) b));
                }
            });
        }
    }

    private String text(Integer row) {
        Object o = model.getValueAt(row.intValue(), sortColumn);
        // A null cell compares as the empty string, ahead of any text.
        return (o == null) ? "" : o.toString();
    }

    /** The model's row for a view row; -1 and rows past the end are handed on as they are. */
    private int toModel(int row) {
        // With rows [1,0,2], toModel(0) is 1, while toModel(3) stays 3, as when addRowAt appends
        // past the last row.
        return (row >= 0 && row < rows.length) ? rows[row].intValue() : row;
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(toModel(row), column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(toModel(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, toModel(row), column);
    }

    public String getModelName() {
        return model.getModelName();
    }

    public DDTableModelEditor getEditor() {
        return model.getEditor();
    }

    /**
     * The array comes back in the model's order, not in the view's order.
     */
    public Object[] getValue() {
        return model.getValue();
    }

    public Object getValueAt(int i) {
        return model.getValueAt(toModel(i));
    }

    public void setValueAt(int i, Object value) {
        model.setValueAt(toModel(i), value);
    }

    public Object makeNewElement() {
        return model.makeNewElement();
    }

    public void newElementCancelled(Object aNewElement) {
        model.newElementCancelled(aNewElement);
    }

    public void addRowAt(int row, Object overridingObject, Object value) {
        model.addRowAt(toModel(row), overridingObject, value);
    }

    public void removeRowAt(int row) {
        model.removeRowAt(toModel(row));
    }

    public boolean isEditValid(Object value, int row) {
        return model.isEditValid(value, toModel(row));
    }

    public java.util.List canRemoveRow(int row) {
        return model.canRemoveRow(toModel(row));
    }

    public java.util.List isValueValid(Object value, int row) {
        return model.isValueValid(value, toModel(row));
    }

    public void editsCancelled() {
        model.editsCancelled();
    }
}
