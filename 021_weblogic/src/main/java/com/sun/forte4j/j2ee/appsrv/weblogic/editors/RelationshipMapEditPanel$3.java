/*
 * A text-field cell editor for the foreign-key column of a ColumnMap row. Editing starts with the
 * field filled with the current foreign-key name, all of it selected; when the edit ends, the
 * trimmed text is written back into that same ColumnMap, which is then returned as the new cell
 * value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

// Referenced classes of package com.sun.forte4j.j2ee.appsrv.weblogic.editors:
//            RelationshipMapEditPanel

class RelationshipMapEditPanel$3 extends DefaultCellEditor {
    /**
     * The row object handed over when editing starts; getCellEditorValue writes into it, so the
     * two calls must come in that order.
     */
    private ColumnMap currentRow;
    private final RelationshipMapEditPanel owner;

    RelationshipMapEditPanel$3(RelationshipMapEditPanel panel, JTextField textField)
    {
        super(textField);
        owner = panel;
    }

    /**
     * The cell value must be a ColumnMap; only its foreign-key string is shown in the text field.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        currentRow = (ColumnMap)value;
        JTextField tf = (JTextField)super.getTableCellEditorComponent(table, currentRow.getForeignKeyColumn(), true, row, column);
        tf.selectAll();
        return tf;
    }

    public Object getCellEditorValue()
    {
        // Blank or whitespace-only input, such as "  ", becomes null, which clears the foreign-key
        // column.
        String value = (String)super.getCellEditorValue();
        if(value != null)
        {
            value = value.trim();
            if(value.length() == 0)
                value = null;
        }
        currentRow.setForeignKeyColumn(value);
        return currentRow;
    }
}
