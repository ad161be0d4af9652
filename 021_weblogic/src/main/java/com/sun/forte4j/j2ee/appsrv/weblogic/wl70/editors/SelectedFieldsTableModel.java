/*
 * Holds the chosen field names, one per row, which getPropertyValue reads back in row order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import javax.swing.table.DefaultTableModel;

class SelectedFieldsTableModel extends DefaultTableModel {
    private final FieldSelectionPanel owner;
    SelectedFieldsTableModel(FieldSelectionPanel owner, Object [] columnNames, int numRows) {
        super(columnNames, numRows);
        this.owner = owner;
    }
    /**
     * Read-only cells keep each name exactly as it was moved in.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
