/*
 * Defines a fixed catalogue of debugger options as static constants. Each constant carries its
 * allowed values, its default, display labels and accessibility descriptions read from a resource
 * bundle. Each constructed option is appended to a static doubly linked list in creation order and
 * indexed by name, so elements(), find() and the persistence code all see the same set.
 * setCurrValue marks an option dirty and the class as needing a save. applyTo pushes dirty options
 * to a debugger, while save and open write non-default values to, and read them from, an XML file
 * in an options folder.
 */
package com.sun.tools.debugger.dbxgui.debugger.options;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.RunConfig;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.XMLDataObject;
import org.openide.util.NbBundle;
import org.xml.sax.AttributeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * An instance of this class represents a dbx debugging
 * option. It's name (label) and possible values are stored
 * here, as well as it's current value.
 */
public class DebuggingOption {

    /**
     * Name-to-option index filled by every constructor; a second option with the same name would
     * replace the first here while both stayed in the linked list.
     */
    private static Hashtable optionsTable = new Hashtable(100);

    // description of the option
    private String		name;
    /**
     * Read from the bundle key "LABEL_" plus the name; the tooltip comes from "HINT_" plus the
     * name only when the constructor's last argument is true, otherwise it stays null.
     */
    private String		label;
    private String		tooltip;

    /**
     * Null means the value was never set: getCurrValue then falls back to defaultValue, and
     * applyTo, markChanges and perhapsToXML all skip the option.
     */
    private String		currValue;	// valid option value
    /**
     * Null for options built by the text-area constructor.
     */
    private String[]		values;		// valid options to choose from
    /**
     * Parallel to values, so valueLabels[i] is the display text for values[i]; getValueLabel and
     * getValue rely on this index match.
     */
    private String[]		valueLabels; 	// labels to use if type is neither TEXT_AREA nor CHECK_BOX
    /**
     * Also parallel to values, one description per value, filled only for RADIO_BUTTON options.
     */
    private String[]		valueDescrs; 	// acsd per value if RADIO_BUTTON
    private String		optionDescr;    // acsd descr if not RADIO_BUTTON
    private String		defaultValue;	// dbx default	
    private boolean 		dbxOption;	// dbx or gui option
    private int 		type;		// radio button, combo box etc.
    /**
     * Attached through setUI; when present, setCurrValue pushes each new value into it.
     */
    private BaseOptionUI 	ui;		// the UI used to rep. the option
    /**
     * Set by setCurrValue and markChanges, and cleared by applyTo once the value has been sent to
     * a debugger.
     */
    private boolean 		dirty = false;

    // type values:
    public static final int TEXT_AREA    = 1;
    /**
     * The type decides in setValueLabels and setValueDescrs whether per-value labels and
     * descriptions are built.
     */
    public static final int RADIO_BUTTON = 2;
    public static final int COMBO_BOX    = 3;
    public static final int CHECK_BOX    = 4;


    // creation order of the option
    public int order;
    /**
     * Counts constructed options; each constructor takes the current count as its order, so
     * ARRAY_BOUNDS_CHECK gets 0, DISSASSEMLER_VERSION 1, and size() returns the total.
     */
    private static int upperBound = 0;

    // ordered double linked list operations
    private DebuggingOption prev;
    private DebuggingOption next;
    /**
     * Head and tail of the creation-order list, both null until the first constructor runs.
     */
    private static DebuggingOption first = null;
    private static DebuggingOption last  = null;
    
    /**
     * These three fields are static and are filled before any option constant is built, because of
     * the textual order of static initialisation.
     */
    private static ResourceBundle bundle = null;
    private static String yesString = null;
    private static String noString = null;

    static {
	// If loading fails, the exception is only printed and bundle stays null, so the option
	// constants below, whose constructors call bundle.getString, would throw during class
	// initialisation.
	try {
	    bundle = NbBundle.getBundle(DebuggingOption.class);
	    // Shared display labels for every two-valued on/off radio option.
	    yesString = bundle.getString("VALUE_on");
	    noString  = bundle.getString("VALUE_off");
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    // the options themselves; must follow the bundle initialization
    public static final DebuggingOption ARRAY_BOUNDS_CHECK =
	new DebuggingOption("array_bounds_check", new String[] {"on", "off"}, "on", true, RADIO_BUTTON, true);
    public static final DebuggingOption DISSASSEMLER_VERSION =
	new DebuggingOption("disassembler_version", new String[] {"autodetect", "v8", "v9", "v9vis"}, "autodetect", true, RADIO_BUTTON, false);
    public static final DebuggingOption FIX_VERBOSE =
	new DebuggingOption("fix_verbose", new String[] {"on", "off"}, "off", true, RADIO_BUTTON, false);
    public static final DebuggingOption FOLLOW_FORK_INHERIT =
	new DebuggingOption("follow_fork_inherit", new String[] {"on", "off"}, "off", true, RADIO_BUTTON, false);
    public static final DebuggingOption FOLLOW_FORK_MODE =
	new DebuggingOption("follow_fork_mode", new String[] {"parent", "child", "both", "ask"}, "parent", true, RADIO_BUTTON, false);
    public static final DebuggingOption INPUT_CASE_SENSITIVE =
	new DebuggingOption("input_case_sensitive", new String[] {"autodetect", "true", "false"}, "autodetect", true, RADIO_BUTTON, false);
    public static final DebuggingOption LANGUAGE_MODE =
	new DebuggingOption("language_mode", new String[] {"autodetect", "main", "c", "ansic", "c++", "fortran", "fortran90"}, "autodetect", true, COMBO_BOX, false);
    public static final DebuggingOption MAIN_FUNC_WARNING =
	new DebuggingOption("main_func_warning", new String[] {"on", "off"}, "on", false, RADIO_BUTTON, false);
    public static final DebuggingOption MT_SCALABLE =
	new DebuggingOption("mt_scalable", new String[] {"on", "off"}, "off", true, RADIO_BUTTON, true);
    public static final DebuggingOption OUTPUT_AUTO_FLUSH =
	new DebuggingOption("output_auto_flush", new String[] {"on", "off"}, "on", true, RADIO_BUTTON, false);
    public static final DebuggingOption OUTPUT_BASE =
	new DebuggingOption("output_base", new String[] {"8", "10", "16", "automatic"}, "automatic", true, RADIO_BUTTON, false);
    public static final DebuggingOption OUTPUT_DYNAMIC_TYPE =
	new DebuggingOption("output_dynamic_type", new String[] {"on", "off"}, "off", true, CHECK_BOX, false);
    public static final DebuggingOption OUTPUT_INHERITED_MEMBERS =
	new DebuggingOption("output_inherited_members", new String[] {"on", "off"}, "off", true, CHECK_BOX, false);
    /**
     * Options built with the five-argument constructor have no value list, so they get no
     * per-value labels and one description for the whole option.
     */
    public static final DebuggingOption OUTPUT_LIST_SIZE =
	new DebuggingOption("output_list_size", "10", true, TEXT_AREA, false);
    public static final DebuggingOption OUTPUT_MAX_STRING_LENGTH =
	new DebuggingOption("output_max_string_length", "512", true, TEXT_AREA, false);
    public static final DebuggingOption OUTPUT_PRETTY_PRINT =
	new DebuggingOption("output_pretty_print", new String[] {"on", "off"}, "off", true, RADIO_BUTTON, false);
    public static final DebuggingOption OUTPUT_SHORT_FILE_NAME =
	new DebuggingOption("output_short_file_name", new String[] {"on", "off"}, "on", true, RADIO_BUTTON, false);
    public static final DebuggingOption OVERLOAD_FUNCTION =
	new DebuggingOption("overload_function", new String[] {"on", "off"}, "on", true, CHECK_BOX, false);
    public static final DebuggingOption OVERLOAD_OPERATOR =
	new DebuggingOption("overload_operator", new String[] {"on", "off"}, "on", true, CHECK_BOX, false);
    public static final DebuggingOption POP_AUTO_DESTRUCT =
	new DebuggingOption("pop_auto_destruct", new String[] {"on", "off"}, "on", true, RADIO_BUTTON, false);
    public static final DebuggingOption PROC_EXCLUSIVE_ATTACH =
	new DebuggingOption("proc_exclusive_attach", new String[] {"on", "off"}, "on", true, RADIO_BUTTON, false);
    /**
     * In the hierarchy helpers below this option is displayed inverted and owns
     * RTC_ERROR_LOG_FILENAME as its sub-option.
     */
    public static final DebuggingOption RTC_AUTO_CONTINUE =
	new DebuggingOption("rtc_auto_continue", new String[] {"on", "off"}, "off", true, RADIO_BUTTON, false);
    public static final DebuggingOption RTC_AUTO_SUPPRESS =
	new DebuggingOption("rtc_auto_suppress", new String[] {"on", "off"}, "on", true, RADIO_BUTTON, false);
    public static final DebuggingOption RTC_BIU_AT_EXIT =
	new DebuggingOption("rtc_biu_at_exit", new String[] {"verbose", "on", "off"}, "on", true, RADIO_BUTTON, false);
    public static final DebuggingOption RTC_ERROR_LIMIT =
	new DebuggingOption("rtc_error_limit", "1000", true, TEXT_AREA, false);
    public static final DebuggingOption RTC_ERROR_LOG_FILENAME =
	new DebuggingOption("rtc_error_log_file_name", "/tmp/dbx.errlog.uniqueID", true, TEXT_AREA, false);
    public static final DebuggingOption RTC_MEL_AT_EXIT =
	new DebuggingOption("rtc_mel_at_exit", new String[] {"verbose", "on", "off"}, "on", true, RADIO_BUTTON, false);
    /**
     * Together with SUPPRESS_STARTUP_MESSAGE and RUN_PTY, this option is never written out by
     * perhapsToXML.
     */
    public static final DebuggingOption RUN_AUTOSTART =
	new DebuggingOption("run_autostart", new String[] {"on", "off"}, "off", true, CHECK_BOX, false);
    public static final DebuggingOption RUN_IO =
	new DebuggingOption("run_io", new String[] {"window", "stdio", "pty"}, "window", true, RADIO_BUTTON, false);
    /**
     * Empty default; it is the sub-option shown under RUN_IO.
     */
    public static final DebuggingOption RUN_PTY =
	new DebuggingOption("run_pty", "", true, TEXT_AREA, false);
    public static final DebuggingOption RUN_QUICK =
	new DebuggingOption("run_quick", new String[] {"on", "off"}, "off", true, RADIO_BUTTON, false);
    public static final DebuggingOption RUN_SAVETTY =
	new DebuggingOption("run_savetty", new String[] {"on", "off"}, "on", true, CHECK_BOX, false);
    public static final DebuggingOption RUN_SETPGRP =
	new DebuggingOption("run_setpgrp", new String[] {"on", "off"}, "off", true, CHECK_BOX, false);
    public static final DebuggingOption SCOPE_GLOBAL_ENUMS =
	new DebuggingOption("scope_global_enums", new String[] {"on", "off"}, "off", true, CHECK_BOX, false);
    public static final DebuggingOption SCOPE_LOOK_ASIDE =
	new DebuggingOption("scope_look_aside", new String[] {"on", "off"}, "on", true, CHECK_BOX, false);
    /**
     * The fourth argument false marks options reported as not belonging to the debugger through
     * isDbxOption.
     */
    public static final DebuggingOption FRONT_DBGWIN =
	new DebuggingOption("front_dbgwin", new String[] {"on", "off"}, "on", false, RADIO_BUTTON, false);
    public static final DebuggingOption FRONT_PIO =
	new DebuggingOption("front_pio", new String[] {"on", "off"}, "on", false, RADIO_BUTTON, false);
    public static final DebuggingOption FRONT_DBX =
	new DebuggingOption("front_dbx", new String[] {"on", "off"}, "off", false, RADIO_BUTTON, false);
    public static final DebuggingOption FRONT_ACCESS =
	new DebuggingOption("front_access", new String[] {"on", "off"}, "on", false, RADIO_BUTTON, false);
    public static final DebuggingOption FRONT_MEMUSE =
	new DebuggingOption("front_memuse", new String[] {"on", "off"}, "off", false, RADIO_BUTTON, false);
    public static final DebuggingOption OPEN_THREADS =
	new DebuggingOption("open_threads", new String[] {"on", "off"}, "on", false, RADIO_BUTTON, false);
    public static final DebuggingOption OPEN_SESSIONS =
	new DebuggingOption("open_sessions", new String[] {"on", "off"}, "on", false, RADIO_BUTTON, false);
    public static final DebuggingOption SAVE_BREAKPOINTS =
	new DebuggingOption("save_breakpoints", new String[] {"on", "off"}, "on", false, RADIO_BUTTON, false);
    public static final DebuggingOption BALLOON_EVAL =
	new DebuggingOption("balloon_eval", new String[] {"on", "off"}, "on", false, RADIO_BUTTON, false);
    public static final DebuggingOption STACK_FIND_SOURCE =
	new DebuggingOption("stack_find_source", new String[] {"on", "off"}, "on", true, CHECK_BOX, false);
    public static final DebuggingOption STACK_MAX_SIZE =
	new DebuggingOption("stack_max_size", "100", true, TEXT_AREA, false);
    public static final DebuggingOption STACK_VERBOSE =
	new DebuggingOption("stack_verbose", new String[] {"on", "off"}, "on", true, RADIO_BUTTON, false);
    public static final DebuggingOption STEP_EVENTS =
	new DebuggingOption("step_events", new String[] {"on", "off"}, "off", true, CHECK_BOX, false);
    public static final DebuggingOption STEP_GRANULARITY =
	new DebuggingOption("step_granularity", new String[] {"statement", "line"}, "statement", true, RADIO_BUTTON, false);
    public static final DebuggingOption SUPPRESS_STARTUP_MESSAGE =
	new DebuggingOption("suppress_startup_message", "7.0", true, TEXT_AREA, false);
    public static final DebuggingOption SYMBOL_INFO_COMPRESSION =
	new DebuggingOption("symbol_info_compression", new String[] {"on", "off"}, "on", true, RADIO_BUTTON, false);
    public static final DebuggingOption TRACE_SPEED =
	new DebuggingOption("trace_speed", "0.50", true, TEXT_AREA, false);
    /** Not a dbxenv setting: dbx is started with -xexec32 while it is on. */
    public static final DebuggingOption OPTION_EXEC32 =
	new DebuggingOption("exec32", new String[] {"on", "off"}, "off", false, CHECK_BOX, false);
   
    
    /**
     * Main constructor.
     * There is a specialized constructor for options without a value list.
     * type be one of (RADIO_BUTTON COMBO_BOX CHECK_BOX TEXT_AREA etc.)
     */
    public DebuggingOption(String  		inName,
			   String[] 		inValues, 	
			   String 	 	inDefaultValue, 
			   boolean 		inIsDbxOption, 
			   int			inType,
			   boolean              hasTooltip) {
	
	// Fields are assigned first because setValueLabels and setValueDescrs read name, label, values
	// and type.
	name 		= inName;
	// A missing "LABEL_" key makes getString throw MissingResourceException, aborting construction
	// before the option is linked or indexed.
	label 		= bundle.getString ("LABEL_" + name );
	if ( hasTooltip )
	    tooltip = bundle.getString ("HINT_"  + name );
	else
	    tooltip = null;
	currValue  	= null; 
	values     	= inValues;
	defaultValue	= inDefaultValue;
	dbxOption  	= inIsDbxOption;
	type	   	= inType;
	ui         	= null;	// is set when needed
	
	// Builds labels, and then descriptions, from the fields just set.
	setValueLabels();

	// ordered double linked list
	order = upperBound++;
	// Appends at the tail: first is set only by the very first option. Later ones link to the old
	// tail, e.g. DISSASSEMLER_VERSION gets prev ARRAY_BOUNDS_CHECK and becomes that option's next.
	if ( first == null )
	    first = this;
	if ( last != null ) {
	    prev = last;
	    last.next = this;
	}
	last = this;
	
	// fast look-up table according to name
	optionsTable.put(name, this);
    }
    
    
    /**
     * Text-Area constructor.
     * The option has no list of values.
     */
    public DebuggingOption(String		inName, 
			   String  	 	defaultValue, 
			   boolean 	        inIsDbxOption,
			   int			inType,
			   boolean              hasTooltip) {
	
	// Passes a null value list; this works for TEXT_AREA because setValueLabels returns early and
	// setValueDescrs reads values only for RADIO_BUTTON.
	this(inName, null, defaultValue, inIsDbxOption, inType, hasTooltip);
    }

    
    /**
     * Accessor methods.
     */
    public String getName() 		{ return name; }
    public String getLabel()		{ return label; }
    public String getLabelTip() 	{ return tooltip; }
    public String[] getValues() 	{ return values; }
    public String[] getValueLabels() 	{ return valueLabels; }
    public String[] getValueDescrs() 	{ return valueDescrs; }
    public String getOptionDescription(){ return optionDescr; }
    public String getDefaultValue() 	{ return defaultValue; }
    public boolean isDbxOption() 	{ return dbxOption; }
    public int getType() 		{ return type; }
    public BaseOptionUI getUI() 	{ return ui; }

    /** If null return defaultValue */
    public String getCurrValue() { 
	// A never-set option reports its default, so callers always see a value.
	if ( currValue == null )
	    return getDefaultValue();
	else
	    return currValue; 
    }
    
    /**
     * An equal value returns early, leaving dirty and needSave untouched. While currValue is still
     * null, any new value counts as a change, even the default or null.
     */
    public void setCurrValue(String newValue) { 

	if ( currValue != null )
	    if ( currValue.equals(newValue) )
		return;

	currValue = newValue;

	// Keeps an attached UI showing the stored value.
	if ( ui != null )
	    ui.setValue(newValue);
	
	// Raises the class-wide flag so the next save() writes the file.
	needSave = true;
	dirty = true;
    }

    
    /**
     * Linear search of values, returning the label at the matching index. For an on/off option
     * getValueLabel("off") returns noString. It returns null when the value is not listed or the
     * option has no labels (text areas, check boxes).
     */
    public String getValueLabel(String value) {

	String retval;

	if ( values != null && valueLabels != null ) {
	    for (int i = 0; i < values.length; i++) {
		if ( value.equals(values[i]) ) {
		    retval = valueLabels[i];
		    return retval;
		}
	    }
	}
	else
	    return null;
	    
	return null;
    }
    
    
    /**
     * Inverse of getValueLabel, searching labels and returning the value at the same index, or
     * null when nothing matches.
     */
    public String getValue(String valueLabel) {

	String retval;

	if ( values != null && valueLabels != null ) {
	    for (int i = 0; i < valueLabels.length; i++) {
		if ( valueLabel.equals(valueLabels[i]) ) {
		    retval = values[i];
		    return retval;
		}
	    }
	}
	else
	    return null;
	
	return null;
    }

    
    public void setUI(BaseOptionUI inUI) { 
	ui = inUI; 
    }
    
    private void setValueLabels() { 
	
	// Text areas and check boxes get no per-value labels, only an option-wide description.
	if ( type == TEXT_AREA || type == CHECK_BOX ) {
	    valueLabels = null;
	    setValueDescrs();
	    return;
	}
	    
	// Two-valued on/off radios use the shared yes/no strings in the same order as values:
	// {"on","off"} gives {yes, no} and {"off","on"} gives {no, yes}.
	if ( isYesNoOption() ) {
	    valueLabels = new String[2];
	    if ( values[0].equals("on") ) {
		valueLabels[0] = yesString;
		valueLabels[1] = noString;
	    }
	    else { 
		valueLabels[0] = noString;
		valueLabels[1] = yesString;
	    }

	    setValueDescrs();
	    return;
	}

	// Other radios and combo boxes read keys such as "VALUE_follow_fork_mode_child". A missing key
	// is printed and leaves that slot null.
	valueLabels = new String[values.length];
	for (int i = 0; i < values.length; i++) {
	    try {
		valueLabels[i] = bundle.getString
		    ("VALUE_" + name + "_" + values[i]);
	    } catch ( Exception ex) {
		ex.printStackTrace();
	    }
	}
	
 	// Descriptions come last because the radio fallback in setValueDescrs formats valueLabels[i].
 	setValueDescrs();
   }
    

    
    /**
     * RADIO_BUTTON options get one description per value; every other type gets a single
     * optionDescr.
     */
    private void setValueDescrs() { 

	String labTxt;

	/**
	 * FIXUP: assumes label ends with chara ":" of some sorts and cuts that off.
	 */ 
	if ( type == RADIO_BUTTON ) {
	    // each individual value
	    valueDescrs = new String[values.length];
	    // Tries "ACSD_<name>_<value>" first. On a missing key it fills ACSD_option_pattern with
	    // the label, stripped of its mnemonic ampersand and one trailing colon, and the value
	    // label.
	    for (int i = 0; i < values.length; i++) {
		try {
		    valueDescrs[i] = bundle.getString
			("ACSD_" + name + "_" + values[i]);
		} 
		catch ( MissingResourceException ex) {
		    // The pattern key is fetched inside the catch block, so if it is missing the exception
		    // propagates out of the constructor.
		    String pattern = bundle.getString( "ACSD_option_pattern" );
		    labTxt = org.openide.awt.Actions.cutAmpersand(label);
		    if ( labTxt.endsWith(":") )
			labTxt = labTxt.substring(0, labTxt.length() - 1);
		    String valTxt = org.openide.awt.Actions.cutAmpersand(valueLabels[i]);
		    valueDescrs[i] = java.text.MessageFormat.format
			(pattern, new String[] {labTxt, valTxt} );
		}
	    }
	}
	else {
	    // the one and only value
	    try {
		// Non-radio options try "ACSD_<name>", else use the label with its ampersand and a
		// trailing colon removed; "Stack size:" would become "Stack size".
		optionDescr = bundle.getString
		    ("ACSD_" + name);
	    } catch ( MissingResourceException ex) {
		labTxt = org.openide.awt.Actions.cutAmpersand(label);
		if ( labTxt.endsWith(":") )
		    labTxt = labTxt.substring(0, labTxt.length() - 1);
		optionDescr = labTxt;
	    }
	    
	}
    }
    
    /**
     * Auxilary functions
     */
    public boolean isEnabled() {
	// Compares the effective value, so an unset option follows its default; any value other than
	// exactly "on", such as "verbose", counts as disabled.
	return getCurrValue().equals("on");
    }
    

    /**
     * True only for RADIO_BUTTON options with exactly two values, each "on" or "off"; check boxes
     * with on/off values never qualify.
     */
    private boolean isYesNoOption() {
	return type == RADIO_BUTTON && 
	       values.length == 2   &&
	       (values[0].equals("on") || values[0].equals("off")) &&
	       (values[1].equals("on") || values[1].equals("off"));
    }

    /**
     * Walks the list from the head captured at the time of the call.
     */
    public static Enumeration elements() { 
	return new Enumeration() {
	    private DebuggingOption curr = DebuggingOption.first;
	    
	    public boolean hasMoreElements() {
		return (curr != null);
	    }

	    public Object nextElement() {
		DebuggingOption c = curr;
		// Calling nextElement after hasMoreElements has returned false dereferences null and
		// throws NullPointerException.
		curr = curr.next();
		return c;
	    }
	};
    }

    /**
     * Counts every option ever constructed, taken from the order counter.
     */
    public static int size() { return upperBound; }
    public static DebuggingOption first() { return first; }
    public static DebuggingOption last() { return last; }

    public DebuggingOption prev() { return prev; }
    public DebuggingOption next() { return next; }

    /**
     * Compares names only; a null argument throws NullPointerException.
     */
    public boolean equals(DebuggingOption option) {
	
	if ( option.getName().equals(name) )
	    return true;
	else
	    return false;
    }
	
    /**
     * Constant-time lookup by name through optionsTable; returns null for a name no constructor
     * registered.
     */
    public static DebuggingOption find(String name) {
	
	return (DebuggingOption) optionsTable.get(name);
    }

    
    /** 
     * Utility Functions for to provide a very flexible hierarchy-based UI.
     */
    public static DebuggingOption getSubOption(DebuggingOption option,
					       String value) {

	// Only two parent/value pairs open a child: RTC_AUTO_CONTINUE with "off" yields
	// RTC_ERROR_LOG_FILENAME, and RUN_IO with "pty" yields RUN_PTY; anything else yields null.
	if ( option == DebuggingOption.RTC_AUTO_CONTINUE && 
	    value == "off" )
	    return DebuggingOption.RTC_ERROR_LOG_FILENAME;

	else if ( option == DebuggingOption.RUN_IO &&
		 value == "pty" ) 
	    return DebuggingOption.RUN_PTY;
	
	else
	    return null;
    }

    /**
     * Only RTC_AUTO_CONTINUE is reported as inverted.
     */
    public static boolean invertOption(DebuggingOption option) {
	
	return ( option == DebuggingOption.RTC_AUTO_CONTINUE );
    }

    /**
     * Only RUN_IO is laid out vertically.
     */
    public static boolean verticalLayout(DebuggingOption option) {
      	return ( option == DebuggingOption.RUN_IO );
    }
    
    /**
     * Every option except RUN_IO keeps its label.
     */
    public static boolean overrideHasLabel(DebuggingOption option) {
      	return ( DebuggingOption.RUN_IO != option );
    }


    /**
     * Same parent/child pairs as the static variant, but returned regardless of the current value.
     */
    public DebuggingOption getSubOption() {
	
	if ( this == DebuggingOption.RTC_AUTO_CONTINUE )
	    return DebuggingOption.RTC_ERROR_LOG_FILENAME;
	
	else if ( this == DebuggingOption.RUN_IO )
	    return DebuggingOption.RUN_PTY;
	
	else
	    return null;
    }

    /**
     * True only for the two children returned by getSubOption.
     */
    public boolean isSubOption() {
	return 
	    this == DebuggingOption.RTC_ERROR_LOG_FILENAME ||
	    this == DebuggingOption.RUN_PTY;
    }

    /**
     * Apply 'dirty' dbx-options to _debugger_, which must be initialized
     */
    public static void applyTo(DbxDebugger debugger) {

	// Each option that is set and dirty is sent as "DBX_" plus its name, e.g. "DBX_run_io" with
	// "pty". Its flag is then cleared, so a second call sends nothing until the value changes
	// again.
	DebuggingOption opt;
	Enumeration options = DebuggingOption.elements();

	while ( options.hasMoreElements() ) {
	    opt = (DebuggingOption) options.nextElement();
	    if ( opt.currValue != null ) {
		if ( opt.dirty ) {
		    debugger.setOption("DBX_" + opt.name, opt.currValue);
		    opt.dirty = false;
		}
	    }
	}
    }

    /**
     * Init all "dirty" bits depending on what is the default
     */
    public static void markChanges() {

	// Only raises dirty for set options whose value differs from the default; it never clears a
	// flag, so options equal to their default keep whatever flag they had.
	DebuggingOption opt;
	Enumeration options = DebuggingOption.elements();

	while ( options.hasMoreElements() ) {
	    opt = (DebuggingOption) options.nextElement();
	    if ( opt.currValue != null && ! opt.currValue.equals(opt.defaultValue)) 
		opt.dirty = true;
	}
    }

    // **********************************************************************
    // persistence
    // **********************************************************************
    
    static final String TAG_OPTIONS = "DebugOptions";
    /**
     * Element and attribute names written by perhapsToXML and matched by the reader's
     * startElement.
     */
    static final String TAG_OPTION = "option";
    static final String ATTR_OPTION_NAME = "name";
    static final String ATTR_OPTION_VALUE = "value";
    
    /**
     * Identifiers written into the DOCTYPE line; readDocument's entity resolver never fetches
     * them.
     */
    protected static final String OPTION_DTD_WEB = "nbrescurr:/com/sun/tools/debugger/dbxgui/resources/debugoptions-1_0.dtd";
    protected static final String OPTION_DTD_PUBLIC_ID = "-//SolarisNativeSupport//DTD debugoptions 1.0//EN";
    /**
     * Used both as the options folder name and as the XML file's base name.
     */
    protected static final String FILENAME = "DbxDebugOptions";
    protected static final String EXT_XML = "xml";
    
    /**
     * Appends one element such as "\t<option name=\"run_io\" value=\"pty\"/>\n". The value is
     * escaped through IpeUtils.stringToXML, while the name is inserted as is.
     */
    public void perhapsToXML(StringBuffer sb) {
     	if ( currValue == null )
	    return;
	
	// Values equal to the default are omitted, so after a read such options stay unset and
	// getCurrValue returns the default anyway.
	if ( currValue.equals(defaultValue) )
	    return;
	
	else if ( this     == DebuggingOption.SUPPRESS_STARTUP_MESSAGE ||
		  this     == DebuggingOption.RUN_AUTOSTART ||
		  this     == RUN_PTY		     )
	    return;

	String xmlval = IpeUtils.stringToXML(currValue);
	
        sb.append("\t<").append(TAG_OPTION).append(" ").
            append(ATTR_OPTION_NAME).append("=\"").
            append(name).append("\" ").
            append(ATTR_OPTION_VALUE).append("=\"").
            append(xmlval).append("\"/>\n");
    }
    

    /**
     * needSave is raised by setCurrValue and cleared after writing or reading. needOpen lets
     * open() read the file once.
     */
    private static boolean needSave	= false;
    private static boolean needOpen	= true;


    /**
     * Writes only when something changed. On an IOException an error dialog is shown and needSave
     * is still cleared, so nothing is retried until another value changes.
     */
    public static void save() {

	if ( ! needSave )
	    return;

        try {
	    writeDocument();
        }
        catch (java.io.IOException ioe) {
	    DialogDisplayer.getDefault().notify( new NotifyDescriptor.Message(ioe, 
										   NotifyDescriptor.ERROR_MESSAGE) );
        }
	
        needSave = false;
    }


    /**
     * Reads at most once per session of this class; a failure is shown in a dialog and still
     * counts as opened.
     */
    public static void open() {
        if ( ! needOpen )
	    return;
	
	try {
	    readDocument();
        }
        catch (java.io.IOException ioe) {
	    DialogDisplayer.getDefault().notify( new NotifyDescriptor.Message(ioe, NotifyDescriptor.ERROR_MESSAGE) );
        }
	
	// Reading calls setCurrValue, which raises needSave; clearing it avoids rewriting the file
	// just read.
	needSave = false;	
	needOpen = false;
    }


    /**
     * Yields "DbxGui.DbxDebugOptions", the folder path passed to FileSystem.find.
     */
    private static final String getOptionsPackage() {
	return "DbxGui." + FILENAME;
    }

    /**
     * Writing asks RunConfig.findFolder to create the folder, while reading passes false.
     */
    public static final DataFolder findOptionsFolder(boolean create) {
	return RunConfig.findFolder(FILENAME, create);
    }
    
    
    /**
     * Builds the whole document in memory, then writes it inside an atomic file-system action;
     * with no folder it returns without writing.
     */
    private static void writeDocument() throws java.io.IOException {
	
	DataFolder optFolder = findOptionsFolder(true);

        if (optFolder == null)
	    return;

	StringBuffer sb = new StringBuffer(256);
	
	sb.append("<?xml version=\"1.0\"?>\n");
	
	sb.append("<!DOCTYPE ").append(TAG_OPTIONS).
	    append(" PUBLIC \"").append(OPTION_DTD_PUBLIC_ID).
	    append("\" \"").append(OPTION_DTD_WEB).
	    append("\">\n\n").append(DebuggingOption.toXMLString());
        
	final String optPackage = getOptionsPackage();
        FileObject tbFO = optFolder.getPrimaryFile();
        final FileSystem tbFS = tbFO.getFileSystem();
        // Inside the action the existing file is looked up, or created in the folder, then locked
        // and overwritten with the buffered text.
        final FileSystem.AtomicAction writeRun = new FileSystem.AtomicAction() {
		public void run() throws java.io.IOException {
		    FileLock lock = null;
		    OutputStream os = null;
		    
		    FileObject xmlFO = tbFS.find(optPackage, FILENAME, EXT_XML);

		    if( xmlFO == null) {
			xmlFO = tbFO.createData(FILENAME, EXT_XML);
		    }
		    
		    try {
			lock = xmlFO.lock();
			os = xmlFO.getOutputStream(lock);
			
			PrintWriter writer = new PrintWriter (os);
			writer.print(sb.toString());
			// Closing the writer closes the stream. The finally block still closes the stream and
			// releases the lock when writing throws.
			writer.close();
			
		    }
		    finally {
			if( os != null ) os.close();
			if( lock != null ) lock.releaseLock();
		    }
		}
            };
        // Runs the write as one atomic operation on the folder's file system.
        tbFS.runAtomicAction(writeRun);

	needSave = false;
    }
    
    
    /**
     * Wraps each option's perhapsToXML output in the root element, in creation order; with nothing
     * to save it yields an empty root element.
     */
    public static String toXMLString() {
		
        StringBuffer sb = new StringBuffer();
	DebuggingOption opt;
        
	sb.append("<").append(TAG_OPTIONS).append(">\n");
	
	Enumeration options = DebuggingOption.elements();
	while ( options.hasMoreElements() ) {
	    opt = (DebuggingOption) options.nextElement();
	    opt.perhapsToXML(sb);
	}
      
	sb.append("</").append(TAG_OPTIONS).append(">\n");
        
	return sb.toString();
    }
    
    
    /**
     * Returns quietly when the folder or file is missing, leaving every option at its current or
     * default value.
     */
    private static void readDocument() throws java.io.IOException {
	
	final DataFolder optFolder = findOptionsFolder(false);
        
        if (optFolder == null)
	    return;
        
	final String optPackage = getOptionsPackage();
	final FileObject tbFO = optFolder.getPrimaryFile();

        final FileSystem tbFS = tbFO.getFileSystem();
	final FileObject fo = tbFS.find(optPackage, FILENAME, EXT_XML);
	
	if (fo == null)
	    return;
        
	DataObject dao = null;
	try {
	    // A file without a data object is reported through ErrorManager and reading stops.
	    dao = DataObject.find(fo);
	} catch (org.openide.loaders.DataObjectNotFoundException e) {
	    ErrorManager.getDefault().annotate(e, "No data object associated with " + fo);
	    ErrorManager.getDefault().notify(e);
	    return;
	}

        if (dao == null)
	    return;
	
	// Only an XML data object is parsed; anything else is logged and skipped.
	if (!(dao instanceof XMLDataObject)) {
	    ErrorManager.getDefault().log(dao + " is not an XMLDataObject");
	    return;
	}
	
	XMLDataObject xml = (XMLDataObject) dao;

	Parser parser = XMLDataObject.createParser();

	// never load external entities such as the DTD
	parser.setEntityResolver (new EntityResolver () {
	    // Returns an empty stream for every external entity, so parsing never loads the DTD.
	    public InputSource resolveEntity(String pubid, String sysid)  {
		return new InputSource(new ByteArrayInputStream(new byte[0]) );
	    }
	});
	
	
	// Only startElement acts, and only on "option" elements; the root and any other element are
	// ignored.
	HandlerBase handler = new HandlerBase() {
	    private ArrayList args	= null;
	    private ArrayList vars	= null;
	    
	    private ArrayList intercepts = null;
	    private ArrayList dontIntercepts = null;
	    private ArrayList pathmapList = null;
		
	    private boolean unhandled 	= true;
	    private boolean unexpected	= true;

	    public void startElement(String name, AttributeList amap) 
                throws SAXException {

		// The parameter name is reused to hold the option name attribute.
		if (TAG_OPTION.equals(name)) {

		    // get options name and value
		    name = amap.getValue(ATTR_OPTION_NAME);

		    // find the right option from the table
		    DebuggingOption o = DebuggingOption.find(name);
		    if ( o != null ) {
			String value = amap.getValue(ATTR_OPTION_VALUE);
			// Goes through setCurrValue, so a loaded value also updates any attached UI and marks
			// the option dirty for applyTo; a missing value attribute yields null.
			o.setCurrValue(value);
		    } else {
			// An unknown name is logged and skipped, so the remaining options still load.
			ErrorManager.getDefault().log(
			    "Warning: unknown option " + name);
		    }
		}
	    }
            
	    public void endElement(String name) throws SAXException {
	    }
        };

        parser.setDocumentHandler(handler);
	
	java.io.InputStream is = null;
	try {
	    is = xml.getPrimaryFile().getInputStream();
	    parser.parse(new InputSource(is));
	} catch (Exception saxe) {
	    saxe.printStackTrace();
	    java.io.IOException ex = new java.io.IOException ();
	    ErrorManager.getDefault().copyAnnotation(ex, saxe);
	    throw ex;
	} finally {
	    // The input stream is closed on success and on failure.
	    if (is != null) is.close();
	}
	
	// Clears both flags directly, since the values just read need no write-back.
	needOpen = false;
	needSave = false;
    }
}
