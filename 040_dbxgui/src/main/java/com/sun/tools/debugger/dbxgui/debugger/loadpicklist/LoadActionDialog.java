/*
 * Dialog that gathers an executable, its arguments, run directory and run configuration, built on
 * the picklist ActionDialog and parented to the IDE main window. Its title, guidance text, button
 * label and mnemonic come from this class's resource bundle through getString. The base class
 * obtains a LoadActionElementPanel from getElementPanel, and the accessors below forward to that
 * panel, so they work only after it has been created.
 */
package com.sun.tools.debugger.dbxgui.debugger.loadpicklist;

import com.sun.tools.debugger.dbxgui.debugger.RunConfig;

import java.util.ResourceBundle;

import javax.swing.JFrame;

import org.netbeans.modules.cpp.picklist.ActionDialog;
import org.netbeans.modules.cpp.picklist.ElementPanel;
import org.openide.loaders.DataNode;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public class LoadActionDialog extends ActionDialog {

    /**
     * Shared instance, created by the first getInstance call without any locking.
     */
    private static LoadActionDialog instance = null;
    private LoadActionElementPanel executeActionElementPanel;
    private ResourceBundle bundle;

    /** Creates new LoadActionDialog */
    public LoadActionDialog() {
        // The cast requires the IDE main window to be a JFrame.
        super((JFrame)WindowManager.getDefault().getMainWindow());
    }

    public static LoadActionDialog getInstance () {
        if (instance == null)
            instance = new LoadActionDialog ();
        return instance;
    }

    /*
     * @return  String  - dialog title.
     *
     */
    protected String getTitleText () {
        return getString("LOADACTIONDIALOG_TITLE");
    }

    protected ElementPanel getElementPanel () {
        // Each call makes a new panel and replaces the one the forwarding methods use.
        executeActionElementPanel = new LoadActionElementPanel();
        return executeActionElementPanel;
    }

    protected String getGuidanceText () {
        return getString("LOADACTIONDIALOG_GUIDANCETEXT");
    }

    protected String getActionButtonText () {
        return getString("LOADACTIONDIALOG_BUTTON_TXT");
    }
    
    protected char getActionButtonMn () {
        // Uses the first character of the bundle string, so the string must not be empty.
        return getString("LOADACTIONDIALOG_BUTTON_MN").charAt (0);
    }
    
    protected void handleAction () {
        super.handleAction();
    }

    @Override
    protected HelpCtx getHelpCtx() {
        return new HelpCtx("LoadProgramDialogBox");
    }
    
    /**
     * Shows the dialog and returns the value it was closed with.
     *
     * @return an <code>int</code> value
     */
    public int showDialog (){
        // returnValue is read right after show returns and holds whatever the base ActionDialog
        // last stored there.
        this.show();
        return this.returnValue;
    }

    public void initFocus () {
	    executeActionElementPanel.initFocus();
    }
    public String getExecutable () {
	    return executeActionElementPanel.getExecutable();
    }
    public String getArguments () {
	    return executeActionElementPanel.getArguments();
    }
    public String getRunDirectory () {
      return executeActionElementPanel.getRunDirectory();
    }
    public RunConfig getRunConfig () {
      return executeActionElementPanel.getRunConfig();
    }
    public void initPanelFromNode (DataNode executableNode) {
	    executeActionElementPanel.initPanelFromNode(executableNode);
    }

    public static void main(String[] args) {
	for (int i=0; i < 5; i++) {
	    // Each pass reuses the one shared load dialog but creates a new LoadListEditDialog.
	    LoadActionDialog.getInstance().showDialog();
	    new LoadListEditDialog().show();
	}
    }
    
    private String getString(String s){
        // The bundle is loaded on the first lookup and kept; a key missing from it makes
        // bundle.getString throw MissingResourceException.
        if(bundle == null){
            bundle = NbBundle.getBundle(loadActionDialogClass==null ? (loadActionDialogClass = loadClass ("com.sun.tools.debugger.dbxgui.debugger.loadpicklist.LoadActionDialog")) : loadActionDialogClass);
        }
        return bundle.getString(s);
    }
    
    static Class loadActionDialogClass;
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the
     * cached-class expression in getString needs no checked handling.
     */
    static Class loadClass (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
