package com.sun.tools.debugger.dbxgui.debugger.loadpicklist;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.netbeans.modules.cpp.loadpicklist.LoadExecutablePicklistElement;
import org.netbeans.modules.cpp.loadpicklist.LoadPicklist;
import org.netbeans.modules.cpp.picklist.ElementPanel;
import org.netbeans.modules.cpp.picklist.ListEditDialog;
import org.netbeans.modules.cpp.picklist.PicklistModel;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.windows.WindowManager;

/**
 * Edits a clone of the shared LoadPicklist, and changes reach the shared list only through
 * handleOK.
 */
public class LoadListEditDialog extends ListEditDialog {
    private LoadElementPanel executeElementPanel;
    private LoadPicklist executePicklist;
    private PicklistModel executablePicklistClose;

    /**
     * These are static so size and position carry over to the next dialog opened in this JVM. A
     * height of 0 means no size has been saved yet, so only the default width of 600 applies.
     */
    static private Point lastLocation = null;
    static private int lastWidth = 600;
    static private int lastHeight = 0;

    // lazily loaded bundle for localized strings
    private ResourceBundle bundle;

    // cached class object used to look up the bundle
    static Class loadListEditDialogClass;
    
    /** Creates a new dialog for editing load lists */
    public LoadListEditDialog() {
	super((JFrame)WindowManager.getDefault().getMainWindow());
	if (lastWidth != 0 && lastHeight != 0) {
	    setSize(new Dimension(lastWidth, lastHeight));
	} else if (lastWidth != 0) {
	    setSize(new Dimension(lastWidth, getHeight()));
	}
	// Only a dialog opened before any closeAction is centred on screen; later ones reopen where
	// the previous one was closed.
	if (lastLocation != null) {
	    setLocation(lastLocation);
	} else {
	    // Try to position window at center of screen the first time
	    setBounds(Utilities.findCenterBounds(getSize()));
	}
    }

    /** Get the pick list model for this picklist */
    protected PicklistModel getPicklist() {
	// Each call fetches the shared list and makes a fresh clone, replacing any earlier clone.
	// handleSelection and handleUpdate then work on the newest one.
	executePicklist = LoadPicklist.getInstance();
	executablePicklistClose = executePicklist.clonePicklist();
	return(executablePicklistClose);
    }

    /** Get the element panel for displaying data */
    protected ElementPanel getElementPanel() {
	// Stored as a LoadElementPanel so the handlers can read and set the executable, arguments and
	// run directory fields directly.
	executeElementPanel = new LoadEditElementPanel();
	return(executeElementPanel);
    }

    /** Get the title of the panel */
    protected String getTitleText() {
	return(getString("LOADLISTEDITDIALOG_TITLE"));
    }

    /** Get the guidance text of the panel */
    protected String getGuidanceText() {
	return(getString("LOADLISTEDITDIALOG_GUIDANCE_TXT"));
    }

    /** Handle a selection of an item */
    protected void handleSelection(int index) {
	// An index of -1 or past the end of the list means nothing is selected, so the panel is
	// blanked and disabled.
	if ((index >= 0) && (index < executablePicklistClose.getSize())) {
	    LoadExecutablePicklistElement elem =  
		(LoadExecutablePicklistElement) executablePicklistClose.getElementAt(index);

	    executeElementPanel.setFieldsEnabled(true);
	    executeElementPanel.setExecutable(elem.getExecutable());
	    executeElementPanel.setArguments(elem.getArguments());
	    executeElementPanel.setRunDirectory(elem.getRunDirectory());
	} else {
	    executeElementPanel.setFieldsEnabled(false);
	    executeElementPanel.blankFields();
	}
	executeElementPanel.validate();
    }

    /** Handle a Reset to a previous state */
    protected void handleReset(int index) {
	handleSelection(index);
    }

    /** Update data from an edited field */
    protected void handleUpdate(int index) {
	if ((index >= 0) && (index < executablePicklistClose.getSize())) {
	    LoadExecutablePicklistElement elem =  
		(LoadExecutablePicklistElement) executablePicklistClose.getElementAt(index);

	    elem.setExecutable(executeElementPanel.getExecutable());
	    elem.setArguments(executeElementPanel.getArguments());
	    elem.setRunDirectory(executeElementPanel.getRunDirectory());
	} else {
	    executeElementPanel.blankFields();
	    executeElementPanel.setFieldsEnabled(false);
	}
    }

    /** Handle the user pressing the OK button */
    protected void handleOK() {
	// The clone is copied into the shared list before the base class handles OK. handleCancel
	// copies nothing, so cancelled edits never reach the shared list.
	executePicklist.copyPicklist(executablePicklistClose);
	super.handleOK();
    }

    /** Handle the user pressing the Cancel button */
    protected void handleCancel() {
	super.handleCancel();
    }

    /** Perform operations when closing dialog */
    protected void closeAction() {
	lastLocation = getLocation();
	lastWidth = getWidth();
	lastHeight = getHeight();
    }

    /** Return the Help context for the panel */
    protected HelpCtx getHelpCtx() {
	return (new HelpCtx("EditLoadCommands"));
    }

    public static void main(String[] args) {
    }

    /** Return the requested string */
    private String getString(String key) {
	if (this.bundle == null) {
	    this.bundle = NbBundle.getBundle(
		loadListEditDialogClass == null ?
		(loadListEditDialogClass = classForName("com.sun.tools.debugger.dbxgui.debugger.loadpicklist.LoadListEditDialog")) :
		loadListEditDialogClass);
	}
	return bundle.getString(key);
    }

    /** Look up a class by name, failing with NoClassDefFoundError */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
