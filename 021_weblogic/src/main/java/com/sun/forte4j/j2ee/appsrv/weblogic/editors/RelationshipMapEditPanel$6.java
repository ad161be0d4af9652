/*
 * A text-field cell editor for the key column of a ColumnMap row. Editing starts with the current
 * key-column name fully selected; when the edit ends, the trimmed text is stored back into that
 * same ColumnMap, and that object becomes the cell value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

// Referenced classes of package com.sun.forte4j.j2ee.appsrv.weblogic.editors:
//            RelationshipMapEditPanel

class RelationshipMapEditPanel$6 extends DefaultCellEditor {
    /**
     * Set when editing starts and changed in getCellEditorValue, so a start must come before each
     * finish.
     */
    private ColumnMap currentRow;
    private final RelationshipMapEditPanel owner;

    RelationshipMapEditPanel$6(RelationshipMapEditPanel panel, JTextField textField)
    {
        super(textField);
        owner = panel;
    }

    /**
     * The cell value must be a ColumnMap; the field shows only its key-column string.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        currentRow = (ColumnMap)value;
        JTextField tf = (JTextField)super.getTableCellEditorComponent(table, currentRow.getKeyColumn(), true, row, column);
        tf.selectAll();
        return tf;
    }

    public Object getCellEditorValue()
    {
        // Blank or whitespace-only text is stored as null, which clears the key column.
        String value = (String)super.getCellEditorValue();
        value = value.trim();
        if(value.length() == 0)
            value = null;
        currentRow.setKeyColumn(value);
        return currentRow;
    }
}
