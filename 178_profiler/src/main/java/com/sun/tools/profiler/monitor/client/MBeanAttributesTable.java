package com.sun.tools.profiler.monitor.client;

import javax.swing.JTable;

/** The table of an MBean panel: the MBeans' attributes, from an EJBTableModel. */
public class MBeanAttributesTable extends JTable {

    public MBeanAttributesTable(EJBTableModel model) {
        super(model);
    }
}
