/*
 * Builds its rows on each fillData: every MBean is refreshed, its attributes are read in name
 * order, and each becomes a row of MBean name, attribute name and value; fireTableDataChanged then
 * tells the table.
 */
package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.client.mbeantool.MBeanWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

/** The attributes of some MBeans, one row an attribute; fillData reads them from the server again. */
public class EJBTableModel extends AbstractTableModel {

    private final MBeanWrapper[] mbeans;
    private final List rows = new ArrayList();

    public EJBTableModel(MBeanWrapper[] mbeans) {
        this.mbeans = mbeans;
    }

    public void fillData() {
        rows.clear();
        for (int i = 0; i < mbeans.length; i++) {
            mbeans[i].refresh();
            Properties attributes = mbeans[i].getAttributes();
            // The TreeSet sorts the names so rows keep a stable order between refreshes;
            // stringPropertyNames holds only String keys and values.
            for (java.util.Iterator k = new java.util.TreeSet(attributes.stringPropertyNames()).iterator(); k.hasNext();) {
                String name = (String) k.next();
                rows.add(new Object[] {mbeans[i].getName(), name, attributes.getProperty(name)});
            }
        }
        fireTableDataChanged();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int column) {
        // Column headers come from the bundle keys EJB_COLUMN_0 to EJB_COLUMN_2.
        return NbBundle.getMessage(EJBTableModel.class, "EJB_COLUMN_" + column);
    }

    public Object getValueAt(int row, int column) {
        return ((Object[]) rows.get(row))[column];
    }
}
