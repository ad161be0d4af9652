/*
 * A combo-box cell editor for choosing a ColumnMap row's foreign-key column from a fixed list of
 * items. The VALUE_UNMAPPED entry stands for a null foreign key in both directions: a null key
 * shows as that entry, and picking that entry stores null.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;

import javax.swing.ListCellRenderer;

// Referenced classes of package com.sun.forte4j.j2ee.appsrv.weblogic.editors:
//            RelationshipMapEditPanel

class RelationshipMapEditPanel$4 extends ComboBoxTableCellEditor {
    private final RelationshipMapEditPanel owner;

    RelationshipMapEditPanel$4(RelationshipMapEditPanel panel, Object items[], ListCellRenderer renderer)
    {
        super(items, renderer);
        owner = panel;
    }

    /**
     * Writes the choice into the ColumnMap that getInitialValue returns and hands back that same
     * object, not the string.
     */
    public Object getCellEditorValue()
    {
        String value = (String)super.getCellEditorValue();
        if(RelationshipMapEditPanel.VALUE_UNMAPPED.equals(value))
            value = null;
        ColumnMap row = (ColumnMap)getInitialValue();
        row.setForeignKeyColumn(value);
        return row;
    }

    protected void setSelectedItem(Object item)
    {
        ColumnMap cm = (ColumnMap)item;
        // Both a null row and a row with no foreign key show the VALUE_UNMAPPED entry.
        String selected = (cm == null || cm.getForeignKeyColumn() == null) ? RelationshipMapEditPanel.VALUE_UNMAPPED : cm.getForeignKeyColumn();
        // Compares by reference, then suspends combo-box action events around the programmatic
        // selection and resumes them afterwards.
        if(getComboBox().getSelectedItem() != selected)
        {
            suspendComboBoxActionEvent();
            getComboBox().setSelectedItem(selected);
            resumeComboBoxActionEvent();
        }
    }
}
