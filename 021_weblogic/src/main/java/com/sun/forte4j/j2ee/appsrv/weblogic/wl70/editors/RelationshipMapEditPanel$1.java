/*
 * Reports every cell as editable, so the table always hands edits to the editors set on each
 * column, whatever the row or column index.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import javax.swing.table.DefaultTableModel;

/**
 * Table model used to define the table rows
 */
class RelationshipMapEditPanel$1 extends DefaultTableModel {
    private final RelationshipMapEditPanel owner;
    RelationshipMapEditPanel$1(RelationshipMapEditPanel owner, Object[] columnIdentifiers, int rows) {
        super(columnIdentifiers, rows);
        this.owner = owner;
    }
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }
}
