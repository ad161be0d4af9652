package com.sun.tools.swdev.sunstudio.execution;

import com.sun.tools.swdev.common.base.UnixChildProcess;
import com.sun.tools.swdev.common.base.UnixProcessFactory;
import com.sun.tools.swdev.common.base.UnixPty;
import com.sun.tools.swdev.common.text.UnixTerm;

import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

import org.netbeans.core.execution.ExecutionSettings;
import org.netbeans.core.output.OutputSettings;
import org.netbeans.lib.terminalemulator.Term;
import org.openide.ErrorManager;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/**
 * A class providing a terminal emulation of a process
 */
public class TerminalProcess {
    // maps each Program I/O tab to the process last started in it
    private static Hashtable piotabProcMap = new Hashtable();
    
    // data members
    private String executable = null;
    private String[] args = null;
    private String dirName = null;
    private String baseName = null;

    public TerminalProcess(String executable, String[] args, String dirName, String baseName) {
        this.executable = executable;
        this.args = args;
        this.dirName = dirName;
        this.baseName = baseName;
    }

    /**
     * Opens a pty, shows it in a Program I/O tab and spawns the executable on it. Returns null if
     * pty setup or spawn fails.
     */
    public UnixChildProcess terminalProcess() {
        UnixPty pioPty = new UnixPty();
        // Packet mode lets the pty report flow-control state to the terminal instead of passing it
        // as data.
        pioPty.setPacketMode(true); 	// pty>term flow control

        try {
            pioPty.setup();
        } catch (IOException e) {
            ErrorManager.getDefault().annotate(e, "PioPtyFail");
            ErrorManager.getDefault().notify(e);
            return null;
        }

        UnixTerm pioTerm = new UnixTerm(pioPty);
        setupTerm(pioTerm);
	OutputStream pin = pioPty.getOutputStream();
	InputStream pout = pioPty.getInputStream();
        pioTerm.connect(pin, pout, null);

        // fetching the tab name from the bundle
        ResourceBundle bundle = NbBundle.getBundle(
                (processNodeClass == null) ? (processNodeClass = loadClass("org.netbeans.core.execution.ProcessNode")) : processNodeClass);
        // The tab name comes only from baseName, so runs with the same baseName compete for the
        // same tab.
        String tabname = MessageFormat.format(bundle.getString("CTL_ProgramIO"), new Object[] {baseName});


	// attach component to one of the views

 	Object obj =
            Lookup.getDefault().lookupItem(new Lookup.Template(
		(executionSettingsClass == null) ? (executionSettingsClass = loadClass("org.netbeans.core.execution.ExecutionSettings")) : executionSettingsClass));
        ExecutionSettings executionSettings = null;
        if (obj != null) {
            // With no ExecutionSettings registered, executionSettings stays null and any reusable
            // tab found below is reused.
            executionSettings = (ExecutionSettings)((Lookup.Item)obj).getInstance();
        }
	ProgramIOWindow pioTab = null;

// we always use ProgramIOWindow for this process.
// if a tab with an identical name holds a finished process, that ProgramIOWindow
//     is used again and a new tab is not opened.
//     unless the tab handling option is 2 (or no settings are found) the process is always started in a new tab

	synchronized (piotabProcMap) {
// find tab with the same name and if the process is dead, use it

	    Workspace workspace = WindowManager.getDefault().getCurrentWorkspace();
	    // Without an "output" mode nothing can be reused, so a new tab is always created.
	    Mode mode = workspace.findMode("output"); // NOI18N
	    if (mode != null) {
		TopComponent[] topComponents = mode.getTopComponents();
		// drop entries for tabs that are no longer shown and whose process has exited
		List open = Arrays.asList(topComponents);
		for (Iterator it = piotabProcMap.keySet().iterator(); it.hasNext(); ) {
		    Object t = it.next();
		    if (!open.contains(t) && !((UnixChildProcess) piotabProcMap.get(t)).isAlive()) {
			it.remove();
		    }
		}
		for (int i = 0; i < topComponents.length; i++) {
		    if (topComponents[i].getName().equals(tabname) && topComponents[i] instanceof ProgramIOWindow) {
			ProgramIOWindow pTab = (ProgramIOWindow) topComponents[i];
			// Only tabs whose recorded process has exited are reused. A tab with no recorded
			// process, or one still running, is skipped.
			Object o = piotabProcMap.get(pTab);
			if (o != null) {
			    UnixChildProcess p = (UnixChildProcess) o;
			    if (!p.isAlive()) {
				pioTab = pTab;
				break;
			    }
			}
		    }
		}
	    }


	    
	    // A new tab is made unless a reusable tab was found and either the tab handling option is
	    // 2 or there are no settings.
	    if (pioTab == null || (executionSettings != null && executionSettings.getTabHandler() != 2)) {
		 pioTab = new ProgramIOWindow(pioTerm, tabname);
            } else {
		// The reused tab drops its old terminal and shows the new pty.
		pioTab.setTerm(pioTerm);
            }
	    pioTab.setTabVisible(true);
	}


        UnixProcessFactory factory = new UnixProcessFactory(executable);
        // A null or empty args leaves the factory's default argv.
        if(args != null && args.length > 0) {
            factory.setArgv(args);
        }
        factory.setDirectory(dirName);
        // TERM must match the emulation set in setupTerm ("dtterm") so the child's output is
        // rendered correctly.
        factory.env().setValueOf("TERM", pioTerm.getEmulation()); // NOI18N

        UnixChildProcess proc = null;
        try {
            proc = factory.spawn(pioPty);
            // Recording the process here is what lets a later run with the same tab name reuse
            // this tab once the process exits.
            piotabProcMap.put(pioTab, proc);
            return proc;
	} catch (Exception x) {
	    ErrorManager.getDefault().notify(x);
        }
        return null;
    }

    private void addKey(HashSet ksset, int key) {
	ksset.add(KeyStroke.getKeyStroke(key, 0));
	ksset.add(KeyStroke.getKeyStroke(key, InputEvent.SHIFT_MASK));
	ksset.add(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK));
	ksset.add(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
	ksset.add(KeyStroke.getKeyStroke(key, InputEvent.ALT_MASK));
	ksset.add(KeyStroke.getKeyStroke(key, InputEvent.ALT_MASK | InputEvent.SHIFT_MASK));
	ksset.add(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
	ksset.add(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK | InputEvent.ALT_MASK | InputEvent.SHIFT_MASK));
	ksset.add(KeyStroke.getKeyStroke(key, InputEvent.SHIFT_MASK));
	ksset.add(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK));
    }


    private void setupTerm(Term t) {
	t.setAutoCopy(false);		// not needed if scrollbar
	t.setHorizontallyScrollable(true);
	// Starts at 7 rows by 80 columns.
	t.setRowsColumns(7, 80);
	t.setEmulation("dtterm");
	t.setClickToType(false);

	HashSet ksset = t.getKeyStrokeSet();
 	// rebind all function keys with their modifier combinations
 	addKey(ksset, KeyEvent.VK_F1);
 	addKey(ksset, KeyEvent.VK_F2);
 	addKey(ksset, KeyEvent.VK_F3);
 	addKey(ksset, KeyEvent.VK_F4);
 	addKey(ksset, KeyEvent.VK_F5);
 	addKey(ksset, KeyEvent.VK_F6);
 	addKey(ksset, KeyEvent.VK_F7);
 	addKey(ksset, KeyEvent.VK_F8);
	addKey(ksset, KeyEvent.VK_F9);
 	addKey(ksset, KeyEvent.VK_F10);
 	addKey(ksset, KeyEvent.VK_F11);
 	addKey(ksset, KeyEvent.VK_F12);
	applyTermSettings(t, null);
    }


    /** Applies the settings to a terminal.
     * @param t the terminal to use
     * @param os outputSettings to use; if null then the default instance is used
     */
    private void applyTermSettings(Term t, OutputSettings os) {
        // A null terminal is ignored.
        if (t == null) {
            return;
        }
	if (os == null)
	    os = (OutputSettings) OutputSettings.findObject(
		(outputSettingsClass == null) ? (outputSettingsClass = loadClass("org.netbeans.core.output.OutputSettings")) : outputSettingsClass, true);
	Font font = t.getFont();
	// The font is replaced only when it is missing, not plain, or the wrong size. The family is
	// not checked.
	if (font == null || !font.isPlain() || font.getSize() != os.getFontSize()) {
	    Font nf = new Font("monospaced", Font.PLAIN, os.getFontSize());
	    t.setFont(nf);
	}
	t.setForeground(os.getBaseForeground());
	t.setBackground(os.getBaseBackground());
	t.setActiveColor(os.getJumpCursorBackground());
	t.setHistorySize(os.getHistorySize());
	t.setTabSize(os.getTabSize());
    }

    /**
     * Classes are loaded on first use and cached.
     */
    static Class processNodeClass;
    static Class executionSettingsClass;
    static Class outputSettingsClass;
    
    /**
     * A missing class surfaces as NoClassDefFoundError, which the catch (Exception) blocks above
     * do not catch.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
