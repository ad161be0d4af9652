/*
 * A default table model for the relationship map table, built from column names and a row count,
 * in which every cell can be edited.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import javax.swing.table.DefaultTableModel;

// Referenced classes of package com.sun.forte4j.j2ee.appsrv.weblogic.editors:
//            RelationshipMapEditPanel

class RelationshipMapEditPanel$1 extends DefaultTableModel {
    private final RelationshipMapEditPanel owner;

    RelationshipMapEditPanel$1(RelationshipMapEditPanel panel, Object columnNames[], int rowCount)
    {
        super(columnNames, rowCount);
        owner = panel;
    }

    /**
     * Returns true for every row and column, so no cell is ever read-only.
     */
    public boolean isCellEditable(int row, int col)
    {
        return true;
    }
}
