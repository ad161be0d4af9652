package com.sun.tools.profiler.monitor.client;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A tab of the EJB data panel: one table of MBean attributes. */
public class MBeanPanel extends JPanel {

    private final MBeanAttributesTable table;

    public MBeanPanel(MBeanAttributesTable table) {
        super(new BorderLayout());
        this.table = table;
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public MBeanAttributesTable getTable() {
        return table;
    }
}
