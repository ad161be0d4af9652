/*
 * Drop-down editor for a ColumnMap cell's foreign key column. Opening it selects the row's current
 * name, or VALUE_UNMAPPED when there is none. Closing it turns VALUE_UNMAPPED back into null and
 * writes the choice into the ColumnMap from getInitialValue, returning that object.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ComboBoxTableCellEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;

import javax.swing.ListCellRenderer;

/**
 * dropdown list editor used to set the foreign key names
 */
class RelationshipMapEditPanel$4 extends ComboBoxTableCellEditor {
    private final RelationshipMapEditPanel owner;
    RelationshipMapEditPanel$4(RelationshipMapEditPanel owner, Object[] objs, ListCellRenderer cellRenderer) {
        super(objs, cellRenderer);
        this.owner = owner;
    }
    public Object getCellEditorValue() {
        String value = (String)super.getCellEditorValue();
        // Choosing the VALUE_UNMAPPED entry clears the foreign key.
        if (RelationshipMapEditPanel.VALUE_UNMAPPED.equals(value)) {
            value = null;
        }
        ColumnMap currentRow = (ColumnMap)this.getInitialValue();
        currentRow.setForeignKeyColumn(value);
        return currentRow;
    }
    protected void setSelectedItem(Object value) {
        ColumnMap columnMap = (ColumnMap)value;
        // A null ColumnMap and a null foreign key both select VALUE_UNMAPPED, so that entry
        // round-trips to null through getCellEditorValue.
        String newItem = (columnMap!=null && columnMap.getForeignKeyColumn()!=null ?
                          columnMap.getForeignKeyColumn() :
                          RelationshipMapEditPanel.VALUE_UNMAPPED);
        if (getComboBox().getSelectedItem() != newItem) {
            // no point in sending action event when the value hasn't changed
            suspendComboBoxActionEvent();
            getComboBox().setSelectedItem(newItem);
            resumeComboBoxActionEvent();
        }
    }
}
