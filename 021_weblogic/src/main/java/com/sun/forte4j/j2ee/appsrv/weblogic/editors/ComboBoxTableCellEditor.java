package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * A table cell edited with a combo box of fixed choices. Choosing an item ends the edit;
 * subclasses turn the cell's value into the item shown (setSelectedItem) and back
 * (getCellEditorValue with getInitialValue).
 */
public class ComboBoxTableCellEditor extends AbstractCellEditor
    implements TableCellEditor, ActionListener {

    private JComboBox comboBox;
    private Object initialValue;
    private boolean actionEventSuspended;

    public ComboBoxTableCellEditor(Object[] items, ListCellRenderer renderer) {
        comboBox = new JComboBox(items);
        comboBox.setRenderer(renderer);
        comboBox.addActionListener(this);
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    /** The cell's value when the edit began. */
    public Object getInitialValue() {
        return initialValue;
    }

    protected void setSelectedItem(Object item) {
        comboBox.setSelectedItem(item);
    }

    /** Selections made until resumeComboBoxActionEvent do not end the edit. */
    public void suspendComboBoxActionEvent() {
        actionEventSuspended = true;
    }

    public void resumeComboBoxActionEvent() {
        actionEventSuspended = false;
    }

    public void actionPerformed(ActionEvent e) {
        if (!actionEventSuspended) {
            stopCellEditing();
        }
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        initialValue = value;
        setSelectedItem(value);
        return comboBox;
    }

    public Object getCellEditorValue() {
        return comboBox.getSelectedItem();
    }
}
