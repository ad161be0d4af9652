/*
 * Text editor for a ColumnMap cell's foreign key column: editing starts on that name fully
 * selected, so typing replaces it. When editing finishes, the trimmed text is written back into
 * the same ColumnMap, which is returned so the model keeps the object, not a string.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * table cell editor for foreign key columns names.
 * treats empty strings as null values
 */
class RelationshipMapEditPanel$3 extends DefaultCellEditor {
    private final RelationshipMapEditPanel owner;
    RelationshipMapEditPanel$3(RelationshipMapEditPanel owner, JTextField tf) {
        super(tf);
        this.owner = owner;
    }
    /**
     * Set when editing starts and read when it ends, so both overridden methods work on the same
     * row object.
     */
    private ColumnMap currentRow;
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        // The cell value must be a non-null ColumnMap; anything else fails here or on the next
        // line.
        this.currentRow = (ColumnMap)value;
        JTextField tf = (JTextField)super.getTableCellEditorComponent(table, 
                                                                      currentRow.getForeignKeyColumn(), 
                                                                      true, 
                                                                      row, 
                                                                      column);
        tf.selectAll();
        return tf;
    }
    public Object getCellEditorValue() {
        String value = (String)super.getCellEditorValue();
        if (value != null) {
            value = value.trim();
            // For example "  fk_id " becomes "fk_id", while "   " becomes null, clearing the
            // mapping.
            if (value.length()==0) {
                value = null;
            }
        }
        currentRow.setForeignKeyColumn(value);
        return currentRow;
    }
}
