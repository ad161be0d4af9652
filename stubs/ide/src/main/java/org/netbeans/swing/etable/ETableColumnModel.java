// Stand-in of the IDE host's API: the column model of a sortable table.
package org.netbeans.swing.etable;

import javax.swing.RowSorter;
import javax.swing.table.DefaultTableColumnModel;

public class ETableColumnModel extends DefaultTableColumnModel {

    private RowSorter<?> sorter;

    /** The sorter of the table this model belongs to. */
    public void setRowSorter(RowSorter<?> sorter) {
        this.sorter = sorter;
    }

    public void clearSortedColumns() {
        if (sorter != null) {
            sorter.setSortKeys(null);
        }
    }
}
