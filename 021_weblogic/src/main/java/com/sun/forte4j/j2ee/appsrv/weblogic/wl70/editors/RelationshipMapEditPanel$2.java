/*
 * Draws a cell holding a ColumnMap as just its foreign key column name, so the model can keep the
 * whole ColumnMap as the cell value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * table cell renderer for foreign key column names
 */
class RelationshipMapEditPanel$2 extends DefaultTableCellRenderer {
    private final RelationshipMapEditPanel owner;
    RelationshipMapEditPanel$2(RelationshipMapEditPanel owner) {
        this.owner = owner;
    }
    public final Component getTableCellRendererComponent(JTable table,    Object value,
                                                     boolean isSelected, boolean hasFocus,
                                                     int row, int column) {
        Object newVal = value;
        // Anything that is not a ColumnMap, null included, is drawn unchanged; a ColumnMap with a
        // null foreign key shows as an empty cell.
        if (value!=null && value instanceof ColumnMap) {
            newVal = ((ColumnMap)value).getForeignKeyColumn();
        }
        return super.getTableCellRendererComponent(table, newVal, isSelected, hasFocus, row, column);
    }
}
