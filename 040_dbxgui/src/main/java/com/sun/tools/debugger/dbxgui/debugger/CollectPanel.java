package com.sun.tools.debugger.dbxgui.debugger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The performance collector's settings: where the experiment goes, and which data it collects
 * (clock and hardware-counter profiles, synchronization, heap and MPI traces, samples). Texts and
 * mnemonics come from the subclass; the buttons report to the listener given.
 */
public abstract class CollectPanel {

    /** Action commands of the browse buttons of the experiment folder and group file. */
    public static final String CSTR_DIR = "Browse Directory"; // NOI18N
    public static final String CSTR_GROUP = "Browse Group"; // NOI18N

    public JPanel work_panel;
    public CollectExp work_dir, exp_dir, exp_name, exp_group;
    public CollectData exp_limit, arch_exp, clock_prof, sync_trace, hwc1_prof, heap_trace,
        mpi_trace, sample, dbxsample;
    /** The hardware-counter dialog: a counter, its interval, register, space profiling, attributes. */
    public CollectData hwc2_prof, hwc1_val, reg_alloc, dspace_hwc1, ctr_attr;
    public Vector sel_counters = new Vector();
    public Vector sel_attr = new Vector();
    public JList hwc_list = new JList(sel_counters);
    public JList attr_list = new JList(sel_attr);
    /** An attribute was chosen but not added. */
    public boolean attr_warn = false;
    public JButton updateButton, cancelButton;

    private final ActionListener listener;
    private final String[] atr_list;
    private JButton addCounter, removeCounter, addAttr, removeAttr;

    public CollectPanel(boolean dbx, String[][] hwlist, String[][] hwtype, String[][] reglist,
                        String[] atr_list, ActionListener alisten) {
        this.listener = alisten;
        this.atr_list = atr_list;
        work_panel = new JPanel(new GridLayout(0, 1));
        work_dir = new CollectExp("Working Directory:", null); // NOI18N
        work_dir.setValue(CGetCurDir());
        exp_dir = new CollectExp("Experiment Directory:", CSTR_DIR); // NOI18N
        exp_name = new CollectExp("Experiment Name:", null); // NOI18N
        exp_group = new CollectExp("Experiment Group:", CSTR_GROUP); // NOI18N
        exp_name.setValue(CGetExpName(null));
        exp_limit = new CollectData("Experiment Data Limit:", new String[] {"unlimited"}, false); // NOI18N
        arch_exp = new CollectData("Archive Experiment:", new String[] {"on", "off", "copy"}, false); // NOI18N
        clock_prof = new CollectData("Clock Profiling:", new String[] {"on", "high", "low"}, true); // NOI18N
        sync_trace = new CollectData("Synchronization Tracing:", new String[] {"calibrate", "all"}, true); // NOI18N
        hwc1_prof = new CollectData("HW Counter Profiling:", null, true); // NOI18N
        heap_trace = new CollectData("Heap Tracing:", null, true); // NOI18N
        mpi_trace = new CollectData("MPI Tracing:", null, true); // NOI18N
        sample = new CollectData("Periodic Sampling:", new String[] {"on"}, true); // NOI18N
        dbxsample = new CollectData("Sample on Debugger Stop:", null, true); // NOI18N
        CollectExp[] exps = {work_dir, exp_dir, exp_name, exp_group};
        for (int i = 0; i < exps.length; i++)
            work_panel.add(exps[i].panel);
        CollectData[] data = {exp_limit, arch_exp, clock_prof, sync_trace, hwc1_prof, heap_trace,
                              mpi_trace, sample, dbxsample};
        for (int i = 0; i < data.length; i++)
            work_panel.add(data[i].panel);
        updateButton = new JButton(getLocaleStr("Update List")); // NOI18N
        cancelButton = new JButton(getLocaleStr("Cancel")); // NOI18N
        updateButton.addActionListener(listener);
        cancelButton.addActionListener(listener);
    }

    /** The counter dialog's panel, built anew each time it is shown. */
    public JPanel setHwcPanel() {
        String[][] counters = getHwCounters();
        hwc2_prof = new CollectData("Counter:", counters == null ? new String[0] : counters[1], false); // NOI18N
        hwc1_val = new CollectData("Interval:", new String[] {"on", "hi", "low"}, false); // NOI18N
        reg_alloc = new CollectData("Register:", new String[] {"None"}, false); // NOI18N
        dspace_hwc1 = new CollectData("Dataspace Profiling:", null, true); // NOI18N
        ctr_attr = new CollectData("Attribute:", atr_list, false); // NOI18N
        ctr_attr.combo.addActionListener(e -> attr_warn = true);
        JPanel p = new JPanel(new GridLayout(0, 1));
        p.add(hwc2_prof.panel);
        p.add(hwc1_val.panel);
        p.add(reg_alloc.panel);
        p.add(dspace_hwc1.panel);
        p.add(ctr_attr.panel);
        addAttr = button("Add Attribute"); // NOI18N
        removeAttr = button("Delete Attribute"); // NOI18N
        p.add(addAttr);
        p.add(removeAttr);
        p.add(new JScrollPane(attr_list));
        addCounter = button("Add Counter"); // NOI18N
        removeCounter = button("Remove Counter"); // NOI18N
        p.add(addCounter);
        p.add(removeCounter);
        p.add(new JScrollPane(hwc_list));
        SetButtons();
        SetAttrButtons();
        return p;
    }

    private JButton button(String text) {
        JButton b = new JButton(getLocaleStr(text));
        b.setActionCommand(getLocaleStr(text));
        b.addActionListener(listener);
        return b;
    }

    /** The lists show the counters and attributes chosen; removing needs something to remove. */
    public void SetButtons() {
        hwc_list.setListData(sel_counters);
        if (removeCounter != null)
            removeCounter.setEnabled(sel_counters.size() > 0);
    }

    public void SetAttrButtons() {
        attr_list.setListData(sel_attr);
        if (removeAttr != null)
            removeAttr.setEnabled(sel_attr.size() > 0);
    }

    public abstract void showError(String msg);

    public abstract void showWarn(String msg);

    /** The folder the program runs in. */
    public abstract String CGetCurDir();

    /** The hardware counters: name and description of each. */
    public abstract String[][] getHwCounters();

    /** The icon of the browse buttons; null shows "...". */
    public abstract ImageIcon get_brwsicon();

    public abstract String getenv(String name);

    /** The kind of program at path; -1 unknown. */
    public abstract int getTargetType(String path);

    /** Where the collector's output is shown; null for none. */
    public abstract Component getOutputPane();

    /** The collected program changed to target. */
    public abstract void updateTitle(String target);

    public abstract String getLocaleStr(String key);

    public abstract char getLocaleStr(char c, String key);

    public abstract String CGetExpName(String name);

    /** A file or folder name, with a browse button where it has an action command. */
    public class CollectExp {
        final JPanel panel = new JPanel(new BorderLayout());
        private final JTextField field = new JTextField();

        CollectExp(String label, String browse) {
            panel.add(new JLabel(getLocaleStr(label)), BorderLayout.WEST);
            panel.add(field, BorderLayout.CENTER);
            if (browse != null) {
                ImageIcon icon = get_brwsicon();
                JButton b = icon == null ? new JButton("...") : new JButton(icon); // NOI18N
                b.setActionCommand(browse);
                b.addActionListener(listener);
                panel.add(b, BorderLayout.EAST);
            }
        }

        public String getText() {
            return field.getText();
        }

        public void setValue(String value) {
            field.setText(value);
        }
    }

    /**
     * A setting: a check box that turns it on, a value to choose or type, or both. Its value is
     * the chosen text, "on" for a check box alone, and null while it is turned off.
     */
    public class CollectData {
        final JPanel panel = new JPanel(new BorderLayout());
        public final JComboBox combo;
        private final JCheckBox check;

        CollectData(String label, String[] choices, boolean checked) {
            check = checked ? new JCheckBox(getLocaleStr(label)) : null;
            combo = choices == null ? null : new JComboBox(choices);
            if (check != null)
                panel.add(check, BorderLayout.WEST);
            else
                panel.add(new JLabel(getLocaleStr(label)), BorderLayout.WEST);
            if (combo != null) {
                combo.setEditable(true);
                panel.add(combo, BorderLayout.CENTER);
            }
        }

        public void setCValue(boolean on, String value) {
            if (check != null)
                check.setSelected(on);
            if (combo != null && value != null)
                combo.setSelectedItem(value);
        }

        public String getValue() {
            if (check != null && !check.isSelected())
                return null;
            if (combo == null)
                return "on"; // NOI18N
            Object v = combo.getEditor().getItem();
            return v == null ? "" : v.toString(); // NOI18N
        }
    }
}
