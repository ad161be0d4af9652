/*
 * Holds the unselected field names, one per row, for the panel's left table.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import javax.swing.table.DefaultTableModel;

class AvailableFieldsTableModel extends DefaultTableModel {
    private final FieldSelectionPanel owner;
    AvailableFieldsTableModel(FieldSelectionPanel owner, Object [] columnNames, int numRows) {
        super(columnNames, numRows);
        this.owner = owner;
    }
    /**
     * Every cell is read-only, so users move fields between tables rather than typing into them.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
