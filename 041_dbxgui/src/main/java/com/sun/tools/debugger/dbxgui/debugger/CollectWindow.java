package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.actions.StopCollector;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView;
import com.sun.tools.swdev.glue.dbx.DbxHWCounter;
import com.sun.tools.swdev.glue.dbx.DbxPerfOptions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.Mnemonics;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * Control center for Collector from within an active debugging session.
 *
 */
public final class CollectWindow extends JPanel implements java.awt.event.ActionListener {
    /**
     * Replaced by every constructor. getDbxCollState locks on it and sets val to 1 once both the
     * options report and the file report have arrived. showWindow polls val until then.
     */
    private static localLock ulock;

    /* Update flag for DBX collector options */
    private static boolean opts_updated = false;

    /* Update flag for collector file information */
    private static boolean file_updated = false;
    
    /* If true, the process was interrupted by procControl and must be resumed */
    private static boolean interrupted = false;

    /**
     * Static and overwritten by each new window, so ColPanel.CGetCurDir reads the run directory of
     * the most recently built window.
     */
    private static RunConfig config;
    private Dbx engine;

    /* Holds GUI component objects */
    private final ColPanel cdpanel;

    /* Hardware counter list text reported by dbx */
    private String hwstr;

    /* A list of all possible HW counters */
    private String[][] hwlist;

    /* control panel buttons */
    private final JButton[] buttons = new JButton[5];

    /**
     * Stops a running process so dbx can answer and asks dbx for its collector state. It resumes
     * the process, then blocks until Dbx.CollectorOpts is non-null, because the counter list and
     * panel are built from it.
     */
    public CollectWindow(RunConfig config) {
        CollectWindow.config = config;

        getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_CWindow")); // NOI18N

        DbxDebugger d = DbxDebuggerImpl.getCurrentDebugger();
        if (d != null) {
            engine = d.getEngine();
        }

        // Doesn't matter if dbx is running or not, start fresh always.
        // Always instantiate the lock object
        ulock = new localLock();

        // Have dbx print out its current collector statistics
        procControl(true);
        engine.sendCollectorUpdates(true);
        procControl(false);

	// Wait for collector statistics to get back to us before
	// instantiating objects that can take options
	while (Dbx.CollectorOpts == null) {
	    try {
		// Polls every millisecond with no timeout. Interrupts are swallowed, so this loop only
		// ends once the options arrive.
		Thread.sleep(1);
	    } catch (Exception e) {
	    }
	}

        // Build a table of hardware counters
        buildHwcList(Dbx.CollectorOpts);

        // Build the pane
        cdpanel = new ColPanel(this, hwlist, new PanelListener());

        setLayout(new BorderLayout());
        add(cdpanel.work_panel, BorderLayout.CENTER);

        // Registers this window on the run configuration.
        config.windowCol = this;
    }

    /** Display actual Collector window */
    public void showWindow(boolean new_win) {
        final Dialog dialog;
        String name = config.getName();
        String title = MessageFormat.format(DbxDebugger.getText("CollectorTitle"), new String[]{name}); // NOI18N
        final Object[] close_opt;

	// The lock and both flags must be reset before the update request below. Otherwise values left
	// from an earlier showing end the wait at once, and the new report is ignored.
	ulock.val = 0;
        opts_updated = false;
        file_updated = false;

        // Default value
        cdpanel.exp_dir.setValue("."); // NOI18N

        // Create the buttons
        buttons[0] = new JButton(cdpanel.getLocaleStr("Pause")); // NOI18N
        buttons[0].setMnemonic(cdpanel.getLocaleStr('u', "MNEM_COLLECTOR_PAUSE")); // NOI18N
        buttons[1] = new JButton(cdpanel.getLocaleStr("Resume")); // NOI18N
        buttons[1].setMnemonic(cdpanel.getLocaleStr('e', "MNEM_COLLECTOR_RESUME")); // NOI18N
        buttons[1].setEnabled(false);
        buttons[2] = new JButton(cdpanel.getLocaleStr("Sample")); // NOI18N
        buttons[2].setMnemonic(cdpanel.getLocaleStr('S', "MNEM_COLLECTOR_SAMPLE")); // NOI18N
        buttons[3] = new JButton(cdpanel.getLocaleStr("OK")); // NOI18N
        buttons[4] = new JButton(cdpanel.getLocaleStr("Cancel")); // NOI18N

	// Pause and Sample only apply to a running process
        if (engine.getState().isRunning()) {
            buttons[0].setEnabled(true);
            buttons[2].setEnabled(true);
        } else {
            buttons[0].setEnabled(false);
            buttons[2].setEnabled(false);
        }

        // Have dbx print out its current collector statistics
        procControl(true);
        engine.sendCollectorUpdates(true);

	// Wait until dbx has reported the collector state
        while (true) {
	    if (ulock.val != 0) {
		break;
	    }
            try {
                Thread.sleep(1);
            } catch (Exception e) {
            }
        }

        // Put up dialog
        DialogDescriptor dlg = new DialogDescriptor(this, title, true,
	    buttons, buttons[4], DialogDescriptor.DEFAULT_ALIGN,
	    new HelpCtx("Debugging_Collect"), this); // NOI18N
	dialog = DialogDisplayer.getDefault().createDialog(dlg);
	// Only OK and Cancel close the dialog. Pause, Resume and Sample keep it open and reach
	// actionPerformed, because this object is the button listener.
	Object obj[] = {buttons[3], buttons[4]};
	close_opt = obj;
	dlg.setClosingOptions(close_opt);
        // The descriptor is modal, so a direct show() would block here. Deferring it lets
        // procControl(false) resume the process first.
        SwingUtilities.invokeLater(
	    new Runnable() {
		public void run() {
		    dialog.show();
		}
	    }
	);
        procControl(false);
    }

    /**
     * Interrupts the running process, or resumes it if it was
     * interrupted here.
     */
    public synchronized void procControl(boolean to_be_stopped) {
        if (interrupted && !to_be_stopped) {
            engine.getState().setRunning(false);
            engine.go();
            engine.getState().setRunning(true);
            interrupted = false;
        }
        else if (engine.getState().isRunning() && to_be_stopped) {
	    engine.interruptQuietly();
            interrupted = true;
        }
    }

    /**
     * Updates global lock. A thread loops on opts_update and file_updated
     * so that the UI can stop being blocked.
     */
    public void getDbxCollState(DbxPerfOptions options, String cfiles[]) {
	int vclock;
	String ssync;
	String strval1;
	String strval2;
	String sclock;
	String sarch;
	int vsync;
	int vsample,varch;
	String ssample;

	synchronized(ulock) {
            // Display stuff only when caller wants to. Else is a file update.
            if ((!opts_updated) && (cfiles == null)) {
                // Check experiment limit first
                if (options.size_limit > 0) {
                    cdpanel.exp_limit.setCValue(true, new Integer(options.size_limit).toString());
                }

                // Archive exp
                varch = options.archive_mode;
                // 0 is off and 1 is on; any other mode is shown as copy.
                if (varch == 0) {
                    sarch = "off"; // NOI18N
                } else if (varch == 1) {
		    sarch = "on"; // NOI18N
                } else {
		    sarch = "copy"; // NOI18N
                }
                cdpanel.arch_exp.setCValue(true, sarch);

                // Clock-based profiling 
                vclock = options.profile_resolution;
                // The three preset resolutions are shown by name. Any other value is shown after
                // integer division by 1000: 25000 gives "25" and 1999 gives "1", since the
                // division truncates before Math.round.
                if (vclock == 997) {
		    sclock = "high"; // NOI18N
                } else if (vclock == 10007) {
		    sclock = "on"; // NOI18N
                } else if (vclock == 100003) {
		    sclock = "low"; // NOI18N
                } else {
		    sclock = new Integer(Math.round(vclock/1000)).toString();
                }

                if (options.profile_mode == 1) {
                    cdpanel.clock_prof.setCValue(true, sclock);
                } else {
                    // Disabled fields still get a placeholder value.
                    cdpanel.clock_prof.setCValue(false, "on"); // NOI18N
                }

                // Sync trace
                vsync = options.synctrace_threshold;
                // 0 is shown as all and -1 as calibrate; other thresholds are shown as the number.
                if (vsync == 0) {
		    ssync = "all"; // NOI18N
		} else if (vsync == -1) {
		    ssync = "calibrate"; // NOI18N
                } else {
		    ssync = new Integer(vsync).toString();
		}

                if (options.synctrace_mode == 1) {
		    cdpanel.sync_trace.setCValue(true, ssync);
                } else {
		    cdpanel.sync_trace.setCValue(false, "calibrate"); // NOI18N
                }

                // HW counter, check only the primary ctr.
                if (options.hw_mode == 1) {
		    cdpanel.hwc1_prof.setCValue(true, options.hw_counter);

                    // Also show the overflow value when enabled
		    strval1 = CollectWindow.GetThreshStr(options.hw_counter, options.hw_interval, options);
		    cdpanel.hwc1_val.setCValue(true, strval1);

		    // Without a second counter, the hwc2 fields keep whatever they held before.
		    if (options.hw_counter2 != null) {
			cdpanel.hwc2_prof.setCValue(true, options.hw_counter2);
			strval2 = CollectWindow.GetThreshStr(options.hw_counter2, options.hw_interval2, options);
			cdpanel.hwc2_val.setCValue(true, strval2);
		    }
                } else {
		    // Both counter fields show the primary counter name when hardware profiling is off.
		    cdpanel.hwc1_prof.setCValue(false, options.hw_counter);
		    cdpanel.hwc2_prof.setCValue(false, options.hw_counter);
                }

                // Heap trace
                if (options.heaptrace_mode == 1) {
		    cdpanel.heap_trace.setCValue(true, null);
                } else {
		    cdpanel.heap_trace.setCValue(false, null);
                }

                // MPI trace
                if (options.mpitrace_mode == 1) {
		    cdpanel.mpi_trace.setCValue(true, null);
		} else {
		    cdpanel.mpi_trace.setCValue(false, null);
                }

                // Sampling
                vsample = options.sample_interval;
                // An interval of 1 is shown as "on".
                if (vsample == 1) {
		    ssample = "on"; // NOI18N
		} else {
		    ssample = new Integer(vsample).toString();
                }
		// Here mode 1 disables the field, the reverse of the other options. sendDbxCmds treats an
		// empty sample value as manual sampling.
		if (options.sample_mode == 1) {
		    cdpanel.sample.setCValue(false, "on"); // NOI18N
		} else {
		    cdpanel.sample.setCValue(true, ssample);
                }

                // Dbxsample
                if (options.dbxsample) {
		    cdpanel.dbxsample.setCValue(true, null);
                } else {
		    cdpanel.dbxsample.setCValue(false, null);
                }

                opts_updated = true;
            }

	    // This panel is not part of opt. update branch above. Always
	    // set its text so that it can track changes in config.
	    cdpanel.work_dir.setValue(config.getRunDir());

            // Experiment directory, name and group file
            if ((!file_updated) && (cfiles != null)) {
                // cfiles needs at least three entries; a null entry leaves its field unchanged.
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

            if (opts_updated && file_updated) {
		ulock.val = 1;
            }
        }
    }

    /**
     * Looks only at the first hw_number entries, matching by counter name. low_res is tested
     * first, so when presets coincide "low" wins. An unknown counter yields "normal". For example,
     * an interval equal to norm_res gives "on", and a non-preset interval of 5 gives "5".
     */
    private static String GetThreshStr(String ctrname, int hw_interval, DbxPerfOptions options) {
	int i;
	String hthresh = "normal"; // NOI18N

	for(i=0; i < options.hw_number; i++) {
	    if (ctrname.equals(options.hw_array[i].name)) {
	    	if(hw_interval == options.hw_array[i].low_res) {
                    hthresh = "low"; // NOI18N
	        } else if(hw_interval == options.hw_array[i].hi_res) {
                    hthresh = "high"; // NOI18N
	        } else if(hw_interval == options.hw_array[i].norm_res) {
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
     * Row 0 of hwlist holds descriptions (tooltips), row 1 holds names, in dbx order. The extra
     * slot in hwArray is never filled. With zero counters, both rows are empty.
     */
    private void buildHwcList(DbxPerfOptions options) {
        int hwNumber = options.hw_number;
        DbxHWCounter[] hwArray = new DbxHWCounter[hwNumber+1];
        String[][] tmparr;
        int i, k;

        if (hwNumber > 0) {
	    for (i = 0; i < hwNumber; i++) {
                hwArray[i] = new DbxHWCounter();
                hwArray[i].name = options.hw_array[i].name;
                hwArray[i].low_res = options.hw_array[i].low_res;
                hwArray[i].norm_res = options.hw_array[i].norm_res;
                hwArray[i].hi_res = options.hw_array[i].hi_res;
                hwArray[i].descr = options.hw_array[i].descr;
            }
        }

        // From hwArray construct an array of list names and tooltips
        tmparr = new String[2][hwNumber];
        for (k = 0; k < hwNumber; k++) {
            tmparr[0][k] = hwArray[k].descr;
            tmparr[1][k] = hwArray[k].name;
        }

        // Once this is set, tooltips become possible
        hwlist = tmparr;
    }

    // Set to nonzero once dbx has reported the collector state
    private class localLock {
        public volatile int val = 0;

        public localLock() {
            super();
        }
    }

    /**
     * Commands are matched by localized button text. Each dbx call is bracketed by procControl so
     * it also works while the process runs.
     */
    public void actionPerformed(final java.awt.event.ActionEvent ev) {
        final String cmd = ev.getActionCommand();

        if (engine == null) {
            return;
        }

        if (cmd.equals(cdpanel.getLocaleStr("OK"))) {
            handle_ok();
        } else if (cmd.equals(cdpanel.getLocaleStr("Pause"))) { // NOI18N
            procControl(true); 
            engine.setPauseCollector(true);
            // Pause and Resume enable each other, so only one of them is ever active.
            buttons[0].setEnabled(false);
            buttons[1].setEnabled(true);
            procControl(false);
        } else if (cmd.equals(cdpanel.getLocaleStr("Resume"))) { // NOI18N
            procControl(true); 
            engine.setPauseCollector(false);
            buttons[0].setEnabled(true);
            buttons[1].setEnabled(false);
            procControl(false);
        } else if (cmd.equals(cdpanel.getLocaleStr("Sample"))) { // NOI18N
            /*
             * Tell dbx to record a manual sample regardless of whether this feature
             * is enabled or disabled. Sample label will say manual.
             */
            procControl(true);
            engine.recordManualSample("manual"); // NOI18N
            procControl(false);
        }
    }

    private void handle_ok() {
	Dbx engine = this.engine;

	// Send collector related commands to dbx
	if (engine != null) {
	    // collector_mode 1: settings may be sent while the process runs
	    if (engine.getState().isRunning() == false || (engine.getState().isRunning() && Dbx.CollectorOpts.collector_mode == 1)) {
		sendDbxCmds(engine);
	    }

	    // Unless collector_mode is 3, enable the collector and the
	    // Stop Collector action.
	    if (Dbx.CollectorOpts.collector_mode != 3) {
		procControl(true); 
		engine.setCollectorEnabled(true, false); 
		SystemAction.get(StopCollector.class).setEnabled(true);
		procControl(false);
	    }
        } else {
	    System.out.println("engine is null");
	}
    }

    private void handle_show() {
        JButton[] jb = new JButton[1];
        JTextArea jt;
        JPanel hwcPanel = new JPanel();

        // The list is fetched only while the process is stopped. Otherwise the last fetched text
        // is shown, which is empty if none was fetched yet.
        if (!engine.getState().isRunning())
            hwstr = engine.getHWCList();
        jt = new JTextArea(hwstr);
        hwcPanel.add(jt);

        jb[0] = new JButton();
        Mnemonics.setLocalizedText(jb[0], cdpanel.getLocaleStr("Close")); // NOI18N
	DialogDescriptor dlg = new DialogDescriptor(hwcPanel, DbxDebugger.getText("HWCLIST"), // NOI18N
	    true, jb, jb[0], DialogDescriptor.DEFAULT_ALIGN,
	    new HelpCtx("Debugging_HWCList"), this); // NOI18N
	Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dlg.setButtonListener(new PanelListener());

	Object obj[] = {jb[0]};
	dlg.setClosingOptions(obj);
        dialog.show();
    }

    /** Show a file browser (where returnpath is placed into provided obj.) */
    private void handle_browse(String cmd) {
        int returnVal;
	CollectPanel.CollectExp text;

        // Set up the file chooser.
        JFileChooser chooser = new JFileChooser();

        // Show hidden files too
        chooser.setFileHidingEnabled(false);
        // Only the experiment directory and group commands open a chooser. Only the directory case
        // is filtered to directories.
        if (cmd.equals(CollectPanel.CSTR_DIR)) {
	    chooser.setFileFilter(new CFilter(this));
	    text = cdpanel.exp_dir;
        } else if (cmd.equals(CollectPanel.CSTR_GROUP)) {
	    text = cdpanel.exp_group;
	} else {
	    return;
	}
	chooser.setDialogTitle(cmd);
	chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
	chooser.setMultiSelectionEnabled(false);
	chooser.setFileSystemView(new UnixFileSystemView(chooser.getFileSystemView()));

        returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Built as parent + "/" + name, e.g. parent /a/b and name c give /a/b/c.
            final String fvalue = new StringBuffer().append(chooser.getSelectedFile().getParent()).append("/").append(chooser.getSelectedFile().getName()).toString(); // NOI18N
            text.setValue(fvalue);
        }
    }

    private static final class CFilter extends FileFilter {
	private final CollectWindow collectWindow;

        private CFilter(CollectWindow collectWindow) {
	    this.collectWindow = collectWindow;
	}

	public String getDescription() {
	    return collectWindow.cdpanel.getLocaleStr("ExperimentFiles");
	}

	/**
	 * Only directories are accepted, so plain files are not listed while choosing an experiment
	 * directory.
	 */
	public boolean accept(final File f) {
	    if (f != null) {
		if (f.isDirectory()) {
		    return true; 
		}
	    }
	    return false;
	}
    }

    public class PanelListener implements java.awt.event.ActionListener {
	/** Invoked when underlying obj is updated */
	public final void actionPerformed(final java.awt.event.ActionEvent ev) {
	    final String cmd = ev.getActionCommand();
	    // "Show" is matched by localized text; the browse commands by fixed constants.
	    if (cmd.equals(cdpanel.getLocaleStr("Show"))) {
		handle_show();
	    } else if (cmd.equals(CollectPanel.CSTR_DIR) || cmd.equals(CollectPanel.CSTR_GROUP)) {
		handle_browse(cmd);
	    }
	}
    }

    /**
     * True only for a non-null, non-empty string.
     */
    private static boolean readVal(String sval) {
        if ((sval != null) && (sval.length() > 0)) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * Send the panel's collector settings to dbx.
     */
    private void sendDbxCmds(final Dbx engine) {
	String aggr_prof2;
	String aggr_prof1;
	String h2val;
	String h1val;
	String ctrname;
	String cval;
	String aval;
	String sval;
	String pval;
	String sdir;

	// An empty experiment directory means the current directory.
	sdir = (cdpanel.exp_dir.getText().equals("")) ? "." : cdpanel.exp_dir.getText(); // NOI18N
	engine.setCollectorStoreLocation(sdir, cdpanel.exp_name.getText());

	// Groupfile
	if (CollectWindow.readVal(cdpanel.exp_group.getText())) {
	    engine.setCollectorGroupFile(cdpanel.exp_group.getText());
	}

	// Experiment limit cannot be empty; report an error instead.
	if (cdpanel.exp_limit.getValue().equals("")) {
	    // An empty limit only reports an error. The remaining settings are still sent.
	    cdpanel.showError(cdpanel.getLocaleStr("Experiment Data Limit cannot be null"));
	} else {
	    engine.setCollectorExpSizeLimit(cdpanel.exp_limit.getValue());
	}

	// Clock-based profiling
	cval = cdpanel.clock_prof.getValue();
	if (CollectWindow.readVal(cval)) {
	    engine.setCollectorProfiling(true);
	    engine.setProfileTimerPeriod(cval);
	} else {
	    engine.setCollectorProfiling(false);
	}

	// Sync trace
	sval = cdpanel.sync_trace.getValue();
	if (CollectWindow.readVal(sval)) {
	    engine.setSyncTrace(true);
	    engine.setSynctraceThreshold(sval);
	} else {
	    engine.setSyncTrace(false);
	}

	// Hardware counters
	h1val = cdpanel.hwc1_prof.getValue();
	h2val = cdpanel.hwc2_prof.getValue();
	// The second counter is used only when the first is set. Commas become spaces, and "+" marks
	// dataspace profiling. For example, first "A,hi" with dataspace on and second "B" give "+A hi
	// B".
	if (CollectWindow.readVal(h1val)) {
	    engine.setHardwareProfiling(true);

	    // Prefix the counter with "+" when dataspace profiling is "on"
	    aggr_prof1 =
	        (cdpanel.dspace_hwc1.getValue() != null && cdpanel.dspace_hwc1.getValue().equals("on")) ?
		"+" : ""; // NOI18N
	    
	    h1val = new StringBuffer().append(aggr_prof1).append(h1val).toString();
	    ctrname = h1val.replaceAll(",", " "); // NOI18N

	    // Secondary counter
	    if (CollectWindow.readVal(h2val)) {
		// Prefix the counter with "+" when dataspace profiling is "on"
		aggr_prof2 =
		    (cdpanel.dspace_hwc2.getValue() != null && cdpanel.dspace_hwc2.getValue().equals("on")) ?
		    "+" : ""; // NOI18N

		h2val = new StringBuffer().append(aggr_prof2).append(h2val).toString();
		ctrname = new StringBuffer().append(ctrname).append(" ").append(h2val.replaceAll(",", " ")).toString(); // NOI18N
	    }
	    engine.setHardwareCounter(ctrname);
	} else {
	    engine.setHardwareProfiling(false);
	}

	// Heap trace
	engine.toggleHeapTrace(CollectWindow.readVal(cdpanel.heap_trace.getValue()));

	// MPI trace
	engine.toggleMpiTrace(CollectWindow.readVal(cdpanel.mpi_trace.getValue()));

	// Sampling
	pval = cdpanel.sample.getValue();
	// A non-empty period selects periodic sampling. An empty one selects manual sampling with the
	// period "off".
	if (CollectWindow.readVal(pval)) {
	    engine.setManualSampling(false);
	    engine.setSamplePeriod(pval);
	} else {
	    engine.setManualSampling(true);
	    engine.setSamplePeriod("off");
	}

	// DBX sampling
	engine.setdbxsampleToggle(CollectWindow.readVal(cdpanel.dbxsample.getValue()));

	// Archive executables and shared objects into the experiment
	aval = cdpanel.arch_exp.getValue();
	engine.setArchiveExp(aval);
    }


    /*
     * CollectPanel is a GUI factory for our individual needs
     */
    static final class ColPanel extends CollectPanel {
	private final CollectWindow collectWindow;

	public ColPanel(CollectWindow collectWindow, String[][] hwlist, ActionListener alisten) {
	    super(true /* profiling */, hwlist, alisten);
	    this.collectWindow = collectWindow;
	}
	
	// Localization
	public String getLocaleStr(String key) {
	    String tmp;
	    String label = key;
	    // Dbx text doesn't need these.
	    label = label.replaceAll(" ", ""); // NOI18N
	    label = label.replaceAll(":", ""); // NOI18N
	    label = label.replaceAll("/", ""); // NOI18N

	    tmp = DbxDebugger.getText(new StringBuffer().append("Collector_").append(label).toString()); // NOI18N
	    return tmp;
        }
	/**
	 * The mnemonic is the first character of the text looked up for key.
	 */
	public char getLocaleStr(char c, String key) {
	    return DbxDebugger.getText(key).charAt(0);
	}

	/**
	 * Always returns "test.1.er", whatever name is passed.
	 */
	public final String CGetExpName(String name) {
	    String name2;

	    // Fixed experiment name
	    name2 = "test" + "." + "1" + ".er"; // NOI18N

	    return name2;
	}
	
	public final String CGetCurDir() {
	    return CollectWindow.config.getRunDir();
	}

	public final String[][] getHwCounters() {
	    return collectWindow.hwlist;
	}

	public final ImageIcon get_brwsicon() {
	    ImageIcon brwsIcon = null;
	    return brwsIcon;
        }

        /**
         * Posted to the event thread, so this returns before the dialog appears. The dialog is
         * disposed once showDialog returns.
         */
        public final void showError(final String msg) {
	    SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
			final ErrorMsgDialog emd = new ErrorMsgDialog(ColPanel.this, msg);
			emd.setTitle(ColPanel.this.getLocaleStr("ERROR") + " " + ColPanel.this.CTITLE); // NOI18N
                        emd.showDialog();
			emd.dispose();
                    }
                }
	    );
        }

	public final String getenv(String name) {
	    return IpeUtils.getenv(name);
	}

	/**
	 * Fixed answers: no target type, no output pane, and no title updates.
	 */
	public final int getTargetType(String path) {
	    return -1;
	}
	public final Component getOutputPane() {
	    return null;
	}
	public final void updateTitle(String target) {
	    return;
	}
    }
}
