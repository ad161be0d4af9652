/*
 * A table cell renderer that shows a ColumnMap cell by its key column, leaving the standard
 * renderer to draw the text and handle selection and focus.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

// Referenced classes of package com.sun.forte4j.j2ee.appsrv.weblogic.editors:
//            RelationshipMapEditPanel

class RelationshipMapEditPanel$5 extends DefaultTableCellRenderer {
    private final RelationshipMapEditPanel owner;

    RelationshipMapEditPanel$5(RelationshipMapEditPanel panel)
    {
        owner = panel;
    }

    /**
     * Any value that is not a ColumnMap, null included, goes to the standard renderer unchanged.
     */
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        if(value != null && (value instanceof ColumnMap))
            value = ((ColumnMap)value).getKeyColumn();
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
