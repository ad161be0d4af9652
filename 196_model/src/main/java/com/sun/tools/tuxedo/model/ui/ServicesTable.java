package com.sun.tools.tuxedo.model.ui;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Table of services or references with a check box column, over a
 * {@link PromotedServicesTableModel} or a {@link ReferencesTableModel}.
 */
public class ServicesTable extends JTable {

    public ServicesTable(TableModel model) {
        super(model);
    }
}
