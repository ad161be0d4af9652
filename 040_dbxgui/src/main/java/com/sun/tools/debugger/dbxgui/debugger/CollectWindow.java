/*
 * Builds and runs the collector settings dialog for a debug session. The constructor asks the Dbx
 * engine for collector updates, spins until Dbx.CollectorOpts is filled, and turns its
 * hardware-counter data into string tables for a ColPanel. showWindow requests updates again and
 * waits until getDbxCollState, called with the asynchronous replies, has filled both the option
 * fields and the file fields and set ulock.val to 1. On OK, handle_ok reads the panel back and
 * sends each setting to the engine through sendDbxCmds. Each engine request is bracketed by
 * procControl(true) and procControl(false), which interrupts a running target first and restarts
 * it afterwards.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.actions.StopCollector;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView;
import com.sun.tools.swdev.glue.dbx.GPDbxHWCounter;
import com.sun.tools.swdev.glue.dbx.GPDbxPerfOptions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

public final class CollectWindow extends JPanel implements ActionListener {

    // Update lock: Used to perform updates from asynchronous collector calls
    private static localLock ulock;
    /**
     * Set by getDbxCollState once the option fields (opts_updated) or the file fields
     * (file_updated) have been filled from a reply, so each part is applied once per showWindow;
     * showWindow clears both, and being static they are shared by every instance.
     */
    private static boolean opts_updated = false;
    private static boolean file_updated = false;
    /**
     * True between a procControl(true) that interrupted a running target and the next
     * procControl(false), which restarts it and clears the flag.
     */
    private static boolean interrupted = false;
    /**
     * Static and overwritten by each constructor, so getDbxCollState and ColPanel.CGetCurDir read
     * the configuration of the most recently built window.
     */
    private static RunConfig config;
    private Dbx engine;
    private final ColPanel cdpanel;
    /**
     * Copied from hw_max_selected_ctrs in buildHwcList; PanelListener refuses Add Counters when
     * sel_counters holds exactly this many entries.
     */
    private int max_allowed;
    /**
     * Text shown by handle_show; it is refreshed from the engine only while the target is stopped,
     * otherwise the last fetched text is shown again.
     */
    private String hwstr;
    /**
     * Built in buildHwcList: row 0 holds counter descriptions and row 1 counter names, one column
     * per counter.
     */
    private String[][] hwlist;
    /**
     * One row per counter with its register numbers as strings, or null when the counter has no
     * register list.
     */
    private String[][] reglist;
    /**
     * Row 0 is the same description array as hwlist row 0; row 1 holds raw or std for each
     * counter.
     */
    public String[][] hwtype;
    /**
     * Entry 0 is the localized None label, followed by the hw_nattrs attribute names.
     */
    public String[] atrlist;
    /**
     * Indices 0 to 4 are Pause, Resume, Sample, OK and Cancel; showWindow recreates them and
     * actionPerformed toggles Pause and Resume.
     */
    private final JButton[] buttons = new JButton[5];
    /**
     * Counter dialog created by showHwcDialog; updateCtrList and the Cancel command hide it.
     */
    private Dialog hwc_idepop;

    /**
     * Blocks the calling thread until Dbx.CollectorOpts is non-null, then builds the counter
     * tables before ColPanel, because the panel's constructor receives hwlist, hwtype, reglist and
     * atrlist. It ends by registering itself as config.windowCol.
     */
    public CollectWindow(RunConfig config) {
        CollectWindow.config = config;
        getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_CWindow"));
        DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
        if (debugger != null) {
            engine = debugger.getEngine();
        }
        // ulock is static, so this new lock replaces the one any earlier window used;
        // getDbxCollState synchronizes on whatever object ulock holds when it is called.
        ulock = new localLock();
        // The request is wrapped so that a running target is interrupted before the engine call
        // and resumed right after it.
        procControl(true);
        engine.sendCollectorUpdates(true);
        procControl(false);
        // Since the collector response is asynchronous, 
        // we need to keep trying to get results until the
        // CollectorOpts has been loaded with information.
        while (Dbx.CollectorOpts == null) {
            try {
                Thread.sleep(1);
            } catch (Exception ex) {
            }
        }
        // Must run before ColPanel is built, since it fills the fields handed to that constructor.
        buildHwcList(Dbx.CollectorOpts);
        cdpanel = new ColPanel(this, hwlist, hwtype, reglist, atrlist, new PanelListener());
        setLayout(new BorderLayout());
        add(cdpanel.work_panel, BorderLayout.CENTER);
        config.windowCol = this;
    }

    /**
     * Resets the update state before asking for fresh collector data, so getDbxCollState reapplies
     * both the options and the file names, and blocks until both have arrived before creating the
     * modal dialog.
     */
    public void showWindow(boolean new_win) {
        String name = config.getName();
        // title of the main collector window
        String title = MessageFormat.format(DbxDebugger.getText("CollectorTitle"), new String[]{name});
        // Back to 0 so the wait loop below ends only after this request's replies set it to 1.
        ulock.val = 0;
        opts_updated = false;
        file_updated = false;
        // Starts from the current directory; a reply whose cfiles[0] is non-null overwrites it.
        cdpanel.exp_dir.setValue(".");
        // set our own button names and order
        buttons[0] = new JButton(cdpanel.getLocaleStr("Pause"));
        buttons[0].setMnemonic(cdpanel.getLocaleStr('u', "MNEM_COLLECTOR_PAUSE"));
        buttons[1] = new JButton(cdpanel.getLocaleStr("Resume"));
        buttons[1].setMnemonic(cdpanel.getLocaleStr('e', "MNEM_COLLECTOR_RESUME"));
        buttons[1].setEnabled(false);
        buttons[2] = new JButton(cdpanel.getLocaleStr("Sample"));
        buttons[2].setMnemonic(cdpanel.getLocaleStr('S', "MNEM_COLLECTOR_SAMPLE"));
        buttons[3] = new JButton(cdpanel.getLocaleStr("OK"));
        buttons[4] = new JButton(cdpanel.getLocaleStr("Cancel"));
        // Pause and Sample only make sense while the program is running,
        // so enable/disable them accordingly
        if (engine.getState().isRunning()) {
            buttons[0].setEnabled(true);
            buttons[2].setEnabled(true);
        } else {
            buttons[0].setEnabled(false);
            buttons[2].setEnabled(false);
        }
        // The target stays interrupted while the replies are awaited and the dialog is created,
        // and is resumed by procControl(false) at the end.
        procControl(true);
        engine.sendCollectorUpdates(true);
        // Polls every millisecond; val becomes 1 only when both flags are true, which takes at
        // least one reply with cfiles null and one with cfiles non-null.
        while (ulock.val == 0) {
            try {
                Thread.sleep(1);
            } catch (Exception e) {
            };
        }
        // Cancel is the default button, and this window is the action listener, so all five
        // buttons reach actionPerformed.
        DialogDescriptor dlg =
                new DialogDescriptor(this, title, true, buttons,
                buttons[4], DialogDescriptor.BOTTOM_ALIGN, new HelpCtx("Debugging_Collect"), this);

        Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);

        // Only OK and Cancel close the dialog; Pause, Resume and Sample leave it open.
        Object[] close_opt = {buttons[3], buttons[4]};
        dlg.setClosingOptions(close_opt);

        final Dialog dialog_tmp = dialog;
        // show() is posted to the event thread, so this method returns and resumes the target
        // without waiting for the modal dialog to close.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog_tmp.show();
            }
        });
        procControl(false);
    }

    /**
     * Meant to be called in pairs. With true it interrupts the target only if it is running and
     * records that in interrupted; with false it restarts the target only if that flag is set. If
     * the target was already stopped, both calls do nothing. Running is set to false before go and
     * back to true after it.
     */
    public synchronized void procControl(boolean to_be_stopped) {
        if (interrupted == true && to_be_stopped == false) {
            engine.getState().setRunning(false);
            engine.go();
            engine.getState().setRunning(true);
            interrupted = false;
        } else if (engine.getState().isRunning() == true && to_be_stopped == true) {
            // Interrupts without the usual stop handling, and interrupted remembers that this
            // window must resume the target.
            engine.interruptQuietly();
            interrupted = true;
        }
    }

    /**
     * Receives collector replies. With cfiles null it copies the performance options into the
     * panel fields; with cfiles non-null it fills the experiment directory, name and group from
     * entries 0, 1 and 2. Each part is applied at most once until showWindow clears its flag. The
     * ulock monitor is held throughout, so the flags and val change together.
     */
    public void getDbxCollState(GPDbxPerfOptions options, String[] cfiles) {
        synchronized (ulock) {
            if (!opts_updated && cfiles == null) {
                //******* Collect options *************************
                //***** experiment limit *****
                if (options.size_limit > 0) {
                    // A size_limit of 0 or less leaves exp_limit as it was.
                    cdpanel.exp_limit.setCValue(true,
                            new Integer(options.size_limit).toString());
                }
                //***** Archive experiment *****
                int varch = options.archive_mode;
                // archive_mode 0 becomes off, 1 becomes on, and any other value becomes copy.
                String sarch =
                        (varch == 0) ? "off" : // NOI18N
                        ((varch == 1) ? "on" : "copy"); // NOI18N
                cdpanel.arch_exp.setCValue(true, sarch);
                //***** Clock profiling *****
                int vclock = options.profile_resolution;
                // The three listed resolutions map to preset names; any other value is divided by
                // 1000 in integer arithmetic, so 4999 becomes 4.
                String sclock =
                        (vclock == 997) ? "high" : // NOI18N
                        ((vclock == 10007) ? "on" : // NOI18N
                        ((vclock == 100003) ? "low" : // NOI18N
                        new Integer(Math.round(vclock / 1000)).toString()));
                if (options.profile_mode == 1) {
                    cdpanel.clock_prof.setCValue(true, sclock);
                } else {
                    // initialize the spinner with a default value
                    cdpanel.clock_prof.setCValue(false, "on");
                }
                //***** Synctrace profiling *****
                int vsync = options.synctrace_threshold;
                // A threshold of 0 shows as all, -1 as calibrate, and any other value as its
                // number.
                String ssync =
                        (vsync == 0) ? "all" : // NOI18N
                        ((vsync == -1) ? "calibrate" : // NOI18N
                        new Integer(vsync).toString());
                if (options.synctrace_mode == 1) {
                    cdpanel.sync_trace.setCValue(true, ssync);
                } else {
                    // initialize the spinner with a default value
                    cdpanel.sync_trace.setCValue(false, "calibrate");
                }
                //***** Hwc1 profiling *****
                //***** Prepopulate the selected counters list *****
                cdpanel.sel_counters.removeAllElements();
                // Each selected counter becomes a name,norm_res entry; a counter named ctrA with
                // norm_res 1000 gives ctrA,1000.
                if (options.hw_mode == 1) {
                    cdpanel.hwc1_prof.setCValue(true, null);
                    int nsel = options.hw_nselected_ctrs;
                    // The loop reads hw_nselected_ctrs entries from options.hw_selected_ctrs, so
                    // that count must not exceed the array length.
                    GPDbxHWCounter[] selhwc = new GPDbxHWCounter[nsel];
                    selhwc = options.hw_selected_ctrs;
                    for (int j = 0; j < nsel; j++) {
                        String strval1 = selhwc[j].name + "," + selhwc[j].norm_res; // NOI18N
                        cdpanel.sel_counters.add(strval1);
                    }
                } else {
                    cdpanel.hwc1_prof.setCValue(false, null);
                }
                // Refreshes the panel buttons now that sel_counters has been refilled.
                cdpanel.SetButtons();
                //***** Heap Tracing  *****
                if (options.heaptrace_mode == 1) {
                    cdpanel.heap_trace.setCValue(true, null);
                } else {
                    cdpanel.heap_trace.setCValue(false, null);
                }
                //***** MPI Tracing  *****
                if (options.mpitrace_mode == 1) {
                    cdpanel.mpi_trace.setCValue(true, null);
                } else {
                    cdpanel.mpi_trace.setCValue(false, null);
                }
                //***** Periodic Sampling Profiling *****
                int vsample = options.sample_interval;
                // An interval of 1 is shown as on; other values are shown as their number.
                String ssample =
                        (vsample == 1) ? "on" : // NOI18N
                        new Integer(vsample).toString();
                if (options.sample_mode == 1) {
                    cdpanel.sample.setCValue(false, "on");
                } else {
                    cdpanel.sample.setCValue(true, ssample);
                }
                //***** dbx sample *****
                if (options.dbxsample == true) {
                    cdpanel.dbxsample.setCValue(true, null);
                } else {
                    cdpanel.dbxsample.setCValue(false, null);
                }
                opts_updated = true;
            }
            //******* Default dir *****
            cdpanel.work_dir.setValue(config.getRunDir());
            // cfiles needs at least three entries, and a null entry leaves its field unchanged.
            if (!file_updated && cfiles != null) {
                if (cfiles[0] != null) {
                    cdpanel.exp_dir.setValue(cfiles[0]);
                }
                if (cfiles[1] != null) {
                    cdpanel.exp_name.setValue(cfiles[1]);
                }
                if (cfiles[2] != null) {
                    cdpanel.exp_group.setValue(cfiles[2]);
                }
                file_updated = true;
            }
            // Only after both parts have arrived is showWindow's wait loop released.
            if (opts_updated && file_updated) {
                ulock.val = 1;
            }
        }
    }

    /**
     * Finds the first counter in options.hw_array whose name equals ctrname and names hw_interval
     * by testing low_res, then hi_res, then norm_res. With low 100, high 10 and norm 50, an
     * interval of 10 gives high and 25 gives 25. If no counter matches, or hw_number is 0, the
     * result is normal.
     */
    private static String GetThreshStr(String ctrname, int hw_interval, GPDbxPerfOptions options) {
        String hthresh = "normal"; // NOI18N
        for (int i = 0; i < options.hw_number; i++) {
            if (ctrname.equals(options.hw_array[i].name)) {
                if (hw_interval == options.hw_array[i].low_res) {
                    hthresh = "low"; // NOI18N
                } else if (hw_interval == options.hw_array[i].hi_res) {
                    hthresh = "high"; // NOI18N
                } else if (hw_interval == options.hw_array[i].norm_res) {
                    hthresh = "on"; // NOI18N
                } else {
                    hthresh = new Integer(hw_interval).toString();
                }
                break;
            }
        }
        return hthresh;
    }

    /**
     * Turns the counter data in options into the string tables ColPanel needs and records
     * max_allowed. Every table has one entry per counter, hw_number in all; with hw_number 0 the
     * tables are empty and atrlist holds only the None label.
     */
    private void buildHwcList(GPDbxPerfOptions options) {
        int i, j, k;
        int hwNumber = options.hw_number;
        int nattr = options.hw_nattrs;
        // One extra slot so that entry 0 can be the localized None choice ahead of the hw_nattrs
        // names.
        atrlist = new String[nattr + 1];
        atrlist[0] = DbxDebugger.getText("None");
        for (k = 0; k < nattr; k++) {
            atrlist[k + 1] = options.hw_attr_names[k];
        }
        max_allowed = options.hw_max_selected_ctrs;
        // Field values are copied one by one, but reg_list is an array reference, so each entry
        // shares its register array with options.
        GPDbxHWCounter[] hwArray = new GPDbxHWCounter[hwNumber + 1];
        if (hwNumber > 0) {
            for (i = 0; i < hwNumber; i++) {
                hwArray[i] = new GPDbxHWCounter();
                hwArray[i].name = options.hw_array[i].name;
                hwArray[i].int_name = options.hw_array[i].int_name;
                hwArray[i].low_res = options.hw_array[i].low_res;
                hwArray[i].norm_res = options.hw_array[i].norm_res;
                hwArray[i].hi_res = options.hw_array[i].hi_res;
                hwArray[i].descr = options.hw_array[i].descr;
                hwArray[i].nreg_list = options.hw_array[i].nreg_list;
                hwArray[i].reg_list = options.hw_array[i].reg_list;
            }
        }
        // Row 0 holds descriptions and row 1 names; hwtype reuses row 0.
        String[][] tmparr = new String[2][hwNumber];
        for (k = 0; k < hwNumber; k++) {
            tmparr[0][k] = hwArray[k].descr;
            tmparr[1][k] = hwArray[k].name;
        }
        hwlist = tmparr;
        reglist = new String[hwNumber][];
        for (i = 0; i < hwNumber; i++) {
            int[] regis = hwArray[i].reg_list;
            if (regis == null) {
                reglist[i] = null;
            } else {
                reglist[i] = new String[regis.length];
                for (j = 0; j < regis.length; j++) {
                    // If the array has an element at index nreg_list, that element is overwritten
                    // with -1 before conversion. Because the array is shared, the -1 also lands in
                    // the options data. With nreg_list 2 and reg_list {0,1,7}, the strings are 0,
                    // 1 and -1.
                    if (j == hwArray[i].nreg_list) {
                        regis[j] = -1;
                    }
                    reglist[i][j] = (new Integer(regis[j])).toString();
                }
            }

        }
        // Row 1 marks a counter raw when it has no int_name and std otherwise; row 0 is the hwlist
        // description array itself.
        hwtype = new String[2][hwNumber];
        hwtype[0] = hwlist[0];
        hwtype[1] = new String[hwNumber];
        for (k = 0; k < hwNumber; k++) {
            if (hwArray[k].int_name == null) {
                hwtype[1][k] = "raw";
            } else {
                hwtype[1][k] = "std";
            }
        }
    }

    /**
     * Shows the counter-editing dialog built by cdpanel.setHwcPanel, with the panel's Update and
     * Cancel buttons and Update as the default. Only Cancel is a closing option; Update is hidden
     * by updateCtrList after it adds the entry. The dialog is kept in hwc_idepop so those handlers
     * can reach it, and it is shown later on the event thread.
     */
    public void showHwcDialog() {
        String title = DbxDebugger.getText("Collector_HWCconfiguration");
        JPanel base = cdpanel.setHwcPanel();
        JButton[] buttons = new JButton[2];
        buttons[0] = cdpanel.updateButton;
        buttons[1] = cdpanel.cancelButton;

        JButton[] close_opt = {buttons[1]};
        DialogDescriptor dlg =
                new DialogDescriptor(base, title, true, buttons,
                buttons[0], DialogDescriptor.BOTTOM_ALIGN, null, null);
        dlg.setClosingOptions(close_opt);
        hwc_idepop = DialogDisplayer.getDefault().createDialog(dlg);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                hwc_idepop.show();
            }
        });
    }

    /**
     * Builds one counter entry from the dialog, appends it to sel_counters and hides the dialog.
     * The entry is a plus sign when dataspace is on, then the first comma-separated part of the
     * chosen counter, the collected attributes, a slash and register unless None is picked, and
     * finally a comma and the interval. For counter ctrA,xyz, attribute ~a=1, register 3, interval
     * on and dataspace on, the result is +ctrA~a=1/3,on.
     */
    void updateCtrList() {
        String hwc1, regval = "", attr = "";
        String aggr_prof1;

        // Let user to confirm if he selects other attribute,
        // without clicking "Add Attribute"
        if (cdpanel.attr_warn == true) {
            String msg = cdpanel.getLocaleStr("Attribute selection changed and Add Attribute was not clicked, do you want to discard changes");
            String title = cdpanel.getLocaleStr("Question");
            int user_choice = JOptionPane.showConfirmDialog(this, msg, title,
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (user_choice == JOptionPane.NO_OPTION) {
                return;
            }

        }
        // With no counter chosen nothing is added, but the dialog is still hidden and attr_warn is
        // cleared.
        if ((hwc1 = cdpanel.hwc2_prof.getValue()) != null) {
            aggr_prof1 = ((cdpanel.dspace_hwc1.getValue() != null) && (cdpanel.dspace_hwc1.getValue().equals("on"))) ? "+" : ""; // NOI18N

            String[] hwcs = hwc1.split(",");
            for (int i = 0; i < cdpanel.sel_attr.size(); i++) {
                attr += (String) cdpanel.sel_attr.elementAt(i);
            }
            if (!cdpanel.reg_alloc.getValue().equals("None")) { // NOI18N; (English String, don't change)
                regval = "/" + cdpanel.reg_alloc.getValue(); // NOI18N
            }
            String ctrstr = aggr_prof1 + hwcs[0] + attr + regval + "," + cdpanel.hwc1_val.getValue(); // NOI18N
            cdpanel.sel_counters.add(ctrstr);
            cdpanel.SetButtons();
        }
        hwc_idepop.setVisible(false);
        // After updating assume that attributes are added
        cdpanel.attr_warn = false;
    }

    /**
     * Removes the entry at hwc_list's selected index, which must be a valid index into
     * sel_counters, then refreshes the buttons.
     */
    void deleteCtrFromList() {
        int idx;
        idx = cdpanel.hwc_list.getSelectedIndex();
        cdpanel.sel_counters.remove(idx);
        cdpanel.SetButtons();
    }

    /**
     * Adds or replaces an entry of the form ~name=value. Every existing entry that contains ~name=
     * is overwritten in place, so the attribute stays listed once: with ~a=1 in the list, choosing
     * a with value 2 turns it into ~a=2. Otherwise the entry is appended. Clicking this clears the
     * pending-attribute warning checked in updateCtrList.
     */
    void addAttribute() {
        String attrname, attrStr, attrEntry, cur_elem;
        int i;
        // no pending attribute warning once add attribute is clicked
        cdpanel.attr_warn = false;
        boolean found = false;
        attrname = (String) cdpanel.ctr_attr.combo.getSelectedItem();
        attrStr = "~" + attrname + "=";
        attrEntry = attrStr + cdpanel.ctr_attr.getValue();
        i = 0;
        Enumeration en = cdpanel.sel_attr.elements();
        while (en.hasMoreElements()) {
            cur_elem = (String) en.nextElement();
            // The test is a substring match, so an entry containing ~name= anywhere counts as the
            // same attribute.
            if (cur_elem.indexOf(attrStr) != -1) {
                // replace the existing entry for this attribute
                cdpanel.sel_attr.set(i, attrEntry);
                found = true;
            }
            i++;
        }
        if (!found) {
            cdpanel.sel_attr.add(attrEntry);
        }
        cdpanel.SetAttrButtons();
    }

    /**
     * Removes the attribute at attr_list's selected index, which must be valid for sel_attr, then
     * refreshes the attribute buttons.
     */
    void removeAttribute() {
        int idx;
        idx = cdpanel.attr_list.getSelectedIndex();
        cdpanel.sel_attr.remove(idx);
        cdpanel.SetAttrButtons();
    }

    /**
     * Tells the main dialog buttons apart by comparing the action command with localized labels,
     * so each button's text must equal getLocaleStr of the same key. Cancel matches none of these
     * cases; the dialog's closing options close it. Nothing happens when engine is null.
     */
    public void actionPerformed(ActionEvent event) {
        final String cmd = event.getActionCommand();
        if (engine == null) {
            return;
        }
        if (cmd.equals(cdpanel.getLocaleStr("OK"))) { // NOI18N
            handle_ok();
        } else if (cmd.equals(cdpanel.getLocaleStr("Pause"))) {
            // Pause and Resume swap which of the two is enabled, so only one can be pressed at a
            // time.
            procControl(true);
            engine.setPauseCollector(true);
            buttons[0].setEnabled(false);
            buttons[1].setEnabled(true);
            procControl(false);
        } else if (cmd.equals(cdpanel.getLocaleStr("Resume"))) {
            procControl(true);
            engine.setPauseCollector(false);
            buttons[0].setEnabled(true);
            buttons[1].setEnabled(false);
            procControl(false);
        } else if (cmd.equals(cdpanel.getLocaleStr("Sample"))) {
            procControl(true);
            engine.recordManualSample("manual"); // NOI18N
            procControl(false);
        }
    }

    /**
     * Sends the settings when the target is stopped, or when it is running and collector_mode is
     * 1. Then, unless collector_mode is 3, it enables the collector in the engine and the
     * StopCollector action. It reads Dbx.CollectorOpts, which the constructor waited to become
     * non-null.
     */
    private void handle_ok() {
        if (engine != null) {
            if (engine.getState().isRunning()) {
                // send commands only if collector mode is 'On'
                if (engine.getState().isRunning() && Dbx.CollectorOpts.collector_mode == 1) {
                    sendDbxCmds(engine);
                }
            } else {
                sendDbxCmds(engine);
            }
            // enable stopCollectorAction as collector is enabled,
            // unless the collector mode is inconsistent.
            if (Dbx.CollectorOpts.collector_mode != 3) {
                procControl(true);
                engine.setCollectorEnabled(true, false);
                StopCollector stopCollectorAction = SystemAction.get(StopCollector.class);
                stopCollectorAction.setEnabled(true);
                procControl(false);
            }
        } else {
            System.out.println("engine is null");
        }
    }

    /**
     * Shows the engine's counter list text in a modal dialog with a single Close button. The text
     * is fetched with getHWCList only while the target is stopped; while it runs, the last fetched
     * text is reused.
     */
    private void handle_show() {
        JPanel hwcPanel = new JPanel();
        if (!engine.getState().isRunning()) {
            hwstr = engine.getHWCList();
        }
        JTextArea jt = new JTextArea(hwstr);
        hwcPanel.add(jt);
        JButton closeButton = new JButton();
        JButton[] jb = {closeButton};
        Mnemonics.setLocalizedText(closeButton, cdpanel.getLocaleStr("Close"));
        DialogDescriptor dlg =
                new DialogDescriptor(hwcPanel, DbxDebugger.getText("HWCLIST"), true, jb,
                closeButton, DialogDescriptor.BOTTOM_ALIGN, new HelpCtx("Debugging_HWCList"), this);
        Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dlg.setButtonListener(new PanelListener());
        dlg.setClosingOptions(jb);
        dialog.show();
    }

    /**
     * Lets the user pick the experiment directory or the group file and writes the parent, a slash
     * and the name into the matching field; choosing /tmp/exp gives /tmp/exp. Only the directory
     * chooser gets CFilter, and any other command returns before a chooser is shown.
     */
    private void handle_browse(String cmd) {
        CollectPanel.CollectExp exp_dir;
        JFileChooser chooser = new JFileChooser();
        chooser.setFileHidingEnabled(false);
        if (cmd.equals(CollectPanel.CSTR_DIR)) {
            chooser.setFileFilter(new CFilter(this));
            exp_dir = cdpanel.exp_dir;
        } else if (cmd.equals(CollectPanel.CSTR_GROUP)) {
            exp_dir = cdpanel.exp_group;
        } else {
            return;
        }
        chooser.setDialogTitle(cmd);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSystemView(new UnixFileSystemView(chooser.getFileSystemView()));
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fvalue = chooser.getSelectedFile().getParent() + "/" + chooser.getSelectedFile().getName(); // NOI18N
            exp_dir.setValue(fvalue);
        }
    }

    /**
     * Reads each panel field and sends the matching engine setting, with readVal treating a null
     * or empty value as off. The order is store location, group, size limit, clock, synctrace,
     * hardware counters, heap, MPI, sampling, dbx sample and archive. An empty size limit shows an
     * error, but the rest are still sent.
     */
    private void sendDbxCmds(Dbx engine) {
        //******* Dir and file names*****
        String cval, sval, h1val, pval, aval, sdir;
        // An empty directory field is sent as the current directory.
        sdir = cdpanel.exp_dir.getText().equals("") ? "." : cdpanel.exp_dir.getText(); // NOI18N
        engine.setCollectorStoreLocation(sdir, cdpanel.exp_name.getText());
        if (readVal(cdpanel.exp_group.getText())) {
            engine.setCollectorGroupFile(cdpanel.exp_group.getText());
        }
        if (cdpanel.exp_limit.getValue().equals("")) {
            cdpanel.showError(cdpanel.getLocaleStr("Experiment Data Limit cannot be null"));
        } else {
            engine.setCollectorExpSizeLimit(cdpanel.exp_limit.getValue());
        }
        //******* Collect options *************************
        //***** Clock profiling *****
        cval = cdpanel.clock_prof.getValue();
        if (readVal(cval)) {
            engine.setCollectorProfiling(true);
            engine.setProfileTimerPeriod(cval);
        } else {
            engine.setCollectorProfiling(false);
        }
        //***** Synctrace profiling *****
        sval = cdpanel.sync_trace.getValue();
        if (readVal(sval)) {
            engine.setSyncTrace(true);
            engine.setSynctraceThreshold(sval);
        } else {
            engine.setSyncTrace(false);
        }
        //***** Hwc1 profiling *****
        h1val = cdpanel.hwc1_prof.getValue();
        // Hardware profiling goes on only when it is enabled and at least one counter is listed.
        // The entries are joined with commas, so ctrA,on and ctrB,100 become ctrA,on,ctrB,100.
        if (readVal(h1val) && cdpanel.sel_counters.size() > 0) {
            engine.setHardwareProfiling(true);
            String ctrname;
            if (cdpanel.sel_counters.size() > 0) {
                // build the comma separated counter list
                String ctrlist = (String) cdpanel.sel_counters.elementAt(0);
                for (int i = 1; i < cdpanel.sel_counters.size(); i++) {
                    ctrlist = ctrlist + "," + (String) cdpanel.sel_counters.elementAt(i);
                }
                ctrname = ctrlist;
                engine.setHardwareCounter(ctrname); // send hwc counters
            }
        } else if (readVal(h1val) && cdpanel.sel_counters.size() == 0) {
            // notify user if no hwc's were selected
            cdpanel.showWarn(cdpanel.getLocaleStr("No counters were selected, so HW counter profiling is disabled"));
            engine.setHardwareProfiling(false);
        } else {
            engine.setHardwareProfiling(false);
        }
        //***** Heap Tracing  *****
        engine.toggleHeapTrace(readVal(cdpanel.heap_trace.getValue()));
        //***** MPI Tracing  *****
        engine.toggleMpiTrace(readVal(cdpanel.mpi_trace.getValue()));
        //***** Periodic sampling Profiling *****
        pval = cdpanel.sample.getValue();
        if (readVal(pval)) {
            // collect started in periodic sample mode if user sets time value
            engine.setManualSampling(false);
            engine.setSamplePeriod(pval);
        } else {
            // collect started in manual sample mode if no time value is set
            engine.setManualSampling(true);
            engine.setSamplePeriod("off"); // NOI18N
        }
        //***** dbx sample *****
        engine.setdbxsampleToggle(readVal(cdpanel.dbxsample.getValue()) ? true : false);
        //***** Archive experiment *****
        aval = cdpanel.arch_exp.getValue();
        engine.setArchiveExp(aval);
    }

    /**
     * True only for a non-null, non-empty string, which is how panel values mean that an option is
     * on.
     */
    private static boolean readVal(String sval) {
        if (sval != null && sval.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prints one counter's fields to standard output, with its register list limited to the first
     * nreg_list entries.
     */
    private void printCtr(GPDbxHWCounter ctr) {
        int i;
        System.out.println("  name:             " + ctr.name); // NOI18N
        System.out.println("  low/norm/hi_res:  " + ctr.low_res + "/" + ctr.norm_res + "/" + ctr.hi_res); // NOI18N
        System.out.println("  descr:            " + ctr.descr); // NOI18N
        System.out.println("  long_descr:       " + ctr.long_descr); // NOI18N
        System.out.println("  int_name:         " + ctr.int_name); // NOI18N
        System.out.println("  timecvt/memop:    " + ctr.timecvt + "/" + ctr.memop); // NOI18N
        System.out.print("  reg_list:         "); // NOI18N
        for (i = 0; i < ctr.nreg_list; i++) {
            System.out.print(ctr.reg_list[i] + " "); // NOI18N
        }
        System.out.println(""); // NOI18N
    }

    /**
     * Dumps the hardware-counter part of options to standard output: the global counter settings,
     * each of the hw_number counters through printCtr, then the attribute and selection counts.
     */
    private void printOptions(GPDbxPerfOptions options) {
        int i;
        System.out.println("*****HWC options*****"); // NOI18N
        System.out.println("hw_mode              " + options.hw_mode); // NOI18N
        System.out.println("----"); // NOI18N
        System.out.println("hw_counter           " + options.hw_counter); // NOI18N
        System.out.println("hw_interval          " + options.hw_interval); // NOI18N
        System.out.println("hw_flags             " + options.hw_flags); // NOI18N
        System.out.println("hw_counter2          " + options.hw_counter2); // NOI18N
        System.out.println("hw_interval2         " + options.hw_interval2); // NOI18N
        System.out.println("hw_flags2            " + options.hw_flags2); // NOI18N
        System.out.println("----"); // NOI18N
        System.out.println("hw_number            " + options.hw_number); // NOI18N
        for (i = 0; i < options.hw_number; i++) {
            System.out.println(i + ". "); // NOI18N
            printCtr(options.hw_array[i]);
        }
        System.out.println("----"); // NOI18N
        System.out.println("hw_nattrs            " + options.hw_nattrs); // NOI18N
        System.out.println("----"); // NOI18N
        System.out.println("hw_max_selected_ctrs " + options.hw_max_selected_ctrs); // NOI18N
        System.out.println("hw_nselected_ctrs    " + options.hw_nselected_ctrs); // NOI18N
        for (i = 0; i < options.hw_nselected_ctrs; i++) {
            System.out.print(i + ". "); // NOI18N
            printCtr(options.hw_array[i]);
        }
        System.out.println("----"); // NOI18N
    }

    /**
     * File filter for the experiment directory chooser that accepts only directories. It keeps a
     * reference to the window so it can take its description from the panel's localized strings.
     */
    private static final class CFilter extends FileFilter {

        private final CollectWindow collectWindow;

        private CFilter(CollectWindow collectWindow) {
            this.collectWindow = collectWindow;
        }

        @Override
        public String getDescription() {
            return collectWindow.cdpanel.getLocaleStr("ExperimentFiles"); // NOI18N
        }

        @Override
        public boolean accept(File f) {
            if (f != null && f.isDirectory()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Holds a volatile val, so the thread polling in showWindow sees the 1 that getDbxCollState
     * writes.
     */
    private class localLock {

        public volatile int val = 0;
    }

    /**
     * Routes ColPanel and counter-dialog commands by comparing them with localized labels, except
     * the browse commands, which are compared with CollectPanel constants. Add Counters is refused
     * with an error once sel_counters holds exactly max_allowed entries; Modify opens the same
     * dialog without that check.
     */
    public class PanelListener implements ActionListener {

        public final void actionPerformed(final ActionEvent event) {
            final String cmd = event.getActionCommand();
            if (cmd.equals(cdpanel.getLocaleStr("Available Counters"))) { // NOI18N
                handle_show();
            } else if (cmd.equals(cdpanel.getLocaleStr("Add Counters"))) { // NOI18N
                if (cdpanel.sel_counters.size() == max_allowed) {
                    String msg = cdpanel.getLocaleStr("The maximum number of counters allowed is ") + max_allowed; // NOI18N
                    cdpanel.showError(msg);
                } else {
                    showHwcDialog();
                }
            } else if ((cmd.equals(cdpanel.getLocaleStr("Modify")))) { // NOI18N
                showHwcDialog();
            } else if ((cmd.equals(cdpanel.getLocaleStr("Delete")))) { // NOI18N
                deleteCtrFromList();
            } else if ((cmd.equals(cdpanel.getLocaleStr("Add Attribute")))) { // NOI18N
                addAttribute();
            } else if ((cmd.equals(cdpanel.getLocaleStr("Delete Attribute")))) { // NOI18N
                removeAttribute();
            } else if ((cmd.equals(cdpanel.getLocaleStr("Update List")))) { // NOI18N
                updateCtrList();
            } else if (cmd.equals(cdpanel.getLocaleStr("Cancel"))) { // NOI18N
                hwc_idepop.setVisible(false);
            } else if (cmd.equals(CollectPanel.CSTR_DIR) || cmd.equals(CollectPanel.CSTR_GROUP)) { // NOI18N
                handle_browse(cmd);
            }
        }
    }

    /**
     * Adapts CollectPanel to the IDE. Strings and mnemonics come from DbxDebugger resources,
     * errors and warnings go to IDE notification dialogs on the event thread, and the current
     * directory comes from the shared config. Several hooks return fixed values: the experiment
     * name test.1.er, no browse icon, target type -1 and no output pane.
     */
    final static class ColPanel extends CollectPanel {

        private final CollectWindow collectWindow;

        public ColPanel(CollectWindow collectWindow, String[][] hwlist, String[][] hwtype, String[][] reglist, String[] atr_list, ActionListener alisten) {
            super(true, hwlist, hwtype, reglist, atr_list, alisten);
            this.collectWindow = collectWindow;
        }

        /*
         * Returns the localized string for the given text, looked up
         * under a "Collector_" key built from the text.
         */
        @Override
        public String getLocaleStr(final String key) {
            // Spaces, colons and slashes are removed to form the key, so Add Attribute looks up
            // Collector_AddAttribute.
            String str1 = key.replaceAll(" ", ""); // NOI18N
            str1 = str1.replaceAll(":", ""); // NOI18N
            str1 = str1.replaceAll("/", ""); // NOI18N
            final String tmp = DbxDebugger.getText("Collector_" + str1); // NOI18N
            return tmp;
        }

        /*
         * returns the Mnemonic associated with the componenet.
         */
        @Override
        public char getLocaleStr(char c, final String key) {
            // The mnemonic is the first character of the resource text for key.
            return DbxDebugger.getText(key).charAt(0);
        }

        @Override
        public final String CGetExpName(final String name) {
            return "test.1.er"; // NOI18N
        }

        @Override
        public final String CGetCurDir() {
            // Reads the static config, which the most recent CollectWindow constructor set.
            return config.getRunDir();
        }

        @Override
        public final String[][] getHwCounters() {
            // Returns the window's own hwlist table, with descriptions in row 0 and names in row
            // 1.
            return collectWindow.hwlist;
        }

        @Override
        public final ImageIcon get_brwsicon() {
            return null;
        }

        @Override
        public final void showError(final String msg) {
            // Posted to the event thread, so the caller goes on before the message appears;
            // sendDbxCmds, for one, keeps sending settings after reporting an empty size limit.
            SwingUtilities.invokeLater(
                    new Runnable() {

                        public void run() {
                            DialogDisplayer.getDefault().notify(
                                    new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
                        }
                    });

        }

        @Override
        public final void showWarn(final String msg) {
            SwingUtilities.invokeLater(
                    new Runnable() {

                        public void run() {
                            DialogDisplayer.getDefault().notify(
                                    new NotifyDescriptor.Message(msg, NotifyDescriptor.WARNING_MESSAGE));
                        }
                    });

        }

        @Override
        public final String getenv(final String name) {
            return IpeUtils.getenv(name);
        }

        @Override
        public final int getTargetType(final String path) {
            return -1;
        }

        @Override
        public final Component getOutputPane() {
            return null;
        }

        @Override
        public final void updateTitle(final String target) {
        }
    }
}
