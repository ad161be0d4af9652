/*
 * Holds one debug configuration for a program, meaning its name, run directory, arguments and
 * redirection, environment, path maps, signal overrides, exception intercepts, breakpoints and
 * option flags, and saves it to and restores it from an XML file under DbxGui/DbxDebugConfigs in
 * the default file system. Most setters set needSave and fire an event through pcs, and save()
 * writes only while needSave is set. toXMLString builds the document that readConfig parses back
 * through a ConfigReader, after which needSave is cleared. File names come from mangleName, which
 * packs the configuration name and the executable path into one escaped string that demangleName
 * splits again. The folder is kept in most-recent-first order by setMostRecent, and purgeConfigs
 * keeps only the first ten entries.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;
import com.sun.tools.swdev.glue.dbx.GPDbxPathMap;
import com.sun.tools.swdev.glue.dbx.GPDbxSignalInfo;
import com.sun.tools.swdev.glue.dbx.GPDbxSignalInfoInit;

import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.netbeans.modules.cpp.utils.CppUtils;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.XMLDataObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;

public final class RunConfig implements PropertyChangeListener {

/**
 * Also part of the saved file name through mangleName; a null name stops save() from writing.
 */
private String name; // User-supplied version of program name
private static int nextSerialNumber = 0;
/**
 * Each constructed instance takes the next value of the static counter, starting at 0.
 */
private int serialNumber;
transient DataObject dao;	// this is the executable object
DbxDebugProgram program = null;
/**
 * Package-private so ConfigReader can assign it directly, which skips setRunDir's event and its
 * needSave update.
 */
String rundir = null;

/**
 * Appended after the arguments by updateFlattenedArgs; it is not saved separately.
 */
private String redirection = null;
private String[] args = null;
/**
 * The single command line that is actually saved, as the runargs element; args and redirection
 * only feed it.
 */
private String argsUnparsed = null;
private String[] envvars = null;
private GPDbxPathMap[] pathmap = null;

public CollectWindow windowCol = null; 

// Whether the configuration must be written when save() is called
private boolean needSave = true;

// Properties
public static final String
	PROP_RUNARGS_CHANGED = "runargs-ch",
	PROP_RUNDIR_CHANGED = "rundir-ch",
	PROP_ENVVARS_CHANGED = "envvars-ch",
	PROP_PATHMAP_CHANGED = "pathmap-ch",
	PROP_SIGNAL_CHANGED = "signal-ch",
	PROP_SIGNALS_CHANGED = "signals-ch",
	PROP_OPTION_CHANGED = "option-ch",
	PROP_INTERCEPTLIST_CHANGED = "intrcpt-ch",
	PROP_INTERCEPTEXLIST_CHANGED = "exintrcpt-ch";

/**
 * The isDefault* methods compare against these initial values, and toXMLString writes only the
 * options that differ from them.
 */
private boolean quickMode = false;
private boolean exclusiveAttach = true;
private boolean tradeOffSpeedForResources = false;
private boolean allowBreakDuringStep = false;
private boolean showFirstSourceFunc = true;
private boolean executeDestructors = true;
private boolean checkFortranSubscripts = true;
private boolean inheritBreakpoints = false;
private String stepGranularity = "statement";
private String language = "autodetect";
private String forkfollow = "parent";

/**
 * interceptUnhandled and interceptUnexpected are only changed together with this list, through
 * setInterceptList.
 */
private String[] interceptList = null;
private boolean interceptUnhandled = true;
private boolean interceptUnexpected = true;
private String[] interceptExceptList = null;

private transient PropertyChangeSupport
	pcs = new PropertyChangeSupport(this);

/**
 * Breakpoint strings read from a file; ConfigReader fills the list directly and toXMLString writes
 * it back unchanged.
 */
ArrayList pendingBreakpoints = null;
private int numHandlers = 0;
/**
 * Only the first numHandlers entries are read when breakpoints are written.
 */
private IpeHandler[] handlers = null;

/**
 * Indexed by signal number minus one, as setSignalState's signals[s.signo - 1] shows.
 */
private GPDbxSignalInfoInit[] signals = null;
ArrayList signalOverrides = null; // Only GPDbxSignalInfo elements about overridden signals


/**
 * Written into the DOCTYPE of every saved file; readConfig's entity resolver returns an empty
 * stream, so this resource is not read while parsing.
 */
protected static final String CONFIGURATION_DTD_WEB = "nbres:/com/sun/tools/debugger/dbxgui/resources/debugconfiguration-1_0.dtd"; // NOI18N
protected static final String CONFIGURATION_DTD_PUBLIC_ID = "-//SolarisNativeSupport//DTD debugconfiguration 1.0//EN"; // NOI18N
protected static final String EXT_XML = "xml"; // NOI18N

/**
 * Shared with ConfigReader through a static import, so the names written and the names matched on
 * reading always agree.
 */
static final String
	TAG_CONFIGURATION		= "DebugConfiguration",	// NOI18N
	ATTR_CONFIGURATION_NAME = "name",		// NOI18N
	ATTR_CONFIGURATION_EXECUTABLE = "executable", // NOI18N
	ATTR_CONFIGURATION_RUNDIR = "rundir",	// NOI18N

	TAG_ARGUMENTS		= "arguments",	// NOI18N
	TAG_ARG			= "arg",	// NOI18N
	ATTR_ARG_VALUE	= "value",	// NOI18N

	TAG_RUNARGS		= "runargs",	// NOI18N

	TAG_ENVIRONMENT	= "environment",// NOI18N
	TAG_VAR		= "var",	// NOI18N
	ATTR_VAR_VALUE	= "value",	// NOI18N

	TAG_SIGNALS	= "signals",		// NOI18N
	TAG_SIGNAL	= "signal",		// NOI18N
	ATTR_SIGNAL_NUMBER = "number",		// NOI18N
	ATTR_SIGNAL_DO = "do",			// NOI18N

	TAG_BREAKPOINTS	= "breakpoints",	// NOI18N
	TAG_BREAKPOINT	= "breakpoint",		// NOI18N
	ATTR_BREAKPOINT_DBX = "dbx",		// NOI18N
	
	TAG_PATHMAP = "pathmap",		// NOI18N
	TAG_PATHPREFIX = "pathprefix",		// NOI18N
	ATTR_PATHPREFIX_REPLACE = "replace",	// NOI18N
	ATTR_PATHPREFIX_WITH = "with",		// NOI18N

	TAG_OPTIONS	= "options",		// NOI18N
	TAG_OPTION	= "option",		// NOI18N
	ATTR_OPTION_NAME = "name",		// NOI18N
	ATTR_OPTION_VALUE = "value",		// NOI18N

	TAG_EXCEPTIONS	= "exceptions",	// NOI18N
	ATTR_EXCEPTIONS_UNHANDLED	= "unhandled",	// NOI18N
	ATTR_EXCEPTIONS_UNEXPECTED	= "unexpected", // NOI18N
	TAG_INTERCEPT	= "intercept",		// NOI18N
	ATTR_INTERCEPT_TYPENAME = "typename",	// NOI18N
	TAG_IGNORE	= "ignore",		// NOI18N
	ATTR_IGNORE_TYPENAME = "typename",	// NOI18N

	OPTION_ON	= "on",		// NOI18N
	OPTION_OFF = "off",		// NOI18N
	OPTION_QUICKMODE = "run_quick",			// NOI18N
	OPTION_EXCLATTACH = "proc_exclusive_attach",	// NOI18N
	OPTION_TRADEOFFSPEEDFORRESOURCES = "mt_scalable",	// NOI18N
	OPTION_BREAKDURINGSTEP = "step_events",		// NOI18N
        OPTION_FINDSOURCE = "stack_find_source",	// NOI18N
        OPTION_STACKDESTRUCTORS = "pop_auto_destruct",	// NOI18N
	OPTION_FSUBSCRIPTS = "array_bounds_check",	// NOI18N
	OPTION_INHERITBREAKPOINTS = "follow_fork_inherit",	// NOI18N
	OPTION_STEPGRANULARITY = "step_granularity",		// NOI18N
	OPTION_LANGUAGE = "language_mode",			// NOI18N
	OPTION_FORKFOLLOW = "follow_fork_mode";			// NOI18N

/**
 * Nothing is saved until save() is called, and needSave starts true, so the first save writes the
 * file.
 */
public RunConfig(String name, DataObject dao, DbxDebugProgram program) {
	this.name = name;
	this.dao = dao;
	this.program = program;
	serialNumber = nextSerialNumber++;
}

/**
 * Prints the current stack to standard error, then clears only these three fields; every other
 * setting stays until the following readConfig overwrites it.
 */
public void init() {
	Thread.dumpStack();
    dao = null;
    program = null;
	name = null;
}

/**
 * readConfig clears needSave on success, so a freshly loaded configuration is not written again
 * until something changes.
 */
public RunConfig(XMLDataObject xml) throws IOException {
	this(null, null, null); // chain
	readConfig(xml);
}

public String getName() { return name; }

/**
 * Surrounding whitespace is trimmed, and a blank name falls back to the executable name, or to a
 * fixed placeholder when that is null.
 */
public void setName(String newName) {
	newName = newName.trim();
	if (newName.length() == 0) {
		newName = program.getExecutableName();
		if (newName == null) newName = "<placeholder-name>"; // NOI18N
	}
	String oldName = name;
	name = newName;
	needSave = true;

	// When actually renaming, delete the configuration saved under the old name.
    if (!name.equals(oldName) && program != null && program.getExecutableName() != null) {
        // For example, renaming "a" to "b" for /x/prog deletes the file named mangleName("a",
        // "/x/prog"); the new name is written only on the next save.
        deleteConfig(oldName, program.getExecutableName());
    }
}

public DbxDebugProgram getProgram() { return program; }
public void setProgram(DbxDebugProgram p) { program = p; }
public void OLD_setSession(DbxDebugSession newSession) { }

public String getRunDir() { return rundir; }
public void setRunDir(String newdir) {
	// A null directory falls back to the directory of the executable.
	if (newdir == null && program != null) {
		// Default to the directory of the executable.
		String exename = program.getExecutableName();
		if (exename != null) {
			newdir = IpeUtils.getDirName(exename);
		}
	}
	// Null-safe equality: setting the same directory again fires no event and leaves needSave
	// untouched.
	if (rundir == null ? rundir == newdir : rundir.equals(newdir)) return;
	rundir = newdir;
	// Listeners receive the whole config as the new value, not the directory.
	pcs.firePropertyChange(PROP_RUNDIR_CHANGED, null, this);
	needSave = true;
}

public void OLD_setArgs(String[] newargs) {
	args = newargs;
	updateFlattenedArgs();
	needSave = true;
}

/**
 * Has the same effect as OLD_setArgs.
 */
public void setArgsOnly(String[] newargs) {
	args = newargs;
	updateFlattenedArgs();
	needSave = true;
}

/**
 * Rebuilds argsUnparsed from args plus redirection: empty arguments become "", others go through
 * IpeUtils.quoteIfNecessary, and null entries are skipped. For example args {"x", ""} with
 * redirection "< in" gives x "" < in.
 */
private void updateFlattenedArgs() {
	StringBuffer sb = new StringBuffer();
	if (args != null && args.length > 0) {
		for (int i = 0; i < args.length; i++) {
		    if (args[i] != null) {
			    if (i > 0) sb.append(' '); // NOI18N
			    if (args[i].length() == 0) {
				    sb.append('"'); // NOI18N
				    sb.append('"'); // NOI18N
			    } else
				    sb.append(IpeUtils.quoteIfNecessary(args[i]));
			}
		}
		// Separates the arguments from a following redirection; when there is none,
		// setUnparsedArgs trims this space away.
		sb.append(' '); // NOI18N
	}
	if (redirection != null) {
		sb.append(redirection);
	}
	setUnparsedArgs(sb.toString());
}

public String getUnparsedArgs() { return argsUnparsed; }

public void setUnparsedArgs(String newargs) {
	// The comparison is made before trimming, so " x" against a stored "x" counts as a change and
	// fires.
	if (argsUnparsed == null ? argsUnparsed == newargs :
	    argsUnparsed.equals(newargs)) {
		return;
	}
	argsUnparsed = newargs.trim();
	pcs.firePropertyChange(PROP_RUNARGS_CHANGED, null, this);
	needSave = true;
}

public String getRedirection() { return redirection; }

/**
 * Builds the shell-style redirection text; for example infile "in", outfile "out" and append true
 * give "< in >> out". Empty or null names are omitted, so both empty gives "".
 */
public void setRedirection(String infile, String outfile, boolean append) {
	StringBuffer sb = new StringBuffer();
	boolean in = infile != null && infile.length() != 0;
	if (in) {
		sb.append("< "); // NOI18N
		sb.append(infile);
	}
	if (outfile != null && outfile.length() != 0) {
		if (in) sb.append(" "); // NOI18N
		if (append) sb.append(">> "); // NOI18N
		else sb.append("> "); // NOI18N
		sb.append(outfile);
	}
	redirection = sb.toString();
	updateFlattenedArgs();
	needSave = true;
}

private String onoff(boolean on) { return on?OPTION_ON:OPTION_OFF; }

public void setQuickMode(boolean v) {
	quickMode = v;
	// Option events carry the option name as the old value and "on" or "off" as the new value; the
	// two never match, so PropertyChangeSupport always delivers them.
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_QUICKMODE, onoff(v));
	needSave = true;
}

public boolean getQuickMode() { return quickMode; }
public boolean isDefaultQuickMode() { return !quickMode; }

public void setExclusiveAttach(boolean v) {
	exclusiveAttach = v;
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_EXCLATTACH, onoff(v));
	needSave = true;
}

public boolean getExclusiveAttach() { return exclusiveAttach; }
/**
 * For options whose initial value is true, "default" means the field is true, so the field itself
 * is returned.
 */
public boolean isDefaultExclusiveAttach() { return exclusiveAttach; }

public void setTradeOffSpeedForResources(boolean v) {
	tradeOffSpeedForResources = v;
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_TRADEOFFSPEEDFORRESOURCES,
		onoff(v));
	needSave = true;
}

public boolean getTradeOffSpeedForResources() {
	return tradeOffSpeedForResources;
}

public boolean isDefaultTradeOffSpeedForResources() {
	return !tradeOffSpeedForResources;
}

public void setAllowBreakDuringStep(boolean v) {
	allowBreakDuringStep = v;
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_BREAKDURINGSTEP, onoff(v));
	needSave = true;
}

public boolean getAllowBreakDuringStep() { return allowBreakDuringStep; }
public boolean isDefaultAllowBreakDuringStep() { return !allowBreakDuringStep; }

public void setShowFirstSourceFunc(boolean v) {
	showFirstSourceFunc = v;
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_FINDSOURCE, onoff(v));
	needSave = true;
}

public boolean getShowFirstSourceFunc() { return showFirstSourceFunc; }
public boolean isDefaultShowFirstSourceFunc() { return showFirstSourceFunc; }

public void setExecuteDestructors(boolean v) {
	executeDestructors = v;
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_STACKDESTRUCTORS, onoff(v));
	needSave = true;
}

public boolean getExecuteDestructors() { return executeDestructors; }
public boolean isDefaultExecuteDestructors() { return executeDestructors; }

public void setCheckFortranSubscripts(boolean v) {
	checkFortranSubscripts = v;
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_FSUBSCRIPTS, onoff(v));
	needSave = true;
}

public boolean getCheckFortranSubscripts() { return checkFortranSubscripts; }

public boolean isDefaultCheckFortranSubscripts() {
	return checkFortranSubscripts;
}

public void setInheritBreakpoints(boolean v) {
	inheritBreakpoints = v;
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_INHERITBREAKPOINTS, onoff(v));
	needSave = true;
}

public boolean getInheritBreakpoints() { return inheritBreakpoints; }
public boolean isDefaultInheritBreakpoints() { return !inheritBreakpoints; }

public void setStepGranularity(String v) {
	stepGranularity = v;
	// String options report the raw value as the event's new value.
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_STEPGRANULARITY, v);
	needSave = true;
}

public String getStepGranularity() { return stepGranularity; }

public boolean isDefaultStepGranularity() {
	// Compared against the initial value of the field, so toXMLString omits the option while it is
	// "statement".
	return stepGranularity.equals("statement");
}

public void setLanguage(String v) {
	language = v;
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_LANGUAGE, v);
	needSave = true;
}

public String getLanguage() { return language; }

public boolean isDefaultLanguage() {
	return language.equals("autodetect");
}

public void setForkfollow(String v) {
	forkfollow = v;
	pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_FORKFOLLOW, v);
	needSave = true;
}

public String getForkfollow() { return forkfollow; }

public boolean isDefaultForkfollow() {
	return forkfollow.equals("parent");
}

public String[] getEnvVars() {
	return envvars;
}

/**
 * Always fires and marks the config dirty, even when the same array is set again.
 */
public void setEnvVars(String[] newvars) {
	envvars = newvars;
	pcs.firePropertyChange(PROP_ENVVARS_CHANGED, null, this);
	needSave = true;
}

public GPDbxPathMap[] getPathmap() {
	return pathmap;
}

/**
 * The new map is stored at once, but the event and needSave happen only when it differs by
 * identity and by content; entries are compared pairwise by from with equals and by to with
 * IpeUtils.sameString. For example, replacing [/a→/b] with a new array [/a→/b] fires nothing,
 * while [/a→/c] fires.
 */
public void setPathmap(GPDbxPathMap[] newmap) {
	GPDbxPathMap[] old = pathmap;
	pathmap = newmap;
	if (old == newmap) return;
	if (old != null && newmap != null && old.length ==  newmap.length) {
		// Check if they're different
		int i;
		for (i = 0; i < old.length; i++) {
			if (!newmap[i].from.equals(old[i].from))
				break;
			if (!IpeUtils.sameString(newmap[i].to, old[i].to))
				break;
		}
		if (i == old.length) return;
	}
	pcs.firePropertyChange(PROP_PATHMAP_CHANGED, old, pathmap);
	needSave = true;
}

public String[] getInterceptList() { return interceptList; }

/**
 * The two flags are stored with the list and reach the writer only from here, which is why
 * ConfigReader calls this even for an empty intercept list.
 */
public void setInterceptList(String[] typenames, boolean unhandled, boolean unexpected) {
	String[] old = interceptList;
	interceptList = typenames;
	interceptUnhandled = unhandled;
	interceptUnexpected = unexpected;
	// Skipped by PropertyChangeSupport only when the very same array is set again.
	pcs.firePropertyChange(PROP_INTERCEPTLIST_CHANGED, old, interceptList);
	needSave = true;
}

public boolean isInterceptUnhandled() {
    return interceptUnhandled;
}

public boolean isInterceptExpected() {
    return interceptUnexpected;
}

public String[] getInterceptExceptList() { return interceptExceptList; }

public void setInterceptExceptList(String[] typenames) {
	String[] old = interceptExceptList;
	interceptExceptList = typenames;
	pcs.firePropertyChange(PROP_INTERCEPTEXLIST_CHANGED, old, interceptExceptList);
	needSave = true;
}

public void addPropertyChangeListener(PropertyChangeListener l) {
	pcs.addPropertyChangeListener(l);
}

public void removePropertyChangeListener(PropertyChangeListener l) {
	pcs.removePropertyChangeListener(l);
}

public Object clone() throws CloneNotSupportedException {
	return super.clone();
}


// IpeHandler code

public void handlerListUpdated(int numHandlers, IpeHandler[] handlers) {
	this.numHandlers = numHandlers;
	this.handlers = handlers;
	needSave = true;
}

public ArrayList getPendingBreakpoints() {
	return pendingBreakpoints;
}

public void clearPendingBreakpoints() {
	pendingBreakpoints = null;
}


// Signal handling code
public ArrayList getSignalOverrides() {
	return signalOverrides;
}


/**
 * If an override for the same signal exists with the same caught value, it returns without an
 * event. If the value differs, it is updated and removed once it matches the signal's default. For
 * example, signal 2 caught by default with an override caught=false, called with caught=true,
 * drops the override. If no override exists, s itself is added.
 */
public void setSignalState(GPDbxSignalInfo s) {
	if (signalOverrides == null) signalOverrides = new ArrayList();
	int n = signalOverrides.size(), i;
	for (i = 0; i < n; i++) {
		GPDbxSignalInfo dsi = (GPDbxSignalInfo) signalOverrides.get(i);
		if (dsi.signo != s.signo) continue;
		if (s.caught == dsi.caught) return;
		dsi.caught = s.caught;
		if (signals != null &&
		    s.caught == signals[s.signo - 1].caught_by_default) {
			signalOverrides.remove(dsi);
		}
		break;
	}
	// i reaches n only when the loop finished without finding the signal, since every match either
	// returns or breaks.
	if (i == n) {
		signalOverrides.add(s);
	}
	
	// we sort of have to update this right away
	if (signals != null && signals.length >= s.signo) {
		// Keeps the full signal table in step with the override list.
		signals[s.signo - 1].caught = s.caught;
	}

	
	pcs.firePropertyChange(PROP_SIGNAL_CHANGED,
		new Integer(s.signo), new Boolean(!s.caught));
	needSave = true;
}

public GPDbxSignalInfoInit[] getSignals() {
	return signals;
}

/**
 * First fires a per-signal event for each entry whose caught value differs from the current table
 * at the same index, then rebuilds signalOverrides from the entries whose caught differs from
 * caught_by_default, replacing any overrides read from a file.
 */
public void setSignals(GPDbxSignalInfoInit[] s) {
	if (signals != null && s != null) {
		int n = s.length;
		for (int i = 0; i < n; i++) {
			if (s[i] != null && s[i].caught != signals[i].caught) {
				pcs.firePropertyChange(PROP_SIGNAL_CHANGED,
					new Integer(s[i].signo), new Boolean(!s[i].caught));
			}
		}
	}
	// The list stays null when no entry differs from its default, so toXMLString writes no signals
	// element.
	signalOverrides = null;
	int n = 0;
	if (s != null) n = s.length;
	for (int i = 0; i < n; i++) {
		if (s[i] == null) continue;
		if (s[i].caught != s[i].caught_by_default) {
			GPDbxSignalInfo dsi = new GPDbxSignalInfo();
			dsi.signo = s[i].signo;
			dsi.caught = s[i].caught;
			if (signalOverrides == null) signalOverrides = new ArrayList();
			signalOverrides.add(dsi);
		}
	}
	signals = s;
	// PropertyChangeSupport delivers events whose old and new values are both null, so this always
	// notifies listeners.
	pcs.firePropertyChange(PROP_SIGNALS_CHANGED, null, null);
	needSave = true;
}

/**
 * Copies the list itself but shares its elements; neither an event nor needSave is triggered.
 */
public void setSignalOverrides(ArrayList newSignalOverrides) {
	if (newSignalOverrides == null) {
		signalOverrides = null;
		return;
	}

	signalOverrides = new ArrayList();
	for (int sx = 0; sx < newSignalOverrides.size(); sx++) {
		GPDbxSignalInfo dsi = (GPDbxSignalInfo)newSignalOverrides.get(sx);
		signalOverrides.add (dsi);
	}
}


// Code to save and restore configurations

public void save() {
	// Saving is skipped when the executable path does not start with the path separator, when its
	// base name is "-", or when there is no name; each of these also clears needSave.
	String exename = program.getExecutableName();
	String exeBase = program.getExecutableBaseName();
	String why = "configuration unchanged"; // NOI18N
	if (exename.charAt(0) != File.separatorChar) {
		ErrorManager.getDefault().log("not saving configuration for " + exename); // NOI18N
		Toolkit.getDefaultToolkit().beep();
		needSave = false;
		why = "non-absolute program name"; // NOI18N
	}
	// Do not save configs for "-"
	else if (exeBase.equals("-")) // NOI18N
	{
	   needSave = false;
	   why = "- program name"; // NOI18N
	}
	if (name == null) {
		ErrorManager.getDefault().log("Couldn't save configuration - no name!");  // NOI18N
		Toolkit.getDefaultToolkit().beep();
		why = "no name"; // NOI18N
		needSave = false;
	}	
	if (!needSave) return;
	try {
		writeDocument(name);
	} catch (IOException ioe) {
		// A write failure is shown in an error dialog; writeDocument clears needSave only at its
		// end, so the config stays dirty.
		DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
	}
}

/**
 * Any parse or read failure is reported informationally and rethrown as an IOException carrying
 * the original's annotation; the stream is closed either way, and needSave is cleared only on
 * success.
 */
private void readConfig(XMLDataObject xml) throws IOException {
	if (UsageTracking.enabled) {
		UsageTracking.startTiming("readconfig"); // NOI18N
	}
	Parser parser = XMLDataObject.createParser();

	// External entities (including the DTD) are never loaded.
	parser.setEntityResolver(
	    new EntityResolver() {
		    public InputSource resolveEntity (String pubid, String sysid) {
			    return new InputSource(new ByteArrayInputStream(new byte[0]));
		    }
	    }
	);

	// The handler writes straight into this instance, so values not present in the file keep their
	// current values.
	HandlerBase handler = new ConfigReader(this);
	parser.setDocumentHandler(handler);
	java.io.InputStream is = null;
	try {
		is = xml.getPrimaryFile().getInputStream();
		parser.parse(new InputSource(is));
		if (UsageTracking.enabled) {
			UsageTracking.readTime("readconfig", "Read Debug Configuration", true, null, true);
		}
	} catch (Exception saxe) {
		UsageTracking.stopTiming("readconfig"); // NOI18N

		ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, saxe);
		IOException ex = new IOException();
		ErrorManager.getDefault().copyAnnotation(ex, saxe);
		throw ex;
	} finally {
		if (is != null) is.close();
	}
	needSave = false;
}

/**
 * Replaces each path separator, colon, backslash, bracket, angle bracket, ?, *, |, '.', '"', '#',
 * control character and non-ASCII character with '#' and four uppercase hex digits. For example
 * "a.out" becomes "a#002Eout".
 */
private static void appendEscaped(StringBuffer escaped, String text) {
    int len = text.length();
    for (int i = 0; i < len; i++) {
	char c = text.charAt(i);
	if (c == '/' || c == ':' || c == '\\' || c == '[' || c == ']' ||
	    c == '<' || c == '>' || c == '?' || c == '*' || c == '|' ||
	    c == '.' || c == '"' || c < ' ' || c > '~' || c == '#') {
	    escaped.append('#');
	    String hex = Integer.toString((int) c, 16).toUpperCase();
	    // Java chars are 16 bits, so the hex form has one to four digits; this pads it to exactly
	    // four so unescape can read a fixed width.
	    if (hex.length() < 4) escaped.append('0');
	    if (hex.length() < 3) escaped.append('0');
	    if (hex.length() < 2) escaped.append('0');
	    escaped.append(hex);
	} else {
	    escaped.append(c);
	}
    }
}

/**
 * Reverses appendEscaped: each '#' and the four hex digits after it become one char, so "#0041b"
 * gives "Ab". An escape with fewer than four digits left ends decoding with what was read so far.
 */
private static StringBuffer unescape(String text) {
    int len = text.length();
    StringBuffer unesc = new StringBuffer(len);
	
    for (int i = 0; i < len; i++) {
	char c = text.charAt(i);
	if (c == '#') {       
	    if (i + 4 >= len) {
		if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N 
		    System.err.println("trailing garbage in instance name: " + text); // NOI18N 
		}
		return unesc;
	    }
	    try {
		char[] hex = new char[4];
		text.getChars(i + 1, i + 5, hex, 0);
		unesc.append((char) Integer.parseInt(new String(hex), 16));
	    } catch (NumberFormatException nfe) {
		ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, nfe);
	    }
	    // Skips the four hex digits, even when they failed to parse, so decoding continues after
	    // the bad sequence.
	    i += 4;	
	} else {
	    unesc.append(c);
	}
    }
    return unesc;
}


/**
 * Builds the file name: the escaped configuration name, then an escaped \001 as delimiter, then
 * the escaped executable path, with the whole result held to 251 characters.
 */
private static String mangleName(String name, String executable) {
	StringBuffer sb = new StringBuffer(256);

	// First: escape the configuration name, capped to 60 chars.
	// If the name is to be truncated, then we try to retain whole
	// directory/file components.
	if (name != null) {
		if (name.length() > 60) {
			int l = name.length();
			int i;
			// Keeps the last 60 characters, starting just after the first '/' in that tail if
			// there is one. For example, with a 70-character name and a '/' at index 15, the tail
			// starts at 10 and the name becomes substring(16), 54 characters.
			for (i = l - 60; i < l; i++) {
				if (name.charAt(i) == '/') {
					break;
				}
			}
			if (i == l) {
				name = name.substring(l - 60);
			} else {
				name = name.substring(i + 1);
			}
		}
		appendEscaped(sb, name);
	}
	
	// Delimiter between name and executable: an escaped ^A.
	sb.append("#0001");

	// Now mangle the executable name.
	if (executable != null) {
	    // The whole instance name is capped at 251 characters.
	    StringBuffer psb = new StringBuffer(251);
	    int cnl = sb.length();
	    int enl = executable.length();
	    
	    // See if we need to truncate.
	    int start = enl - (251 - cnl);
	    if (start < 0) {
		appendEscaped(psb, executable);
	    } else {
		appendEscaped(psb, executable.substring(start));
	    }
	    int n = psb.length();

	    // Escaping can lengthen the tail past the room left; for example, with cnl = 200 and a
	    // 51-character tail that grows to 71, targetPos is 20.
	    if (n + cnl > 251) {
		// Drop leading characters without splitting an escape sequence.
		int targetPos = n - (251 - cnl);
		int i = 0;
		while (i < targetPos) {
		    // An escape is skipped as one five-character unit, so the cut may land up to four
		    // characters past targetPos but never inside an escape.
		    if (psb.charAt(i) == '#') {
			i += 5;
			continue;
		    }
		    ++i;
		}
		sb.append(psb.substring(i));
	    } else {
		sb.append(psb.toString());
	    }
	}
	return sb.toString();
}

/**
 * Unescapes first, then splits at the first \001: getname true returns the part before it, false
 * returns everything after it, dropping any further \001 characters. For example
 * "app#0001#002Fbin#002Fapp" gives "app" or "/bin/app". Without a delimiter, the name is the whole
 * string and the executable is "".
 */
public static String demangleName(String mn, boolean getname) {
	StringBuffer mnsb = unescape(mn);
	int n = mnsb.length();
	StringBuffer sb = new StringBuffer(n);
	int l = 0;
	boolean escaped = false;
	boolean readingName = true;
	while (l < n) {
		char c = mnsb.charAt(l++);
		if (c == '\001') {
			readingName = false;
			if (getname) {
				return sb.toString(); // return early
			}
			continue;
		}
		if ((readingName && getname) ||
		    (!readingName && !getname)) {
			sb.append(c);
		}
	}
	return sb.toString();
}

private void writeDocument(String ncn) 
    throws IOException {

    // Make up the name
    String exename = program.getExecutableName();
    String cn = mangleName(ncn, exename);
    final StringBuffer sb = new StringBuffer(256);
    
    sb.append("<?xml version=\"1.0\" "); // NOI18N

    // write the encoding, so the handler reading the file knows what
    // encoding to use. this is a bit simplistic -- it can't handle
    // arbitrary encoding / fork-encoding combinations. so it's really
    // just targeted at single-byte charset, multi-byte charset issues.
    //
    // first, get the encoding from the LANG env var.
    String encoding = "UTF-8"; // NOI18N
    // The XML declaration names EUC-CN for the listed Chinese locales, EUC-JP for the listed
    // Japanese ones and UTF-8 for any other LANG; with LANG unset no encoding is declared and the
    // file is written in UTF-8, the XML default.
    String lang = IpeUtils.getenv("LANG");
    if (lang != null) {
	if (lang.equals("zh") || lang.equals("zh.GBK") || lang.equals("zh_CN.EUC") || lang.equals("zh_CN.GB18030") || lang.equals("zh_CN") || lang.equals("zh_CN.GBK")) { // NOI18N
	    sb.append("encoding=\"EUC-CN\" "); // NOI18N
	    encoding = "EUC-CN"; // NOI18N
	}
	
	else if (lang.equals("ja") || lang.equals("ja_JP.eucJP")) { // NOI18N 
	    sb.append("encoding=\"EUC-JP\" "); // NOI18N 
	    encoding = "EUC-JP"; // NOI18N
	}

	else
	    sb.append("encoding=\"UTF-8\" "); // NOI18N 
    }
    sb.append("?>\n");
    sb.append("<!DOCTYPE "); // NOI18N 
    sb.append(TAG_CONFIGURATION);
    sb.append(" PUBLIC \""); // NOI18N 
    sb.append(CONFIGURATION_DTD_PUBLIC_ID);
    sb.append("\" \""); // NOI18N 
    sb.append(CONFIGURATION_DTD_WEB);
    sb.append("\">\n\n"); // NOI18N 
    sb.append(toXMLString());
    
    final DataFolder configFolder = findConfigFolder(true);
    // Without a configs folder nothing is written and needSave stays set.
    if (configFolder == null)
        return;
    final String configPackage = getConfigPackage(configFolder);
    final FileObject tbFO = configFolder.getPrimaryFile();
    FileSystem tbFS = tbFO.getFileSystem();    
    // Taken before writing so a newly created file can be detected afterwards by the rise in the
    // child count.
    final DataObject[] siblings = configFolder.getChildren();
    final String fileEncoding = encoding;
 
    // Save the data.
    tbFS.runAtomicAction(new FileSystem.AtomicAction() {
        public void run() throws IOException {            
	    FileLock lock = null;
	    OutputStream os = null;
	    FileObject xmlFO;
	    // The package is the dot-separated path of the configs folder, so an existing file with
	    // the same mangled name is overwritten in place.
	    xmlFO = tbFS.find(configPackage, cn, "xml"); // NOI18N
	    if (xmlFO == null) {
		xmlFO = tbFO.createData(cn, "xml"); // NOI18N
	    }
	    
	    try {
		lock = xmlFO.lock();
		os = xmlFO.getOutputStream(lock);
		
		// The writer must use the encoding the declaration names so the parser decodes the file
		// correctly.
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, fileEncoding));
		writer.print(sb.toString());
		writer.close();
	    } finally {
		if (os != null) os.close();
		if (lock != null) lock.releaseLock();
	    }
	}
    });
    
    // Update "most recent" ordering: if a new file appeared,
    // it is the last sibling.
    DataObject[] updated_siblings = configFolder.getChildren();
    // A newly created file is assumed to be the last child and is moved to the front; an
    // overwritten file keeps its place.
    if (updated_siblings.length > siblings.length) {
	setMostRecent(updated_siblings[updated_siblings.length - 1]);
    }
    
    // Delete old instances.
    purgeConfigs(configFolder);
    needSave = false;
}
    
/**
 * Reacts only to the "document" property, rereading the file on the event thread: init clears
 * name, program and dao, then readConfig loads the file again.
 */
public void propertyChange(PropertyChangeEvent ev) {
    if (!"document".equals(ev.getPropertyName())) // NOI18N
        return;

    final XMLDataObject obj = (XMLDataObject)ev.getSource();
    obj.getPrimaryFile().lastModified().getTime();
    
    SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		// init & re-read
		try {
		    String oldName = name;
		    init(); // Starting from scratch
		    readConfig(obj);
		    // If the reread file supplied no name, the previous name is restored and an exception
		    // is reported only to record a stack trace.
		    if (name == null && oldName != null) {
			// very hacky -- restore it, and complain.
			name = oldName;
			try {
			    throw new IllegalArgumentException();
			} catch (Exception e) {
			    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
			}
		    }
		} catch (IOException ex) {
		    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
		}
	    }
	});
}

/**
 * The first option written passes writeHeaderTag true and opens the options element; toXMLString
 * closes it once any option was written.
 */
private void optionToXML(boolean writeHeaderTag, StringBuffer sb, String name, String value) {
	if (writeHeaderTag) {
		sb.append("\n<").append(TAG_OPTIONS).append(">\n"); // NOI18N 
	}
	sb.append("\t").append("<").append(TAG_OPTION).append(" "). // NOI18N 
		append(ATTR_OPTION_NAME).append("=\"").append(name). // NOI18N 
		append("\" ").append(ATTR_OPTION_VALUE). // NOI18N 
		append("=\"").append(IpeUtils.stringToXML(value)). // NOI18N 
		append("\"/>\n"); // NOI18N 
}

private void optionToXML(boolean writeHeaderTag, StringBuffer sb, String name, boolean value) {
	if (value) {
		optionToXML(writeHeaderTag, sb, name, OPTION_ON);
	} else {
		optionToXML(writeHeaderTag, sb, name, OPTION_OFF);
	}
}

/**
 * Writes the root element with the name always and the executable and run directory when known,
 * then the sections in the order ConfigReader expects. Empty or null sections are left out, and
 * any value for the spro.saveenv system property suppresses environment, pathmap, signals and
 * exceptions.
 */
public String toXMLString() {
	StringBuffer sb = new StringBuffer();
	sb.append("<").append(TAG_CONFIGURATION).append("\n"); // NOI18N

	sb.append("\t").append(ATTR_CONFIGURATION_NAME).append("=\""). // NOI18N 
		append(IpeUtils.stringToXML(name)).append("\"\n"); // NOI18N

	if (program != null && program.getExecutableName() != null) {
		String executable = program.getExecutableName();
		sb.append("\t").append(ATTR_CONFIGURATION_EXECUTABLE).append("=\""). // NOI18N 
			append(IpeUtils.stringToXML(executable)).append("\"\n"); // NOI18N
	}
	if (rundir != null) {
		sb.append("\t").append(ATTR_CONFIGURATION_RUNDIR).append("=\""). // NOI18N 
			append(IpeUtils.stringToXML(rundir)).append("\"\n"); // NOI18N
	}

	sb.append(">\n"); // NOI18N
	if (argsUnparsed != null && argsUnparsed.length() != 0) {
		sb.append("\n<").append(TAG_RUNARGS).append(">\n"); // NOI18N

		// The newlines around the text are trimmed off again by setUnparsedArgs on reading.
		sb.append(IpeUtils.stringToXML(argsUnparsed));

		sb.append("\n</").append(TAG_RUNARGS).append(">\n"); // NOI18N
	}

	boolean saveEnv = System.getProperty("spro.saveenv") == null; // NOI18N 
	if (saveEnv &&
	    envvars != null && envvars.length != 0) {
		sb.append("\n<").append(TAG_ENVIRONMENT).append(">\n"); // NOI18N 
		int n = envvars.length;
		for (int i = 0; i < n; i++) {
			sb.append("\t<").append(TAG_VAR).append(" "). // NOI18N 
				append(ATTR_VAR_VALUE). // NOI18N 
				append("=\""). // NOI18N 
				append(IpeUtils.stringToXML(envvars[i])). // NOI18N 
				append("\"/>\n"); // NOI18N 
		}
		sb.append("</").append(TAG_ENVIRONMENT).append(">\n"); // NOI18N 
	}
	
	if (saveEnv &&
	    pathmap != null && pathmap.length != 0) {
		sb.append("\n<").append(TAG_PATHMAP).append(">\n"); // NOI18N 
		int n = pathmap.length;
		for (int i = 0; i < n; i++) {
			GPDbxPathMap p = pathmap[i];
			sb.append("\t<").append(TAG_PATHPREFIX).append(" "). // NOI18N 
				append(ATTR_PATHPREFIX_REPLACE). // NOI18N 
				append("=\""). // NOI18N 
				append(IpeUtils.stringToXML(p.from)). // NOI18N 
				append("\" "); // NOI18N 
			if (p.to != null) {
				sb.append(ATTR_PATHPREFIX_WITH). // NOI18N 
					append("="). // NOI18N 
					append("\""). // NOI18N 
					append(IpeUtils.stringToXML(p.to)). // NOI18N 
					append("\"/>\n"); // NOI18N 
			} else {
				sb.append("/>\n"); // NOI18N 
			}
		}
		sb.append("</").append(TAG_PATHMAP).append(">\n"); // NOI18N 
	}

	// signals
	if (saveEnv && signalOverrides != null) {
		// The signals element is opened only before the first entry, so an empty override list
		// writes nothing.
		int signalHeader = 0;
		int n = signalOverrides.size();
		for (int i = 0; i < n; i++) {
			GPDbxSignalInfo dsi = (GPDbxSignalInfo) signalOverrides.get(i);
			if (signalHeader == 0) {
				sb.append("\n<").append(TAG_SIGNALS).append(">\n"); // NOI18N 
				++signalHeader;
			}
			sb.append("\t<").append(TAG_SIGNAL).append(" "). // NOI18N 
				append(ATTR_SIGNAL_NUMBER).append("=\""). // NOI18N 
				append(dsi.signo).append("\" "). // NOI18N 
				append(ATTR_SIGNAL_DO).append("=\""). // NOI18N 
				append(dsi.caught ? "catch" : "ignore"). // NOI18N 
				append("\"/>\n"); // NOI18N 
		}
		if (signalHeader != 0) {
			sb.append("</").append(TAG_SIGNALS).append(">\n"); // NOI18N
		}
	}

	// Handled/unhandled exceptions
	if (saveEnv &&
	    ((interceptList != null && interceptList.length != 0) ||
	    (interceptExceptList != null && interceptExceptList.length != 0))) {
		// Like the sections above, both lists are left out when spro.saveenv
		// is set. unhandled and unexpected are written only as "no", when false; the reader treats
		// the mere presence of either attribute as false.
		sb.append("\n<").append(TAG_EXCEPTIONS); // NOI18N
		if (!interceptUnhandled)
		    sb.append("\n\t").append(ATTR_EXCEPTIONS_UNHANDLED).append("=\"no\""); // NOI18N
		if (!interceptUnexpected)
		    sb.append("\n\t").append(ATTR_EXCEPTIONS_UNEXPECTED).append("=\"no\""); // NOI18N 
		sb.append(">\n"); // NOI18N
		if (interceptList != null && interceptList.length != 0) {
			int n = interceptList.length;
			for (int i = 0; i < n; i++) {
				String typename = IpeUtils.stringToXML(interceptList[i]);
				sb.append("\t<").append(TAG_INTERCEPT).append(" "). // NOI18N 
					append(ATTR_INTERCEPT_TYPENAME). // NOI18N 
					append("=\""). // NOI18N 
					append(typename). // NOI18N 
					append("\"/>\n"); // NOI18N
			}
		} 
		if (interceptExceptList != null && interceptExceptList.length != 0) {
		        int n = interceptExceptList.length;
		        for (int i = 0; i < n; i++) {
				String typename = IpeUtils.stringToXML(interceptExceptList[i]);
				sb.append("\t<").append(TAG_IGNORE).append(" "). // NOI18N 
					append(ATTR_IGNORE_TYPENAME). // NOI18N 
					append("=\""). // NOI18N 
					append(typename). // NOI18N 
					append("\"/>\n"); // NOI18N
			}
	        }
		sb.append("</").append(TAG_EXCEPTIONS).append(">\n"); // NOI18N
	}

	// Pending Breakpoints.
	if (pendingBreakpoints != null && DebuggingOption.SAVE_BREAKPOINTS.isEnabled()) {
	   sb.append("\n<").append(TAG_BREAKPOINTS).append(">\n"); // NOI18N 
	   for (int i = 0; i < pendingBreakpoints.size(); i++) {
	      String bp = (String) pendingBreakpoints.get(i);
	      String bpXML = IpeUtils.stringToXML(bp);
	      sb.append("\t").append("<").append(TAG_BREAKPOINT).append(" "). // NOI18N 
		append(ATTR_BREAKPOINT_DBX).append("=\"").append(bpXML).append("\"/>\n"); // NOI18N 
	   }
	   sb.append("</").append(TAG_BREAKPOINTS).append(">\n"); // NOI18N
	   
	}
	// Breakpoints from the IpeHandler list
	if (numHandlers > 0 && DebuggingOption.SAVE_BREAKPOINTS.isEnabled()) {
	   sb.append("\n<").append(TAG_BREAKPOINTS).append(">\n"); // NOI18N 
	   // Only the first numHandlers entries of handlers are written.
	   for (int i = 0; i < numHandlers; i++) {
	      String handlerXML = handlers[i].toXMLString();
	      sb.append("\t").append("<").append(TAG_BREAKPOINT).append(" "). // NOI18N 
		append(ATTR_BREAKPOINT_DBX).append("=\"").append(handlerXML).append("\"/>\n"); // NOI18N
	   }
	   sb.append("</").append(TAG_BREAKPOINTS).append(">\n"); // NOI18N
	   
	}
	// The post-increment makes only the first option written see 0 and open the element; for
	// example, if only the language differs, one options element holding one option is written and
	// then closed.
	int optionHeaderState = 0;
	if (!isDefaultQuickMode()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_QUICKMODE, getQuickMode());
	}
	if (!isDefaultExclusiveAttach()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_EXCLATTACH, getExclusiveAttach());
	}
	if (!isDefaultTradeOffSpeedForResources()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_TRADEOFFSPEEDFORRESOURCES,
			getTradeOffSpeedForResources());
	}
	if (!isDefaultAllowBreakDuringStep()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_BREAKDURINGSTEP,
			getAllowBreakDuringStep());
	}
	if (!isDefaultShowFirstSourceFunc()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_FINDSOURCE,
			getShowFirstSourceFunc());
	}
	if (!isDefaultExecuteDestructors()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_STACKDESTRUCTORS,
			getExecuteDestructors());
	}
	if (!isDefaultCheckFortranSubscripts()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_FSUBSCRIPTS,
			getCheckFortranSubscripts());
	}
	if (!isDefaultInheritBreakpoints()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_INHERITBREAKPOINTS,
			getInheritBreakpoints());
	}
	if (!isDefaultStepGranularity()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_STEPGRANULARITY,
			getStepGranularity());
	}
	if (!isDefaultLanguage()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_LANGUAGE,
			getLanguage());
	}
	if (!isDefaultForkfollow()) {
		optionToXML(optionHeaderState++ == 0, sb, OPTION_FORKFOLLOW,
			getForkfollow());
	}
	if (optionHeaderState > 0) {
		sb.append("</").append(TAG_OPTIONS).append(">\n"); // NOI18N 
	}
	sb.append("\n</").append(TAG_CONFIGURATION).append(">\n"); // NOI18N 
	return sb.toString();
}

// Code to deal with the configurations in the hidden configs folder

// Get the package of the configs folder.
private static String getConfigPackage(DataObject folder) {
    // The argument is not used; the constant is the dot form of the DbxGui/DbxDebugConfigs path
    // that findConfigFolder uses.
    return "DbxGui.DbxDebugConfigs"; // NOI18N
}

/**
 * Returns DbxGui/<what> when it exists as a folder. Otherwise, if create is set, it creates that
 * subfolder, but only under an existing DbxGui folder, which is never created here. Any failure
 * gives null.
 */
public static final DataFolder findFolder(String what, boolean create) {
    FileSystem fs = Repository.getDefault().getDefaultFileSystem();

    DataObject dao = null;
    FileObject fo = fs.findResource("DbxGui/" + what); // NOI18N
    
    if (fo != null) {
	try {
            dao = DataObject.find(fo);

            if (dao instanceof DataFolder) {
                return (DataFolder)dao;
            }
	} catch (DataObjectNotFoundException ex) {
	}
    }
    
    if (create) {
	fo = fs.findResource("DbxGui"); // NOI18N
	if (fo != null && fo.isFolder()) {
	    try {
                dao = DataObject.find(fo);

                if (dao instanceof DataFolder) {
                    return DataFolder.create((DataFolder)dao, what);
                }
            } catch (IOException ioex) {
            }
	}
    }
    return null;
}

public static final DataFolder findConfigFolder(boolean create) {
    return findFolder("DbxDebugConfigs", create); // NOI18N
}

// Delete all but the 10 most recent configurations.
public static void purgeConfigs(DataFolder configFolder) {
	int keep = 10;
	synchronized (configFolder) {
		DataObject[] siblings = configFolder.getChildren();
		int n = siblings.length;
		if (keep > n) {
			return;
		}
		for (int i = keep; i < n; i++) {
			try {
				siblings[i].delete();
			} catch (IOException ioe) {
				DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
			}
		}
	}
}

public static void deleteConfig(String name, String executable) {
	DataFolder configFolder = findConfigFolder(true);
	if (configFolder == null) {
	   ErrorManager.getDefault().log("Internal error - couldn't find configs folder."); // NOI18N
	   return;
	}
	String configPackage = getConfigPackage(configFolder);
	FileObject tbFO = configFolder.getPrimaryFile();

	FileSystem tbFS = null;
	try {
	    tbFS = tbFO.getFileSystem();
	} catch (IOException ioe) {
	    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
	    return;
	}

	// The file name is rebuilt from name and executable, so both must match the values used when
	// the file was saved.
	String cn = mangleName(name, executable);
	FileObject fo = tbFS.find(configPackage, cn, "xml"); // NOI18N
	if (fo == null) return;

	try {
		fo.delete();
	} catch (IOException ioe) {
		DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
	}
}

// Create a new configuration but don't save it yet.
public static RunConfig createConfig(String progname, DbxDebugProgram program)
{
    DataObject dao = null;
    // A missing FileObject is only logged; the config is still created, with a null dao.
    FileObject fo = IpeUtils.findFileObject(progname, true);
    if(fo == null) {
	ErrorManager.getDefault().log(ErrorManager.USER, "Cannot get DO for " + progname);  // NOI18N
    }
    else {
	try {
	    dao = DataObject.find(fo);
	} catch (DataObjectNotFoundException e) {
	    ErrorManager.getDefault().notify(e);
	}
    }
    return createConfig(progname, dao, program);
}

public static RunConfig createConfig(String name, DataObject dao, DbxDebugProgram program) {
	return new RunConfig(name, dao, program);
}

/**
 * Scans the XML children in folder order and returns the first one whose stored executable matches
 * the program, creating it through its InstanceCookie and moving that file to the front. It
 * returns null when there is no folder or match, or when the cookie is missing or fails.
 */
public static RunConfig findConfig(DbxDebugProgram program) {

	DataObject df = findConfigFolder(false);
	if (df == null) {
		return null;
	}
	DataFolder fl = (DataFolder) df;
	DataObject[] children = fl.getChildren();
	int n = children.length;

        String progname = program.getExecutableName();
	for (int i = 0; i < n; i++) {
		if (children[i] instanceof XMLDataObject) {
			String executable = RunConfig.demangleName(children[i].getName(), false);
                        // Also accept a stored executable that is a suffix of the program name,
                        // when the file name is exactly what mangleName() gives for this program
			if (executable.equals(progname) ||
                                (progname.endsWith(executable) &&
                                 mangleName(RunConfig.demangleName(children[i].getName(), true), progname).equals(children[i].getName()))) {
				InstanceCookie ic =
					children[i].getCookie(InstanceCookie.class);
				RunConfig config = null;
				if (ic == null) {
					ErrorManager.getDefault().log("No instance cookie for " + progname); // NOI18N
					return null;
				}
				try {
					config = (RunConfig) ic.instanceCreate();
				// The program is filled in only when the loaded config has none.
				if (config.program == null) {
				    config.program = program;
				}
				} catch (Exception e) {
					ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
					return null;
				}
				setMostRecent(children[i]);
				return config;
			}
		}
	}
	return null;
}

// Given a dataNode, find the configuration for its executable
// (the current debugger's one, a saved one, or a new one).

public static RunConfig findConfig(DataNode dataNode, String path) {
    RunConfig config = null;
    DataObject dao;
    DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
    DbxDebugProgram program;

    if (dataNode == null) return null;

    // Without an explicit path, use the path of the node's primary file.
    if (path == null) {
	    dao = dataNode.getDataObject();
	    FileObject fo = dao.getPrimaryFile();
	    path = CppUtils.getPath(fo);
    }

    if (debugger != null && debugger.getConfig() != null) {
	config = debugger.getConfig();
    }

    // Make sure that we ended up with a config that is compatible with
    // the dataNode that we started from
    if (config != null && 
        config.getName() != null &&
        config.getName().equals(path)) {
	    // The name, not the executable, is compared with the path here.
	    return config;
    }

    program = null;
    program = new DbxDebugProgram(
        path,
	null);

    if(program != null) {
	config = findConfig(program);
    }

    if (config == null) {
	config = createConfig(program.getExecutableName(), dataNode.getDataObject(), program);
    }

    return config;
}

/**
 * Moves xmldao to index 0 and shifts the entries before it one place right; for example [A, B, C]
 * with C gives [C, A, B]. An object already first, or not in the folder, leaves the order
 * unchanged.
 */
public static void setMostRecent(DataObject xmldao)
{
	DataFolder parent = xmldao.getFolder();
	synchronized(parent) {
		DataObject[] siblings = parent.getChildren();
		int n = siblings.length;
		int i = 1;
		while (i < n) {
			if (siblings[i] == xmldao) {
				for (int j = i - 1; j >= 0; j--) {
					siblings[j+1] = siblings[j];
				}
				siblings[0] = xmldao;
				try {
					parent.setOrder(siblings);
				} catch (IOException ioe) {
					DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
				}
				break;
			}
			i++;
		}
	}
}

public String toString() {
	return super.toString() + ": name=" + name; // NOI18N
}

public DataObject getDao() {
    return dao;
}

public CollectWindow getCollectorInfo(){   
    if (windowCol != null ) return windowCol;
    return null;
}

}
