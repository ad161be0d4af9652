package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.data.DataRecord;
import com.sun.tools.profiler.monitor.data.Param;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.openide.util.NbBundle;

/**
 * A panel of the transaction view showing a part of the selected transaction: a table of the
 * record's entries under the part's key prefixes, names and values.
 */
public class DataDisplay extends JPanel {

    public DataDisplay() {
        super(new BorderLayout());
    }

    /** Shows the record's entries under the prefixes; nothing when there is no record. */
    protected void setData(DataRecord dr, String[] prefixes) {
        removeAll();
        if (dr != null) {
            List rows = new ArrayList();
            for (int i = 0; i < prefixes.length; i++) {
                Param[] entries = dr.getEntries(prefixes[i]);
                for (int j = 0; j < entries.length; j++) {
                    rows.add(new Object[] {entries[j].getName(), entries[j].getValue()});
                }
            }
            JTable table = new JTable((Object[][]) rows.toArray(new Object[rows.size()][]), new Object[] {
                NbBundle.getMessage(DataDisplay.class, "MON_Name"), NbBundle.getMessage(DataDisplay.class, "MON_Value")});
            table.setEnabled(false);
            add(table.getTableHeader(), BorderLayout.NORTH);
            add(table, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }
}
