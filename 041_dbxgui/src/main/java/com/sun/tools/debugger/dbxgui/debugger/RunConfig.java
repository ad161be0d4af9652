/*
 * Holds one debug run configuration for an executable and stores it as an XML file in the
 * DbxGui/DbxDebugConfigs folder of the NetBeans default filesystem. The configuration covers the
 * name, run directory, arguments and redirection, environment, path maps, signal overrides,
 * exception lists, breakpoints and dbx option flags. Most setters change a field, fire an event
 * through one shared PropertyChangeSupport and set needSave. save checks the executable path and
 * the name, then writeDocument serializes through toXMLString into a file whose name mangleName
 * builds from the config name and the executable path. readConfig parses such a file with a SAX
 * handler that appends to the existing arrays, so callers clear those arrays first, as
 * propertyChange does when the file's document changes. Static helpers find, delete, reorder and
 * purge the config files, keeping the most recently used first and only the first ten.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;
import com.sun.tools.swdev.glue.dbx.DbxPathMap;
import com.sun.tools.swdev.glue.dbx.DbxSignalInfo;
import com.sun.tools.swdev.glue.dbx.DbxSignalInfoInit;

import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
import org.xml.sax.AttributeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;

/**
 * This wraps a Config file as eh runconfig instance
 *
 * There should be one of these per executable, maintained in a persistent manner.
 * At the DataObject level in the filesystem?
 */
public final class RunConfig implements PropertyChangeListener {

    /**
     * Configuration name; together with the executable path it forms the mangled file name, so a
     * different name means a different file on disk.
     */
    private String name;
    private static int nextSerialNumber;
    private int serialNumber;
    /**
     * Data object of the executable, as passed to the constructor; transient, and cleared by init.
     */
    transient DataObject dao;
    /**
     * Program being debugged; its executable name supplies the file-name part, the fallback run
     * directory and the executable attribute, and save and writeDocument need it to be set.
     */
    DbxDebugProgram program = null;
    /**
     * Working directory; written as the rundir attribute only when non-null.
     */
    String rundir = null;
    /**
     * Redirection text built by setRedirection, such as "< in > out", which updateFlattenedArgs
     * appends after the arguments.
     */
    private String redirection = null;
    /**
     * Argument vector; readConfig fills it from arg elements, but toXMLString writes only the
     * flattened runargs text.
     */
    private String[] args = null;
    /**
     * Flattened, trimmed argument string including any redirection; the only form of the arguments
     * that is written to the file.
     */
    private String argsUnparsed = null;
    /**
     * Environment settings, one string per var element, written unless the spro.saveenv system
     * property is set.
     */
    private String[] envvars = null;
    /**
     * Source path mappings, one per pathprefix element; the from field is compared with equals and
     * to may be null.
     */
    private DbxPathMap[] pathmap = null;

    public CollectWindow windowCol = null;

    /**
     * Dirty flag: true from construction, set by most setters, and cleared after a successful read
     * or write or when save refuses to write; save writes only while it is true.
     */
    private boolean needSave = true;
    /**
     * Property names for events fired through pcs; the option and single-signal events carry data
     * in the old-value slot rather than a previous value, as noted at those setters.
     */
    public static final String PROP_RUNARGS_CHANGED = "runargs-ch";
    public static final String PROP_RUNDIR_CHANGED = "rundir-ch";
    public static final String PROP_ENVVARS_CHANGED = "envvars-ch";
    public static final String PROP_PATHMAP_CHANGED = "pathmap-ch";
    public static final String PROP_SIGNAL_CHANGED = "signal-ch";
    public static final String PROP_SIGNALS_CHANGED = "signals-ch";
    public static final String PROP_OPTION_CHANGED = "option-ch";
    public static final String PROP_INTERCEPTLIST_CHANGED = "intrcpt-ch";
    public static final String PROP_INTERCEPTEXLIST_CHANGED = "exintrcpt-ch";
    /**
     * Option flags mirroring dbx options; their initial values are the defaults, and toXMLString
     * uses the isDefault methods to write an option only when it differs from them.
     */
    private boolean quickMode = false;
    private boolean exclusiveAttach = true;
    private boolean tradeOffSpeedForResources = false;
    private boolean allowBreakDuringStep = false;
    private boolean showFirstSourceFunc = true;
    private boolean executeDestructors = true;
    private boolean checkFortranSubscripts = true;
    private boolean inheritBreakpoints = false;
    /**
     * String-valued options; their defaults are checked with equals in isDefaultStepGranularity,
     * isDefaultLanguage and isDefaultForkfollow.
     */
    private String stepGranularity = "statement";
    private String language = "autodetect";
    private String forkfollow = "parent";
    /**
     * Exception type names for intercept and ignore elements; the two booleans become the
     * unhandled and unexpected attributes, which are written only as "no" when false.
     */
    private String[] interceptList = null;
    private boolean interceptUnhandled = true;
    private boolean interceptUnexpected = true;
    private String[] interceptExceptList = null;
    /**
     * Shared listener support; every event this class fires goes through it, with this object as
     * the source.
     */
    private transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    // Breakpoints read from the saved configuration, pending conversion
    // into proper breakpoints.
    ArrayList pendingBreakpoints = null;
    /**
     * Number of valid entries at the front of handlers; toXMLString writes exactly that many
     * breakpoints.
     */
    private int numHandlers = 0;
    private IpeHandler[] handlers = null;
    /**
     * Full signal table indexed by signal number minus one, so signals[0] describes signal 1;
     * setSignals replaces it.
     */
    private DbxSignalInfoInit[] signals = null;
    // only stored selected signal
    ArrayList signalOverrides = null;

    /**
     *  Constants
     */

    // our DTD system and public ids
    protected static final String CONFIGURATION_DTD_WEB = "nbres:/com/sun/tools/debugger/dbxgui/resources/debugconfiguration-1_0.dtd";   // NOI18N
    /**
     * Public id written into the DOCTYPE; parsing never loads the DTD, because readConfig's entity
     * resolver returns empty input.
     */
    protected static final String CONFIGURATION_DTD_PUBLIC_ID = "-//SolarisNativeSupport//DTD debugconfiguration 1.0//EN";  // NOI18N
    /**
     * Extension of every config file, used when finding, creating and deleting them.
     */
    protected static final String EXT_XML = "xml";  // NOI18N

    // executable start node
    static final String TAG_CONFIGURATION = "DebugConfiguration"; // NOI18N
    /**
     * Attributes of the root element; readConfig reads name and rundir but ignores executable,
     * because findConfig takes the executable from the file name instead.
     */
    static final String ATTR_CONFIGURATION_NAME = "name"; // NOI18N
    static final String ATTR_CONFIGURATION_EXECUTABLE = "executable";  // NOI18N
    static final String ATTR_CONFIGURATION_RUNDIR = "rundir";  // NOI18N
    /**
     * arguments and arg elements are read into args, but toXMLString never writes them, so files
     * it produces carry the arguments only in runargs.
     */
    static final String TAG_ARGUMENTS = "arguments"; // NOI18N
    static final String TAG_ARG = "arg"; // NOI18N
    static final String ATTR_ARG_VALUE = "value"; // NOI18N
    // unparsed runargs
    static final String TAG_RUNARGS = "runargs"; // NOI18N
    // environment stuff
    static final String TAG_ENVIRONMENT = "environment"; // NOI18N
    static final String TAG_VAR = "var"; // NOI18N
    static final String ATTR_VAR_VALUE = "value"; // NOI18N
    // signal stuff
    static final String TAG_SIGNALS = "signals"; // NOI18N
    static final String TAG_SIGNAL = "signal"; // NOI18N
    /**
     * number is parsed with Integer.parseInt; do holds "catch" or "ignore", as toXMLString writes
     * it.
     */
    static final String ATTR_SIGNAL_NUMBER = "number"; // NOI18N
    static final String ATTR_SIGNAL_DO = "do"; // NOI18N
    // breakpoint stuff
    static final String TAG_BREAKPOINTS = "breakpoints"; // NOI18N
    static final String TAG_BREAKPOINT = "breakpoint"; // NOI18N
    /**
     * Each breakpoint's dbx attribute holds the text from IpeHandler.toXMLString, which
     * DbxBreakpointImpl.createHandler turns back into handlers.
     */
    static final String ATTR_BREAKPOINT_DBX = "dbx"; // NOI18N
    // pathmap stuff
    static final String TAG_PATHMAP = "pathmap"; // NOI18N
    static final String TAG_PATHPREFIX = "pathprefix"; // NOI18N
    /**
     * The with attribute is left out when a mapping has no target, and then reads back as null.
     */
    static final String ATTR_PATHPREFIX_REPLACE = "replace"; // NOI18N
    static final String ATTR_PATHPREFIX_WITH = "with"; // NOI18N
    // options and environment variables
    static final String TAG_OPTIONS = "options"; // NOI18N
    static final String TAG_OPTION = "option"; // NOI18N
    /**
     * Each option element pairs one of the OPTION_ names below with a value.
     */
    static final String ATTR_OPTION_NAME = "name"; // NOI18N
    static final String ATTR_OPTION_VALUE = "value"; // NOI18N
    // exceptions
    static final String TAG_EXCEPTIONS = "exceptions"; // NOI18N
    /**
     * These attributes are written only with the value "no"; any other value or no attribute reads
     * back as on.
     */
    static final String ATTR_EXCEPTIONS_UNHANDLED = "unhandled"; // NOI18N
    static final String ATTR_EXCEPTIONS_UNEXPECTED = "unexpected"; // NOI18N
    static final String TAG_INTERCEPT = "intercept"; // NOI18N
    static final String ATTR_INTERCEPT_TYPENAME = "typename"; // NOI18N
    static final String TAG_IGNORE = "ignore"; // NOI18N
    static final String ATTR_IGNORE_TYPENAME = "typename"; // NOI18N
    /**
     * Values of boolean options; readConfig treats any value other than "on" as off.
     */
    static final String OPTION_ON = "on";
    static final String OPTION_OFF = "off";
    /**
     * dbx option names, written as option name attributes and passed as the old value of
     * PROP_OPTION_CHANGED events.
     */
    static final String OPTION_QUICKMODE = "run_quick";
    static final String OPTION_EXCLATTACH = "proc_exclusive_attach";
    static final String OPTION_TRADEOFFSPEEDFORRESOURCES = "mt_scalable";
    static final String OPTION_BREAKDURINGSTEP = "step_events";
    static final String OPTION_FINDSOURCE = "stack_find_source";
    static final String OPTION_STACKDESTRUCTORS = "pop_auto_destruct";
    static final String OPTION_FSUBSCRIPTS = "array_bounds_check";
    static final String OPTION_INHERITBREAKPOINTS = "follow_fork_inherit";
    static final String OPTION_STEPGRANULARITY = "step_granularity";
    static final String OPTION_LANGUAGE = "language_mode";
    static final String OPTION_FORKFOLLOW = "follow_fork_mode";

    private String configName;  // name of configFile on disk

    /**
     * Creates an unsaved configuration; needSave starts true, so the first save writes it as long
     * as the executable path is absolute and the name is non-null.
     */
    public RunConfig(String name, DataObject dao, DbxDebugProgram program) {
        this.name = name;
        this.dao = dao;
        this.program = program;
        serialNumber = nextSerialNumber++;
    }

    /**
     * Clears the name, program and data object; propertyChange calls it before a reload and then
     * puts the program back.
     */
    public void init() {
        Thread.dumpStack();
        dao = null;
        program = null;
        name = null;
    }

    /** Create this RunConfig from saved configuration.
     */
    public RunConfig(XMLDataObject xml) throws IOException {
        // Chaining leaves name, program and dao null; readConfig then fills fields from the file,
        // and the program has to be supplied later, as findConfig does.
        this(null, null, null);
        readConfig(xml);
    }

    public String getName() {
        return name;
    }

    /**
     * A name that is blank after trimming falls back to the executable name, or to a fixed
     * placeholder when there is none; the config is marked dirty in every case.
     */
    public void setName(String newName) {
        newName = newName.trim();
        if (newName.length() == 0) {
            newName = program.getExecutableName();
            if (newName == null) {
                newName = "<placeholder-name>"; // NOI18N
            }
        }
        String oldName = name;
        name = newName;
        needSave = true;
        // Delete the old config file if different than current config
        if (oldName != name && program != null && program.getExecutableName() != null) {
            // deleteConfig rebuilds the mangled file name from the old name and the current
            // executable and removes that file if present, because the next save writes a file
            // under the new name rather than overwriting the old one.
            deleteConfig(oldName, program.getExecutableName());
        }
    }

    public DbxDebugProgram getProgram() {
        return program;
    }

    /**
     * Plain assignment: no event fires and needSave is left as it is.
     */
    public void setProgram(DbxDebugProgram p) {
        program = p;
    }

    public void OLD_setSession(DbxDebugSession newSession) {
    }

    public String getRunDir() {
        return rundir;
    }

    /**
     * A null directory falls back to IpeUtils.getDirName of the executable path; when the result
     * equals the current value the method returns early, so no event fires and needSave is
     * untouched.
     */
    public void setRunDir(String newdir) {
        if (newdir == null && program != null) {
            String exename = program.getExecutableName();
            if (exename != null) {
                newdir = IpeUtils.getDirName(exename);
            }
        }

        if (rundir == null) {
            if (rundir == newdir) {
                return;
            }
        } else if (rundir.equals(newdir)) {
            return;
        }

        rundir = newdir;

        // With a null old value the event is always delivered; listeners read the new directory
        // from the config passed as the new value.
        pcs.firePropertyChange(PROP_RUNDIR_CHANGED, null, this);
        needSave = true;
    }

    /**
     * Same effect as setArgsOnly: stores the vector and rebuilds argsUnparsed, which fires
     * PROP_RUNARGS_CHANGED only when the flattened text changes.
     */
    public void OLD_setArgs(String[] newargs) {
        args = newargs;
        updateFlattenedArgs();
        needSave = true;
    }

    /**
     * Stores the vector by reference and rebuilds argsUnparsed from it and the current
     * redirection.
     */
    public void setArgsOnly(String[] newargs) {
        args = newargs;
        updateFlattenedArgs();
        needSave = true;
    }

    /**
     * Joins args with single spaces, writes an empty argument as "" and quotes the others through
     * IpeUtils.quoteIfNecessary, skipping null entries, then appends the redirection. Example:
     * args ["a", ""] with redirection "> out" gives `a "" > out`; with no redirection the trailing
     * space is trimmed by setUnparsedArgs, giving `a ""`.
     */
    private void updateFlattenedArgs() {
        StringBuffer sb = new StringBuffer();
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] != null) {
                    if (i > 0) {
                        sb.append(' ');
                    }
                    if (args[i].length() == 0) {
                        sb.append('"');
                        sb.append('"');
                    } else {
                        sb.append(IpeUtils.quoteIfNecessary(args[i]));
                    }
                }
            }
            // The trailing separator keeps the redirection apart from the last argument.
            sb.append(' ');
        }
        if (redirection != null) {
            sb.append(redirection);
        }
        setUnparsedArgs(sb.toString());
    }

    public String getUnparsedArgs() {
        return argsUnparsed;
    }

    /**
     * Returns without an event when both values are null or the new one equals the stored text;
     * the comparison uses the untrimmed argument against the stored trimmed value.
     */
    public void setUnparsedArgs(String newargs) {
        if (argsUnparsed == null) {
            if (argsUnparsed == newargs) {
                return;
            }
        } else if (argsUnparsed.equals(newargs)) {
            return;
        }

        // The stored text is trimmed, so the flattened form's trailing space never reaches the
        // file.
        argsUnparsed = newargs.trim();
        pcs.firePropertyChange(PROP_RUNARGS_CHANGED, null, this);
        needSave = true;
    }

    public String getRedirection() {
        return redirection;
    }

    /**
     * Null or empty file names are left out, and with neither given the redirection becomes the
     * empty string. Example: ("in", "out", true) gives "< in >> out", and (null, "log", false)
     * gives "> log". The arguments are then reflattened, which carries the change into
     * argsUnparsed and its event.
     */
    public void setRedirection(String infile, String outfile, boolean append) {
        StringBuffer sb = new StringBuffer();
        boolean in = infile != null && infile.length() != 0;
        if (in) {
            sb.append("< ");
            sb.append(infile);
        }
        if (outfile != null && outfile.length() != 0) {
            if (in) {
                sb.append(" ");
            }
            if (append) {
                sb.append(">> ");
            } else {
                sb.append("> ");
            }
            sb.append(outfile);
        }
        redirection = sb.toString();
        updateFlattenedArgs();
        needSave = true;
    }

    /**
     * Produces the same text as OPTION_ON and OPTION_OFF, so event values match what readConfig
     * and optionToXML use.
     */
    private String onoff(boolean on) {
        if (on) {
            return "on";
        } else {
            return "off";
        }
    }

    /**
     * Every boolean option setter fires PROP_OPTION_CHANGED with the dbx option name as old value
     * and "on" or "off" as new value; because these strings always differ, the event is delivered
     * even when the flag did not change.
     */
    public void setQuickMode(boolean v) {
        quickMode = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_QUICKMODE, onoff(v));
        needSave = true;
    }

    public boolean getQuickMode() {
        return quickMode;
    }

    /**
     * Each isDefault method is true when the flag equals its initial value; quick mode starts
     * false, so the answer is the negation.
     */
    public boolean isDefaultQuickMode() {
        return !quickMode;
    }

    public void setExclusiveAttach(boolean v) {
        exclusiveAttach = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_EXCLATTACH, onoff(v));
        needSave = true;
    }

    public boolean getExclusiveAttach() {
        return exclusiveAttach;
    }

    /**
     * Exclusive attach starts true, so the flag itself is the answer; the same holds for the
     * source, destructor and subscript options below.
     */
    public boolean isDefaultExclusiveAttach() {
        return exclusiveAttach;
    }

    public void setTradeOffSpeedForResources(boolean v) {
        tradeOffSpeedForResources = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_TRADEOFFSPEEDFORRESOURCES, onoff(v));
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

    public boolean getAllowBreakDuringStep() {
        return allowBreakDuringStep;
    }

    public boolean isDefaultAllowBreakDuringStep() {
        return !allowBreakDuringStep;
    }

    public void setShowFirstSourceFunc(boolean v) {
        showFirstSourceFunc = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_FINDSOURCE, onoff(v));
        needSave = true;
    }

    public boolean getShowFirstSourceFunc() {
        return showFirstSourceFunc;
    }

    public boolean isDefaultShowFirstSourceFunc() {
        return showFirstSourceFunc;
    }

    public void setExecuteDestructors(boolean v) {
        executeDestructors = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_STACKDESTRUCTORS, onoff(v));
        needSave = true;
    }

    public boolean getExecuteDestructors() {
        return executeDestructors;
    }

    public boolean isDefaultExecuteDestructors() {
        return executeDestructors;
    }

    public void setCheckFortranSubscripts(boolean v) {
        checkFortranSubscripts = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_FSUBSCRIPTS, onoff(v));
        needSave = true;
    }

    public boolean getCheckFortranSubscripts() {
        return checkFortranSubscripts;
    }

    public boolean isDefaultCheckFortranSubscripts() {
        return checkFortranSubscripts;
    }

    public void setInheritBreakpoints(boolean v) {
        inheritBreakpoints = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_INHERITBREAKPOINTS, onoff(v));
        needSave = true;
    }

    public boolean getInheritBreakpoints() {
        return inheritBreakpoints;
    }

    public boolean isDefaultInheritBreakpoints() {
        return !inheritBreakpoints;
    }

    /**
     * The string value itself is the new value of the event; PropertyChangeSupport would drop the
     * event only if it equalled the option name.
     */
    public void setStepGranularity(String v) {
        stepGranularity = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_STEPGRANULARITY, v);
        needSave = true;
    }

    public String getStepGranularity() {
        return stepGranularity;
    }

    public boolean isDefaultStepGranularity() {
        // When this is true, toXMLString writes no step_granularity option.
        return stepGranularity.equals("statement");
    }

    public void setLanguage(String v) {
        language = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_LANGUAGE, v);
        needSave = true;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isDefaultLanguage() {
        return language.equals("autodetect");
    }

    public void setForkfollow(String v) {
        forkfollow = v;
        pcs.firePropertyChange(PROP_OPTION_CHANGED, OPTION_FORKFOLLOW, v);
        needSave = true;
    }

    public String getForkfollow() {
        return forkfollow;
    }

    public boolean isDefaultForkfollow() {
        return forkfollow.equals("parent");
    }

    public String[] getEnvVars() {
        return envvars;
    }

    /**
     * Replaces the array by reference and always fires, even when the same array is passed again.
     */
    public void setEnvVars(String[] newvars) {
        envvars = newvars;
        pcs.firePropertyChange(PROP_ENVVARS_CHANGED, null, this);
        needSave = true;
    }

    public DbxPathMap[] getPathmap() {
        return pathmap;
    }

    /**
     * The new map is stored before the comparison, so it is kept even when no event fires. Nothing
     * fires and needSave stays as it is when both arrays are the same object, or have equal length
     * with matching from and to in every position, where IpeUtils.sameString compares the possibly
     * null targets. Example: old [(/a,/b)] and a new array [(/a,/b)] run the loop to i == 1, equal
     * to the length, and return.
     */
    public void setPathmap(DbxPathMap[] newmap) {
        DbxPathMap[] old = pathmap;
        pathmap = newmap;

        if (old == newmap) {
            return;
        }
        if (old != null && newmap != null && old.length == newmap.length) {
            int i;
            for (i = 0; i < old.length; i++) {
                if (!newmap[i].from.equals(old[i].from) ||
                        !IpeUtils.sameString(newmap[i].to, old[i].to)) {
                    break;
                }
            }
            if (i == old.length) {
                return;
            }
        }

        pcs.firePropertyChange(PROP_PATHMAP_CHANGED, old, pathmap);
        needSave = true;
    }

    public String[] getInterceptList() {
        return interceptList;
    }

    /**
     * Sets the type list and both flags together; PropertyChangeSupport drops the event only when
     * old and new are the same array, since arrays compare by identity, yet needSave is set either
     * way.
     */
    public void setInterceptList(String[] typenames, boolean unhandled, boolean unexpected) {
        String[] old = interceptList;
        interceptList = typenames;
        interceptUnhandled = unhandled;
        interceptUnexpected = unexpected;
        pcs.firePropertyChange(PROP_INTERCEPTLIST_CHANGED, old, interceptList);
        needSave = true;
    }

    public boolean isInterceptUnhandled() {
        return interceptUnhandled;
    }

    /**
     * Returns the unexpected flag, as set by setInterceptList.
     */
    public boolean isInterceptExpected() {
        return interceptUnexpected;
    }

    public String[] getInterceptExceptList() {
        return interceptExceptList;
    }

    /**
     * Replaces the ignore list; as with the intercept list, the event is dropped only when the
     * same array is passed again.
     */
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

    /** Notification that the list of handlers has just been updated.
     */
    public void handlerListUpdated(int numHandlers, IpeHandler[] handlers) {
        // The array is kept by reference, and toXMLString writes only its first numHandlers
        // entries.
        this.numHandlers = numHandlers;
        this.handlers = handlers;
        needSave = true;
    }

    /**
     * List of IpeHandler arrays, one array per breakpoint element read; null until one is read and
     * again after clearPendingBreakpoints.
     */
    public ArrayList getPendingBreakpoints() {
        return pendingBreakpoints;
    }

    public void clearPendingBreakpoints() {
        pendingBreakpoints = null;
    }

    // Allows signal state changes to be recorded as overrides of the defaults.

    public ArrayList getSignalOverrides() {
        return signalOverrides;
    }

    /**
     * Records one signal's caught state as an override. An existing entry for the same number is
     * updated in place and removed once it matches the table's default for that number; otherwise
     * s itself is appended, so the caller's object becomes the stored entry. The table is then
     * updated and PROP_SIGNAL_CHANGED fires with the signal number as old value and, as new value,
     * true when the signal is now ignored.
     */
    public void setSignalState(DbxSignalInfo s) {
        // only save selected signal
        if (signalOverrides == null) {
            signalOverrides = new ArrayList();
        }
        int i;
        int n = signalOverrides.size();
        for (i = 0; i < n; i++) {
            DbxSignalInfo dsi = (DbxSignalInfo) signalOverrides.get(i);
            if (dsi.signo == s.signo) {
                // The same state as already recorded means there is nothing to do: no event and no
                // change to needSave.
                if (s.caught == dsi.caught) {
                    return; // no change
                }
                dsi.caught = s.caught;
                // signals is indexed by number minus one, so signal 2 is found at signals[1].
                if (signals != null && s.caught == signals[s.signo-1].caught_by_default) {
                    signalOverrides.remove(dsi); // no longer an override
                }
                // Leaving the loop early keeps i below n, which skips the append below.
                break;
            }
        }
        if (i == n) {
            signalOverrides.add(s);
        }

        // The length check keeps the index in range: signal 5 needs a table of at least five
        // entries.
        if (signals != null && signals.length >= s.signo) {
            signals[s.signo-1].caught = s.caught;
        }

        pcs.firePropertyChange(PROP_SIGNAL_CHANGED, new Integer(s.signo), new Boolean(!s.caught));
        needSave = true;
    }

    public DbxSignalInfoInit[] getSignals() {
        return signals;
    }

    /**
     * Fires PROP_SIGNAL_CHANGED for each position whose caught flag differs between the old and
     * new table, rebuilds signalOverrides from the entries whose caught differs from
     * caught_by_default, stores the table and then fires PROP_SIGNALS_CHANGED. Any overrides read
     * from a file are replaced by this rebuild.
     */
    public void setSignals(DbxSignalInfoInit[] s) {
        if (signals != null && s != null) {
            int n = s.length;
            for (int i = 0; i < n; i++) {
                if (s[i] != null && s[i].caught != signals[i].caught) {
                    pcs.firePropertyChange(PROP_SIGNAL_CHANGED, new Integer(s[i].signo), new Boolean(!s[i].caught));
                }
            }
        }

        signalOverrides = null;
        int n = 0;
        if (s != null) {
            n = s.length;
        }
        // Example: entries {signo 2, caught false, default true} and {signo 3, caught true,
        // default true} produce one override, for signal 2 ignored; when no entry differs, the
        // list stays null.
        for (int i = 0; i < n; i++) {
            if (s[i] != null && s[i].caught !=
                    s[i].caught_by_default) {
                DbxSignalInfo dsi;
                dsi = new DbxSignalInfo();
                dsi.signo = s[i].signo;
                dsi.caught = s[i].caught;
                if (signalOverrides == null) {
                    signalOverrides = new ArrayList();
                }
                signalOverrides.add(dsi);
            }
        }
        signals = s;
        pcs.firePropertyChange(PROP_SIGNALS_CHANGED, null, null);
        needSave = true;
    }

    /**
     * Copies the list into a new ArrayList while sharing its DbxSignalInfo entries; no event fires
     * and needSave is untouched.
     */
    public void setSignalOverrides(ArrayList newSignalOverrides) {
        if (newSignalOverrides == null) {
            signalOverrides = null;
            return;
        }
        signalOverrides = new ArrayList();
        for (int sx = 0; sx < newSignalOverrides.size(); sx++) {
            DbxSignalInfo dsi = (DbxSignalInfo) newSignalOverrides.get(sx);
            signalOverrides.add(dsi);
        }
    }

    /**
     * Writes the configuration when it is dirty and its executable and name allow it; each refusal
     * also clears needSave.
     */
    public void save() {
        String exename = program.getExecutableName();
        String exeBase = program.getExecutableBaseName();
        String why = "configuration unchanged";

        // Only an absolute path, whose first character is the separator, is saved: "/home/u/prog"
        // passes, while "prog" gets a log line and a beep.
        if (exename.charAt(0) != File.separatorChar) {
            ErrorManager.getDefault().log("not saving configuration for " + exename); // NOI18N
            Toolkit.getDefaultToolkit().beep();
            needSave = false;
            why = "non-absolute program name";
        } else if (exeBase.equals("-")) { // NOI18N
            // - is standard input - not a real debugging session
            needSave = false;
            why = "- program name";
        }

        if (name == null) {
            ErrorManager.getDefault().log("Couldn't save configuration - no name!"); // NOI18N
            Toolkit.getDefaultToolkit().beep();
            why = "no name";
            needSave = false;
        }

        // After any refusal above needSave is false, so later saves also skip until a setter marks
        // the config dirty again.
        if (!needSave) {
            return;

        }
        try {
            // Write failures are shown in an error dialog; needSave stays true because
            // writeDocument clears it only at its end.
            writeDocument(name);
        } catch (IOException ioe) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    /**
     * Parses a saved file into this object's fields, appending list entries to whatever the fields
     * already hold and clearing needSave on success.
     */
    private void readConfig(final XMLDataObject xml) throws IOException {
        Parser parser = XMLDataObject.createParser();
        // never load external entities; the DTD is not needed for parsing
        parser.setEntityResolver(new EntityResolver() {

            public InputSource resolveEntity(String pubid, String sysid) {
                return new InputSource(new ByteArrayInputStream(new byte[0]));
            }
        });

        HandlerBase handler = new HandlerBase() {

            StringBuffer cdata = null;

            // SAX 1 callback for each start tag; each list element grows its array by one with a
            // full copy, so n elements cost n copies.
            public void startElement(String name, AttributeList atts) {
                if (name.equals(TAG_PATHPREFIX)) {
                    String from = atts.getValue(ATTR_PATHPREFIX_REPLACE);
                    String to = atts.getValue(ATTR_PATHPREFIX_WITH);
                    // Example: with two mappings already present, a third pathprefix builds a
                    // three-entry array and stores the new mapping at index 2.
                    int old_length = (pathmap != null ? pathmap.length : 0);
                    DbxPathMap[] newpathmap = new DbxPathMap[old_length + 1];
                    if (pathmap != null) {
                        System.arraycopy(pathmap, 0, newpathmap, 0, pathmap.length);
                    }
                    pathmap = newpathmap;
                    pathmap[old_length] = new DbxPathMap(from, to);
                } else if (name.equals(TAG_VAR)) {
                    String var = atts.getValue(ATTR_VAR_VALUE);
                    int old_length = (envvars != null ? envvars.length : 0);
                    String[] newenv = new String[old_length + 1];
                    if (envvars != null) {
                        System.arraycopy(envvars, 0, newenv, 0, envvars.length);
                    }
                    envvars = newenv;
                    envvars[old_length] = var;
                } else if (name.equals(TAG_INTERCEPT)) {
                    String typename = atts.getValue(ATTR_INTERCEPT_TYPENAME);
                    int old_length = (interceptList != null ? interceptList.length : 0);
                    String[] newlist = new String[old_length + 1];
                    if (interceptList != null) {
                        System.arraycopy(interceptList, 0, newlist, 0, interceptList.length);
                    }
                    interceptList = newlist;
                    interceptList[old_length] = typename;
                } else if (name.equals(TAG_IGNORE)) {
                    String typename = atts.getValue(ATTR_IGNORE_TYPENAME);
                    int old_length = (interceptExceptList != null ? interceptExceptList.length : 0);
                    String[] newlist = new String[old_length + 1];
                    if (interceptExceptList != null) {
                        System.arraycopy(interceptExceptList, 0, newlist, 0, interceptExceptList.length);
                    }
                    interceptExceptList = newlist;
                    interceptExceptList[old_length] = typename;
                } else if (name.equals(TAG_ARG)) {
                    String arg = atts.getValue(ATTR_ARG_VALUE);
                    int old_length = (args != null ? args.length : 0);
                    String[] newargs = new String[old_length + 1];
                    if (args != null) {
                        System.arraycopy(args, 0, newargs, 0, args.length);
                    }
                    args = newargs;
                    args[old_length] = arg;
                } else if (name.equals(TAG_BREAKPOINT)) {
                    String dbx = atts.getValue(ATTR_BREAKPOINT_DBX);
                    // The handlers built from one dbx string are kept as one list entry; turning
                    // them into real breakpoints is left to whoever reads getPendingBreakpoints.
                    IpeHandler[] newhandlers = DbxBreakpointImpl.createHandler(dbx);
                    if (pendingBreakpoints == null) {
                        pendingBreakpoints = new ArrayList();
                    }
                    pendingBreakpoints.add(newhandlers);
                } else if (name.equals(TAG_ARGUMENTS)) {
                    // keep in as placeholder for now
                } else if (name.equals(TAG_RUNARGS)) {
                    cdata = new StringBuffer();
                } else if (name.equals(TAG_SIGNAL)) {
                    String number = atts.getValue(ATTR_SIGNAL_NUMBER);
                    String doAttr = atts.getValue(ATTR_SIGNAL_DO);
                    // Only the value "ignore" marks a signal as ignored; any other value, "catch"
                    // included, leaves it caught.
                    boolean caught = true;
                    if (doAttr.equals("ignore")) {
                        caught = false;
                    } else if (doAttr.equals("catch")) {
                        caught = true;
                    }
                    if (signalOverrides == null) {
                        signalOverrides = new ArrayList();
                    }
                    DbxSignalInfo dsi = new DbxSignalInfo();
                    // A non-numeric number makes parse fail, which surfaces as the IOException
                    // thrown below.
                    dsi.signo = Integer.parseInt(number);
                    dsi.caught = caught;
                    signalOverrides.add(dsi);
                } else if (name.equals(TAG_OPTION)) {
                    String optionValue = atts.getValue(ATTR_OPTION_VALUE);
                    // A boolean option becomes true only for the value "on"; option names not
                    // listed here are skipped.
                    if (OPTION_QUICKMODE.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        quickMode = OPTION_ON.equals(optionValue);
                    } else if (OPTION_EXCLATTACH.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        exclusiveAttach = OPTION_ON.equals(optionValue);
                    } else if (OPTION_TRADEOFFSPEEDFORRESOURCES.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        tradeOffSpeedForResources = OPTION_ON.equals(optionValue);
                    } else if (OPTION_BREAKDURINGSTEP.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        allowBreakDuringStep = OPTION_ON.equals(optionValue);
                    } else if (OPTION_FINDSOURCE.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        showFirstSourceFunc = OPTION_ON.equals(optionValue);
                    } else if (OPTION_STACKDESTRUCTORS.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        executeDestructors = OPTION_ON.equals(optionValue);
                    } else if (OPTION_FSUBSCRIPTS.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        checkFortranSubscripts = OPTION_ON.equals(optionValue);
                    } else if (OPTION_INHERITBREAKPOINTS.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        inheritBreakpoints = OPTION_ON.equals(optionValue);
                    } else if (OPTION_STEPGRANULARITY.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        stepGranularity = optionValue;
                    } else if (OPTION_LANGUAGE.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        language = optionValue;
                    } else if (OPTION_FORKFOLLOW.equals(atts.getValue(ATTR_OPTION_NAME))) {
                        forkfollow = optionValue;
                    }
                } else if (name.equals(TAG_CONFIGURATION)) {
                    // Assigning the fields directly bypasses the setters, so no events fire; an
                    // absent attribute gives null.
                    RunConfig.this.name = atts.getValue(ATTR_CONFIGURATION_NAME);
                    rundir = atts.getValue(ATTR_CONFIGURATION_RUNDIR);
                } else if (name.equals(TAG_EXCEPTIONS)) {
                    // Only the exact value "no" turns a flag off, matching toXMLString, which
                    // writes the attribute only in that case.
                    interceptUnhandled = !"no".equals(atts.getValue(ATTR_EXCEPTIONS_UNHANDLED));
                    interceptUnexpected = !"no".equals(atts.getValue(ATTR_EXCEPTIONS_UNEXPECTED));
                } else if (name.equals(TAG_ENVIRONMENT)) {
// this is only non-null, if there is at least one environment _setting_
// so we cannot mark it for clearing here - a new document may not contain
// any environment settings.
                } else if (name.equals(TAG_SIGNALS)) {
// unused
                } else if (name.equals(TAG_BREAKPOINTS)) {
// unused
                } else if (name.equals(TAG_PATHMAP)) {
// unused
                }
            }
        };
        parser.setDocumentHandler(handler);
        InputStream is = null;
        try {
            is = xml.getPrimaryFile().getInputStream();
            parser.parse(new InputSource(is));
        } catch (Exception saxe) {
            // Any failure ends the readconfig timing, is logged at informational level and is
            // rethrown as an IOException carrying the original's annotations; fields set before
            // the failure keep their values.
            UsageTracking.stopTiming("readconfig");
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, saxe);
            // forward saxe as IOException
            IOException ex = new IOException();
            ErrorManager.getDefault().copyAnnotation(ex, saxe);
            throw ex;
        } finally {
            if (is != null) {
                // The stream is closed whether or not parsing succeeded.
                is.close();
            }
        }
        // A fresh read counts as clean, so a following save writes nothing until a setter runs.
        needSave = false;
    }

    /**
     * Appends text with each listed punctuation character, each control character below 0x20 and
     * each character above 0x7e replaced by '#' and four uppercase hex digits. Example: "a.b"
     * becomes "a#002Eb", "/x" becomes "#002Fx" and character 0xE9 becomes "#00E9".
     */
    private static void appendEscaped(StringBuffer escaped, String text) {
        // Escape MS-Windows reserved characters as #hex
        // XXX Perhaps, it would be more consistent to do UTF-8 encoding
        // here, instead of Unicode escapes.
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '/':
                case ':': // NOI18N
                case '\\': // NOI18N
                case '[': // NOI18N
                case ']': // NOI18N
                case '<': // NOI18N
                case '>': // NOI18N
                case '?': // NOI18N
                case '*':
                case '|':
                case '.':
                case '\"': // NOI18N
                case '#':
                    escaped.append('#');
                    // Escape as hexadecimal
                    String hex = Integer.toString(c, 16).toUpperCase();
                    // Padding to four digits makes every escape exactly five characters long,
                    // which unescape and mangleName's trimming loop rely on: '/' is 0x2F, giving
                    // "2F", so two zeros are added.
                    if (hex.length() < 4) {
                        escaped.append('0');
                    }
                    if (hex.length() < 3) {
                        escaped.append('0');
                    }
                    if (hex.length() < 2) {
                        escaped.append('0');
                    }
                    escaped.append(hex);
                    break;

                default:
                    // The hex variable declared in the case above is still in scope here, because
                    // the whole switch is one block.
                    if (c < 0x20 || c > 0x7e) {
                        // characters not allowed in Windows filenames
                        escaped.append('#');
                        // Escape as hexadecimal
                        hex = Integer.toString((int) c, 16).toUpperCase();
                        if (hex.length() < 4) {
                            escaped.append('0');
                        }
                        if (hex.length() < 3) {
                            escaped.append('0');
                        }
                        if (hex.length() < 2) {
                            escaped.append('0');
                        }
                        escaped.append(hex);
                    } else {
                        escaped.append(c);
                    }
            }
        }
    }

    /**
     * Reverses appendEscaped: each '#' with the four hex digits after it becomes one character, so
     * "a#002Eb" gives "a.b". A '#' without four following characters ends the result at that
     * point, and bad hex is logged and its four characters skipped.
     */
    private static StringBuffer unescape(String text) {
        int len = text.length();
        StringBuffer unesc = new StringBuffer(len);
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c == '#') {
                // The four digits must fit inside the text: for a length of 5 with '#' at index 0,
                // 0 + 4 < 5 lets it through.
                if (i + 4 >= len) {
                    // XXX better do some warning here.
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
                // The four digits are skipped even after a NumberFormatException, so decoding
                // resumes after the broken escape.
                i += 4;
            } else {
                unesc.append(c);
            }
        }
        return unesc;
    }

    /** INTERNAL Method */
    private static String mangleName(String name, String executable) {

        // Builds a config file's base name: the escaped config name, the separator #0001, then as
        // much of the escaped executable path as keeps the total within 251 characters, taken from
        // the path's end. Example: name "main" with executable "/a/b" gives
        // "main#0001#002Fa#002Fb".
        StringBuffer sb = new StringBuffer(256);
        if (name != null) {

            // before anything else, chop off any part of the name if it is too
            // long - no further manipulation of the name itself ... then go to
            // the pathsize

            if (name.length() > 60) {
                // A long name keeps only its last 60 characters, cut further just after the first
                // '/' in that window. Example: a 70-character name with '/' at index 15 is scanned
                // from 10, the slash is found, and the 54 characters after it remain.
                int l = name.length();
                int i;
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
        // unescape turns this into character 1, which demangleName splits on.
        sb.append("#0001"); // instance separator // NOI18N

        if (executable != null) {
            StringBuffer psb = new StringBuffer(251);
            int cnl = sb.length();
            int enl = executable.length();
            // start is how far into the raw path to begin so that its tail fits the room left.
            // Example: with cnl 9 and a 4-character path, start is 4 - 242, which is negative, so
            // the whole path is used.
            int start = enl - (251 - cnl);

            if (start < 0) {
                appendEscaped(psb, executable);
            } else {
                appendEscaped(psb, executable.substring(start));
            }

            // Escaping can make the tail up to five times longer, so it may still exceed the
            // limit.
            if (psb.length() + cnl > 251) {
                // drop leading characters until it fits, never splitting an escape sequence
                int i = 0;
                // targetPos is the number of characters to drop; i steps over whole five-character
                // escapes, so it may stop past targetPos and drop a few more, leaving the total at
                // or under 251.
                int targetPos = psb.length() - (251 - cnl);
                while (i < targetPos) {
                    if (psb.charAt(i) == '#') {
                        i += 5;
                    } else {
                        i++;
                    }
                }
                sb.append(psb.substring(i));
            // QUESTIONABLE... indicate that not all fo the path was saved ...
            // should we add marker????
            } else {
                sb.append(psb.toString());
            }
        }

        return sb.toString();
    }

    /**
     * Unescapes a file name and returns the part before character 1 when getname is true, or the
     * part after it otherwise. Example: "main#0001#002Fa" gives "main" or "/a". Without a
     * separator, the whole text comes back for the name and the empty string for the executable.
     */
    public static String demangleName(String mn, boolean getname) {
        StringBuffer mnsb = unescape(mn);
        int n = mnsb.length();
        StringBuffer sb = new StringBuffer(n);
        int l = 0;
        boolean escaped = false;
        boolean readingName = true;

        while (l < n) {
            // todo - escape processing
            char c = mnsb.charAt(l++);
            // Character 1 is the unescaped instance separator written by mangleName.
            if (c == 1) {
                readingName = false;

                // early return if appropriate
                if (getname) {
                    return sb.toString();
                }

            } else {
                // Keeps characters of the name part before the separator when getname is true, and
                // of the executable part after it when getname is false.
                if (readingName && getname || !readingName && !getname) {
                    sb.append(c);

                }
            }
        }
        return sb.toString();
    }

    /**
     * Serializes the configuration, with a DOCTYPE header, into the config folder's file for the
     * mangled name inside one filesystem atomic action. A newly created file is moved to the front
     * of the folder order; purgeConfigs then trims the folder and needSave is cleared.
     */
    private void writeDocument(final String ncn) throws IOException {
        String exename = program.getExecutableName();
        final String cn = mangleName(ncn, exename);
        final String configPackage;

        final StringBuffer sb = new StringBuffer(256);


        // write the document

        sb.append("<?xml version=\"1.0\"?>\n<!DOCTYPE "); // NOI18N
        sb.append(TAG_CONFIGURATION);
        sb.append(" PUBLIC \""); // NOI18N
        sb.append(CONFIGURATION_DTD_PUBLIC_ID);
        sb.append("\" \"");     // NOI18N
        sb.append(CONFIGURATION_DTD_WEB);
        sb.append("\">\n\n");       // NOI18N
        sb.append(toXMLString());


        // Creates the folder when it is missing; null comes back only when DbxGui itself cannot be
        // found or the folder cannot be made, and then nothing is written and needSave stays set.
        final DataFolder configFolder = findConfigFolder(true);
        if (configFolder == null) {
            // cannot happen
            // callers should get install config folder if necessary
            return;
        }
        configPackage = getConfigPackage(configFolder);
        final FileObject tbFO = configFolder.getPrimaryFile();
        final FileSystem tbFS = tbFO.getFileSystem();
        tbFS.runAtomicAction(new FileSystem.AtomicAction() {

            public void run() throws IOException {
                FileLock lock = null;
                OutputStream os = null;
                // The dotted package from getConfigPackage names the same folder as tbFO, so an
                // existing file for this name and executable is rewritten in place.
                FileObject xmlFO = tbFS.find(configPackage, cn, EXT_XML);
                boolean sendToTop = false;
                if (xmlFO == null) {
                    xmlFO = tbFO.createData(cn, EXT_XML);
                    // a newly created config becomes the most recent one
                    sendToTop = true;
                }
                try {
                    // The lock is taken before the stream is opened; the finally block closes the
                    // stream and releases the lock even when writing throws.
                    lock = xmlFO.lock();
                    os = xmlFO.getOutputStream(lock);
                    // Write the document
                    PrintWriter writer = new PrintWriter(os);
                    writer.print(sb.toString());
                    writer.close();

                } finally {
                    if (os != null) {
                        os.close();
                    }
                    if (lock != null) {
                        lock.releaseLock();
                    }
                }
                if (sendToTop) {
                    final DataObject xmlmdo;
                    try {
                        // If no data object is found, the folder order is left unchanged.
                        xmlmdo = DataObject.find(xmlFO);
                        setMostRecent(xmlmdo);
                    } catch (DataObjectNotFoundException e) {
                    }
                }

            }
        });

        // Runs after every write: with more than ten files, those past the tenth in folder order
        // are deleted; only a new file is moved to the front here.
        purgeConfigs(configFolder);
        needSave = false;
    }

    // starting completely from scratch

    public void propertyChange(PropertyChangeEvent ev) {

        // Reacts only to the document property; the source is cast to the XML data object this
        // config listens to.
        if (!"document".equals(ev.getPropertyName())) { // NOI18N
            return;
        }
        final XMLDataObject obj = (XMLDataObject) ev.getSource();
        obj.getPrimaryFile().lastModified().getTime();
        // The reload is posted to the Swing event thread, so the fields are reset and refilled
        // there.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    String oldName = name;
                    DbxDebugProgram oldProgram = program;
                    // init clears name, program and dao. The program is put back and the lists
                    // that readConfig appends to are emptied, all but args: the file holds the
                    // arguments only as runargs text, which is not read back. readConfig sets name
                    // from the file; if the file has none, the old name is put back below and the
                    // event is logged, with a stack trace, at informational level.
                    init();
                    program = oldProgram;
                    pathmap = null;
                    envvars = null;
                    interceptList = null;
                    interceptExceptList = null;
                    pendingBreakpoints = null;
                    signalOverrides = null;
                    readConfig(obj);
                    if (name == null && oldName != null) {
                        name = oldName;
                        try {
                            throw new IllegalArgumentException();
                        } catch (IllegalArgumentException e) {
                            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                        }

                    }
                } catch (IOException ex) {
                    // On a read failure the old name is not restored, and fields keep whatever
                    // parsing reached.
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
                }
            }
        });

    }

    // All through this class we are expecting lowercase option names in the NV
    // pairs

    private void optionToXML(boolean writeHeaderTag, StringBuffer sb, String name, String value) {
        // writeHeaderTag opens the options element before the first option, and toXMLString closes
        // it; the value goes through IpeUtils.stringToXML, while the name is one of the fixed
        // option constants.
        if (writeHeaderTag) {
            sb.append("\n<").append(TAG_OPTIONS).append(">\n");
        }
        sb.append("\t<").append(TAG_OPTION).append(" ").append(ATTR_OPTION_NAME).append("=\"").append(name).append("\" ").append(ATTR_OPTION_VALUE).append("=\"").append(IpeUtils.stringToXML(value)).append("\"/>\n"); // NOI18N
    }

    /**
     * Booleans are written as "on" or "off", the only values readConfig maps back.
     */
    private void optionToXML(boolean writeHeaderTag, StringBuffer sb, String name, boolean value) {
        if (value) {
            optionToXML(writeHeaderTag, sb, name, "on");
        } else {
            optionToXML(writeHeaderTag, sb, name, "off");
        }
    }

    /** XML Serialization */
    public String toXMLString() {

        // Writes the root element and then, each only when there is something to write, runargs,
        // environment, pathmap, signals, exceptions, breakpoints and options, in that order.
        // Setting the spro.saveenv system property to any value drops the environment, pathmap,
        // signals and exceptions sections.
        StringBuffer sb = new StringBuffer();

        sb.append("<").append(TAG_CONFIGURATION).append("\n");
        // Every attribute value goes through IpeUtils.stringToXML so that quotes and markup
        // characters stay inside the attribute.
        sb.append("\t").append(ATTR_CONFIGURATION_NAME).append("=\"").append(IpeUtils.stringToXML(name)).append("\"\n"); // NOI18N

        if (program != null && program.getExecutableName() != null) {
            String executable = program.getExecutableName();
            sb.append("\t").append(ATTR_CONFIGURATION_EXECUTABLE).append("=\"").append(IpeUtils.stringToXML(executable)).append("\"\n");
        }

        if (rundir != null) {
            sb.append("\t").append(ATTR_CONFIGURATION_RUNDIR).append("=\"").append(IpeUtils.stringToXML(rundir)).append("\"\n");
        }
        sb.append(">\n");

        // output non-empty and non-null unparsed runargs
        if (argsUnparsed != null && argsUnparsed.length() != 0) {
            // runargs is written as element text, not as an attribute.
            sb.append("\n<").append(TAG_RUNARGS).append(">\n");
            sb.append(IpeUtils.stringToXML(argsUnparsed));
            sb.append("\n</").append(TAG_RUNARGS).append(">\n");
        }


        // the spro.saveenv property turns off saving of the environment settings
        boolean saveEnv = System.getProperty("spro.saveenv") == null; // NOI18N

        // only output environment if non-null and contains entries
        if (saveEnv && envvars != null && envvars.length != 0) {
            sb.append("\n<").append(TAG_ENVIRONMENT).append(">\n");
            int n = envvars.length;
            for (int i = 0; i < n; i++) {
                sb.append("\t<").append(TAG_VAR).append(" ").append(ATTR_VAR_VALUE).append("=\"").append(IpeUtils.stringToXML(envvars[i])).append("\"/>\n");
            }
            sb.append("</").append(TAG_ENVIRONMENT).append(">\n");
        }

        // only output pathmap if non-null and contains entries
        if (saveEnv && pathmap != null && pathmap.length != 0) {
            // A mapping without a target omits the with attribute, and readConfig reads it back as
            // null.
            sb.append("\n<").append(TAG_PATHMAP).append(">\n");
            int n = pathmap.length;
            for (int i = 0; i < n; i++) {
                DbxPathMap p = pathmap[i];
                sb.append("\t<").append(TAG_PATHPREFIX).append(" ").append(ATTR_PATHPREFIX_REPLACE).append("=\"").append(IpeUtils.stringToXML(p.from)).append("\" ");
                if (p.to != null) {
                    sb.append(ATTR_PATHPREFIX_WITH).append("=\"").append(IpeUtils.stringToXML(p.to)).append("\"/>\n");
                } else {
                    sb.append("/>\n");
                }
            }
            sb.append("</").append(TAG_PATHMAP).append(">\n");
        }

        // only write the signals node if there are overrides
        if (saveEnv && signalOverrides != null) {
            // signalHeader defers the opening tag to the first entry, so an empty override list
            // writes nothing.
            int signalHeader = 0;
            int n = signalOverrides.size();
            for (int i = 0; i < n; i++) {
                DbxSignalInfo dsi = (DbxSignalInfo) signalOverrides.get(i);
                if (signalHeader == 0) {
                    sb.append("\n<").append(TAG_SIGNALS).append(">\n");
                    signalHeader++;
                }
                // do is "catch" or "ignore", the two values readConfig recognizes.
                sb.append("\t<").append(TAG_SIGNAL).append(" ").append(ATTR_SIGNAL_NUMBER).append("=\"").append(dsi.signo).append("\" ").append(ATTR_SIGNAL_DO).append("=\"").append(dsi.caught ? "catch" : "ignore").append("\"/>\n");
            }
            if (signalHeader != 0) {
                sb.append("</").append(TAG_SIGNALS).append(">\n");
            }
        }

        // This policy has intercept all unhandled etc etc
        if (saveEnv && (interceptList != null && interceptList.length != 0
                || interceptExceptList != null && interceptExceptList.length != 0)) {
            // The element appears when either list has entries; the flags are written only when
            // false, as "no".
            sb.append("\n<").append(TAG_EXCEPTIONS);
            if (!interceptUnhandled) {
                sb.append("\n\t").append(ATTR_EXCEPTIONS_UNHANDLED).append("=\"no\"");
            }
            if (!interceptUnexpected) {
                sb.append("\n\t").append(ATTR_EXCEPTIONS_UNEXPECTED).append("=\"no\"");
            }
            sb.append(">\n");

            if (interceptList != null && interceptList.length != 0) {
                int n = interceptList.length;
                for (int i = 0; i < n; i++) {
                    String typename = IpeUtils.stringToXML(interceptList[i]);
                    sb.append("\t<").append(TAG_INTERCEPT).append(" ").append(ATTR_INTERCEPT_TYPENAME).append("=\"").append(typename).append("\"/>\n");
                }
            }

            if (interceptExceptList != null && interceptExceptList.length != 0) {
                int n = interceptExceptList.length;
                for (int i = 0; i < n; i++) {
                    String typename = IpeUtils.stringToXML(interceptExceptList[i]);
                    sb.append("\t<").append(TAG_IGNORE).append(" ").append(ATTR_IGNORE_TYPENAME).append("=\"").append(typename).append("\"/>\n");
                }
            }
            sb.append("</").append(TAG_EXCEPTIONS).append(">\n");
        }

        // Breakpoints are written only when the SAVE_BREAKPOINTS debugging option is enabled,
        // using the first numHandlers handlers.
        if (numHandlers > 0 && DebuggingOption.SAVE_BREAKPOINTS.isEnabled()) {
            sb.append("\n<").append(TAG_BREAKPOINTS).append(">\n");
            for (int i = 0; i < numHandlers; i++) {
                // Handler text goes into the attribute as returned, without stringToXML.
                String handlerXML = handlers[i].toXMLString();
                sb.append("\t<").append(TAG_BREAKPOINT).append(" ").append(ATTR_BREAKPOINT_DBX).append("=\"").append(handlerXML).append("\"/>\n");
            }
            sb.append("</").append(TAG_BREAKPOINTS).append(">\n");
        }

        // optionHeaderState++ == 0 is true only for the first non-default option, so the opening
        // tag is written once. Example: quick mode on and language "c" give <options>, run_quick
        // on, language_mode c, then </options>.
        int optionHeaderState = 0;

        if (!isDefaultQuickMode()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_QUICKMODE, getQuickMode());
        }
        if (!isDefaultExclusiveAttach()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_EXCLATTACH, getExclusiveAttach());
        }
        if (!isDefaultTradeOffSpeedForResources()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_TRADEOFFSPEEDFORRESOURCES, getTradeOffSpeedForResources());
        }
        if (!isDefaultAllowBreakDuringStep()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_BREAKDURINGSTEP, getAllowBreakDuringStep());
        }
        if (!isDefaultShowFirstSourceFunc()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_FINDSOURCE, getShowFirstSourceFunc());
        }
        if (!isDefaultExecuteDestructors()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_STACKDESTRUCTORS, getExecuteDestructors());
        }
        if (!isDefaultCheckFortranSubscripts()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_FSUBSCRIPTS, getCheckFortranSubscripts());
        }
        if (!isDefaultInheritBreakpoints()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_INHERITBREAKPOINTS, getInheritBreakpoints());
        }
        if (!isDefaultStepGranularity()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_STEPGRANULARITY, getStepGranularity());
        }
        if (!isDefaultLanguage()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_LANGUAGE, getLanguage());
        }
        if (!isDefaultForkfollow()) {
            optionToXML(optionHeaderState++ == 0, sb, OPTION_FORKFOLLOW, getForkfollow());
        }

        if (optionHeaderState > 0) {
            sb.append("</").append(TAG_OPTIONS).append(">\n");
        }

        sb.append("\n</").append(TAG_CONFIGURATION).append(">\n");
        return sb.toString();
    }

    /**
     * Ignores its argument and returns the dotted form of DbxGui/DbxDebugConfigs, the folder
     * findConfigFolder returns.
     */
    private static String getConfigPackage(org.openide.loaders.DataObject folder) {
        return "DbxGui.DbxDebugConfigs";
    }

    /**
     * Finds the named folder under DbxGui in the default filesystem,
     * optionally creating it.
     */
    public static final DataFolder findFolder(String what, boolean create) {
        // Looks up DbxGui/what in the default filesystem and returns it when it is a data folder.
        FileSystem fs = Repository.getDefault().getDefaultFileSystem();
        FileObject fo;
        DataObject dao = null;

        // search for the specific folder first
        fo = fs.findResource("DbxGui/" + what); // NOI18N
        if (fo != null) {
            try {
                dao = DataObject.find(fo);
                if (dao instanceof DataFolder) {
                    return (DataFolder) dao;
                }
            } catch (DataObjectNotFoundException ex) {
            // NOOP
            }

        }

        // now check the parent
        if (create) {
            // With create set, the subfolder is made under an existing DbxGui folder; when DbxGui
            // is missing or creation throws, null is returned.
            fo = fs.findResource("DbxGui"); // NOI18N
            if (fo != null && fo.isFolder()) {
                try {
                    dao = DataObject.find(fo);
                    if (dao instanceof DataFolder) {
                        // DataFolder.create makes the named subfolder under DbxGui.
                        return DataFolder.create((DataFolder) dao, what);
                    }
                } catch (IOException ioex) {
                    // log warning about this
                }
            }
        }
        return null;
    }

    /**
     * Finds the folder that holds all config files, creating it when asked.
     */
    public static final DataFolder findConfigFolder(boolean create) {
        String packageName = "DbxDebugConfigs"; // NOI18N
        return findFolder(packageName, create);
    }

        /* *  Deletes old configs and leave only given number.(leave most recent)
         * @param configFolder Folder containing configurations
         */
    public static void purgeConfigs(DataFolder configFolder) {
        // Later on, base this value in the configuration preferences.
        int keep = 10; // e.g.

        // Locking the folder object serializes this with setMostRecent, which also locks it while
        // reading and reordering children.
        synchronized (configFolder) {
            DataObject[] siblings = configFolder.getChildren();
            int n = siblings.length;
            // Fewer than ten files means nothing to delete; with exactly ten the loop below runs
            // zero times, and with twelve it deletes indexes 10 and 11.
            if (n < keep) {
                return;
            }

            for (int i = keep; i < n; i++) {
                try {
                    // A failed delete is reported in a dialog, and the loop goes on to the next
                    // file.
                    siblings[i].delete();
                } catch (java.io.IOException ioe) {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
                }
            }
        }
    }

    /** Deletes the config
     * @param name API name
     */
    public static void deleteConfig(String name, String executable) {
        // Creates the config folder when missing; a null folder is only logged.
        DataFolder configFolder = findConfigFolder(true);
        if (configFolder == null) {
            ErrorManager.getDefault().log("Internal error - couldn't find configs folder.");
            return;
        }

        String configPackage = getConfigPackage(configFolder);
        FileObject tbFO = configFolder.getPrimaryFile();
        FileSystem tbFS = null;
        try {
            tbFS = tbFO.getFileSystem();
        } catch (java.io.IOException ioe) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
            return;
        }

        // The same mangling as writeDocument, so this finds the file saved for that name and
        // executable.
        String cn = mangleName(name, executable);

        FileObject fo = tbFS.find(configPackage, cn, EXT_XML);
        if (fo == null) {
            return;

        }
        try {
            fo.delete();
        } catch (java.io.IOException ioe) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    /**
     * Resolves the executable path to a data object for the new config; when that fails, a warning
     * or notification is logged and the config gets a null data object.
     */
    public static RunConfig createConfig(String progname, DbxDebugProgram program) {
        DataObject dao = null;

        FileObject fo = IpeUtils.findFileObject(progname, true);

        if (fo == null) {
            ErrorManager.getDefault().log(ErrorManager.WARNING, "Cannot get DO for " + progname);
        } else {
            try {
                dao = DataObject.find(fo);
            } catch (org.openide.loaders.DataObjectNotFoundException e) {
                ErrorManager.getDefault().notify(e);
            }
        }
        return createConfig(progname, dao, program);
    }

    /** ISSUE why not clients to control of their own name? */
    public static RunConfig createConfig(String name, DataObject dao, DbxDebugProgram program) {
        // Only constructs the object: nothing is looked up or written until save.
        RunConfig config = new RunConfig(name, dao, program);
        return config;
    }

    /* * Lookup any extant configuration for this executable.
     * @param program The program to use.
     * @return the existing configuration, or null if there is none.
     */
    public static RunConfig findConfig(DbxDebugProgram program) {
        // Lookup the pathname in our database, and return the settings if there is any.
        DataObject df = findConfigFolder(false);

        // The folder is not created here; no folder means no saved configurations.
        if (df == null) {
            return null;
        }
        // Next step is to find if any of the XML configurations *reference* this
        // executable. In practice the format allows one and only one executable
        // name per config.

        DataFolder fl = (DataFolder) df;
        // Children come in folder order, most recently used first after setMostRecent, so the
        // first match wins.
        DataObject[] children = fl.getChildren();
        int n = children.length;
        String progname = program.getExecutableName();
        for (int i = 0; i < n; i++) {
            // apply a filter here
            if ((children[i] instanceof XMLDataObject)
            ) {
                // A child matches when its stored path equals the program path or is a suffix of
                // it, which also covers paths that mangleName shortened to their tail. Example: a
                // stored "/b/prog" matches the program "/a/b/prog".
                String executable = demangleName(children[i].getName(), false);

                // Does this one match?
                if (executable.equals(progname) || progname.endsWith(executable)) {
                    // Ask for the instance cookie from this object
                    InstanceCookie ic = (InstanceCookie) children[i].getCookie(InstanceCookie.class);
                    final RunConfig config;

                    // A matching file without an instance cookie ends the search with null; later
                    // children are not tried.
                    if (ic == null) {
                        ErrorManager.getDefault().log("No instance cookie for " + progname);
                        return null;

                    }
                    // request to create it.
                    try {
                        // The config comes from the data object's instance cookie; when the
                        // created config has no program, the one searched for is filled in.
                        config = (RunConfig) ic.instanceCreate();
                        if (config.program == null) {
                            config.program = program;
                        }
                    } catch (Exception e) {
                        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                        return null;
                    }

                    // Using a config moves its file to the front, which protects it from
                    // purgeConfigs.
                    setMostRecent(children[i]);
                    return config;
                }
            }
        }
        return null;
    }

    /** Finds the configuration for the executable of the given node,
     * creating a new one if none is found.
     * @param dataNode The DataNode for the executable
     * @return the new (or existing) configuration.
     */
    public static RunConfig findConfig(DataNode dataNode, String path) {
        // Returns the config for an executable node: the current debugger's config when its name
        // matches, otherwise a saved one, otherwise a new unsaved one.
        RunConfig config = null;

        DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();

        if (dataNode == null) {
            return null;
        }

        // A null path is taken from the node's primary file through CppUtils.getPath.
        if (path == null) {
            DataObject dao = dataNode.getDataObject();

            FileObject fo = dao.getPrimaryFile();
            path = CppUtils.getPath(fo);
        }

        if (debugger != null && debugger.getConfig() != null) {
            config = debugger.getConfig();
        }

        // The current debugger's config is reused only when its name equals the path; otherwise a
        // saved config is looked up, with a new one named after the executable as fallback.
        if (config == null || config.getName() == null || (!config.getName().equals(path))) {
            DbxDebugProgram program = null;
            program = new DbxDebugProgram(path, null);

            if (program != null) {
                config = RunConfig.findConfig(program);
            }

            if (config == null) {
                config = RunConfig.createConfig(program.getExecutableName(), dataNode.getDataObject(), program);
            }
        }
        return config;
    }

    /**
     * Moves one child to the front of its folder's order by shifting the children before it down
     * one place; a child already first or not present leaves the order unchanged.
     */
    public static void setMostRecent(org.openide.loaders.DataObject xmldao) {
        DataFolder parent = xmldao.getFolder();

        // serialize reordering of the folder's children
        synchronized (parent) {

            DataObject[] siblings = parent.getChildren();
            int n = siblings.length;
            // the first sibling is by definition already the one that we want
            for (int i = 1; i < n; i++) {
                // Example: for [A, B, C] with C found at i = 2, the shift gives [A, A, B] and
                // placing C gives [C, A, B].
                if (siblings[i] == xmldao) {
                    // shift all the ones above down
                    for (int j = i - 1; j >= 0; j--) {
                        siblings[j + 1] = siblings[j];
                    }
                    siblings[0] = xmldao;
                    try {
                        // setOrder stores the new child order on the folder, which purgeConfigs
                        // and findConfig later read through getChildren.
                        parent.setOrder(siblings);
                    } catch (java.io.IOException ioe) { // should never occur

                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE));
                    }
                    return;
                }
            }
        }
    }

    /**
     * Adds the configuration name to the default object text, for logs and debugging.
     */
    public String toString() {
        return super.toString() + ": name=" + name;
    }

    /**
     *   Returns the DataObject for the current config.
     *   @return the data object
     */
    public DataObject getDao() {
        return dao;
    }

    public CollectWindow getCollectorInfo() {
        if (windowCol != null) {
            return windowCol;
        } else {
            return null;
        }
    }
}
