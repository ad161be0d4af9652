/*
 * Shows a transaction's request parameters as a name/value table and, when the user confirms the
 * dialog, replaces the record's parameters with the table's rows. setData loads the table from a
 * record, and showDialog does nothing until a non-null record is set.
 */
package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.data.MonitorData;
import com.sun.tools.profiler.monitor.data.Param;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.openide.util.NbBundle;

/**
 * Edits the request parameters of a transaction before it is replayed: a table of names and values;
 * OK writes the values back into the transaction's request.
 */
public class EditPanel extends JPanel {

    private MonitorData md;
    private final DefaultTableModel model = new DefaultTableModel(new Object[] {
        NbBundle.getMessage(EditPanel.class, "MON_Name"), NbBundle.getMessage(EditPanel.class, "MON_Value")}, 0);
    private final JTable table = new JTable(model);

    public EditPanel(MonitorData md) {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        setData(md);
    }

    public void setData(MonitorData md) {
        this.md = md;
        // Clearing first keeps rows of an earlier record out of the table.
        model.setRowCount(0);
        Param[] params = md == null ? new Param[0] : md.getRequestData().getParam();
        for (int i = 0; i < params.length; i++) {
            model.addRow(new Object[] {params[i].getName(), params[i].getValue()});
        }
    }

    public void showDialog() {
        if (md == null) {
            return;
        }
        int answer = JOptionPane.showConfirmDialog(null, this, NbBundle.getMessage(EditPanel.class, "MON_Edit_title"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION) {
            // A cell still being edited keeps its text in the editor, not the model; stopping the
            // edit commits it so the last typed value is saved.
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            Param[] params = new Param[model.getRowCount()];
            for (int i = 0; i < params.length; i++) {
                params[i] = new Param(String.valueOf(model.getValueAt(i, 0)), String.valueOf(model.getValueAt(i, 1)));
            }
            // setParam drops every old param. key before writing, so a renamed parameter leaves no
            // stale entry.
            md.getRequestData().setParam(params);
        }
    }
}
