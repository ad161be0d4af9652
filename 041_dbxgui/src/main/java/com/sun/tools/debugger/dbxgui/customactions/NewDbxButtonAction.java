/*
 * Runs the custom-action wizard in a dialog and, if the user finishes it, stores the name,
 * tooltip, icon path and script as a serialized HashMap. One new .dbxaction file is written into
 * each menu or toolbar folder the wizard chose. performAction drives the flow: createPropertyMap
 * gathers the values, and createNewCustomAction picks a free numbered name and writes the file
 * inside an atomic filesystem action.
 */
package com.sun.tools.debugger.dbxgui.customactions;

import java.awt.Dialog;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/**
 * Action that runs the wizard creating a new dbx custom action.
 */
public class NewDbxButtonAction extends CallableSystemAction {
    private static String dot = ".";

    /**
     * Extension without the dot, as getFileObject and createData expect it.
     */
    public static String fileExt = "dbxaction";
    private static String baseName = "DbxCustomAction_";
    
    /**
     * Held in fields so the runnable passed to invokeAndWait can reach the dialog; each
     * performAction call replaces both.
     */
    private CAWizardDescriptor wiz = null;
    private Dialog dlg = null;
    
    public void performAction() {
        // run wizard to create an .dbxaction file
        wiz = new CAWizardDescriptor();
        dlg = DialogDisplayer.getDefault().createDialog(wiz);
        
        try {
            // The dialog is shown on the event thread; invokeAndWait blocks this thread until show
            // returns, and only then is the wizard's value read. Interruption or an exception from
            // show is reported and ends the action.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    dlg.show();
                }
            });
        } catch (Exception e) {
            ErrorManager.getDefault().notify(e);
            return;
        }
        // Only Finish creates files; any other closing value leaves the filesystem untouched.
        if (wiz.getValue() == WizardDescriptor.FINISH_OPTION) {
            final HashMap map = createPropertyMap(wiz);
            try {
                // Keys match CAWizardIterator's PROP_MENU_FOLDER and PROP_TOOLBAR_FOLDER. A null
                // folder is skipped, so one finished wizard writes zero, one or two files with the
                // same map.
                DataFolder menu = (DataFolder)wiz.getProperty("WizardData_menuFolder");
                if (menu != null) {
                    createNewCustomAction(map, menu);
                }
                
                DataFolder toolbar = (DataFolder)wiz.getProperty("WizardData_toolbarFolder");
                if (toolbar != null) {
                    createNewCustomAction(map, toolbar);
                }
            } catch (IOException err) {
                // An IOException from the menu folder skips the toolbar folder as well.
                ErrorManager.getDefault().notify(err);
            }
        }
    }
    
    public HashMap createPropertyMap(CAWizardDescriptor wiz) {
        // Capacity 4 fits the four entries; a property the wizard never set is stored as null.
        HashMap map = new HashMap(4);
        map.put("WizardData_name", (String) wiz.getProperty("WizardData_name"));
        map.put("WizardData_tooltip", (String) wiz.getProperty("WizardData_tooltip"));
        map.put("WizardData_iconpath", (String) wiz.getProperty("WizardData_iconpath"));
        map.put("WizardData_script", (String) wiz.getProperty("WizardData_script"));
        return map;
    }
    
    private void createNewCustomAction(final HashMap map, final DataFolder f) throws FileStateInvalidException, IOException  {
        // Counting starts at 1: if DbxCustomAction_1 and DbxCustomAction_2 exist, the new file is
        // DbxCustomAction_3.dbxaction.
        int counter = 1;
        String filename = null;
        final FileObject folder = f.getPrimaryFile();
        // find the first free file name
        while (true) {
            folder.getFileSystem();
            filename = new String(baseName + counter);
            if (folder.getFileObject(filename, fileExt) == null)
                break;
            counter++;
        }
        final FileObject[] caFile = new FileObject[1];
        final String filePrefix = new String(filename);
        
        FileSystem fs = folder.getFileSystem();
        
        // create the file and serialize the property map into it
        fs.runAtomicAction(new FileSystem.AtomicAction() {
            // The file is created, locked and written inside one atomic action; the finally blocks
            // close the stream and release the lock even when writing fails.
            public void run() throws IOException {
                caFile[0] = folder.createData(filePrefix, fileExt);
                FileLock lock = caFile[0].lock();
                try {
                    OutputStream os = caFile[0].getOutputStream(lock);
                    ObjectOutputStream oos = new ObjectOutputStream(os);
                    try {
                        oos.writeObject(map);
                    } finally {
                        os.close();
                    }
                } finally {
                    lock.releaseLock();
                }
            }
        });
    }
    
    /**
     * Get the displayable name of the action.
     * @return the name of the action
     */
    public String getName() {
        return ABundle.getText("LBL_CAWizardAction");
    }
    
    /**
     * The icon resource of the action.
     */
    protected String iconResource() {
        return "com/sun/tools/debugger/dbxgui/icons/NewDbxActions.gif";
    }
    
    /**
     * Get help context for this action.
     * @return the help context for this action
     */
    public HelpCtx getHelpCtx() {
        return new HelpCtx("Welcome_fdide_home");
    }
}
