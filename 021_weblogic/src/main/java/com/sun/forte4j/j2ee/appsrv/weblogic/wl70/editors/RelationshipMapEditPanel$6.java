/*
 * Text editor for a ColumnMap cell's key column: editing starts on that name fully selected, so
 * typing replaces it. When editing finishes, the trimmed text is written back into the same
 * ColumnMap, which is returned so the model keeps the object.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * table cell editor for key column names.
 * treats empty strings as null values
 */
class RelationshipMapEditPanel$6 extends DefaultCellEditor {
    private final RelationshipMapEditPanel owner;
    RelationshipMapEditPanel$6(RelationshipMapEditPanel owner, JTextField textField) {
        super(textField);
        this.owner = owner;
    }
    /**
     * Set when editing starts and read when it ends.
     */
    private ColumnMap currentRow;
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        // The cell value must be a non-null ColumnMap.
        this.currentRow = (ColumnMap)value;
        JTextField tf = (JTextField)super.getTableCellEditorComponent(table, currentRow.getKeyColumn(), true, row, column);
        tf.selectAll();
        return tf;
    }
    public Object getCellEditorValue() {
        String value = (String)super.getCellEditorValue();
        if (value != null) {
            value = value.trim();
            // For example " pk " becomes "pk"; an all-blank entry becomes null.
            if (value.length()==0) {
                value = null;
            }
        }
        currentRow.setKeyColumn(value);
        return currentRow;
    }
}
