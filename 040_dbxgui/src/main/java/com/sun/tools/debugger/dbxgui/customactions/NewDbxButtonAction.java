/*
 * Runs the custom action wizard in a modal dialog and records start, finish and cancel events when
 * usage tracking is on. On finish, it copies the four wizard properties into a map. The map is
 * then serialized into a new .dbxaction file in each folder the wizard chose, the menu folder, the
 * toolbar folder or both. Each folder gets the first free numbered file name.
 */
package com.sun.tools.debugger.dbxgui.customactions;

import com.sun.tools.debugger.dbxgui.utils.UsageTracking;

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

public class NewDbxButtonAction extends CallableSystemAction {

  private static String dot = ".";
  public static String fileExt = "dbxaction";
  private static String baseName = "DbxCustomAction_";
  private CAWizardDescriptor wiz = null;
  private Dialog dlg = null;

  public void performAction() {
    if (UsageTracking.enabled)
      UsageTracking.sendAction("Start Custom Actions Wizard", null);
    wiz = new CAWizardDescriptor();
    dlg = DialogDisplayer.getDefault().createDialog (wiz);
    try {
      // invokeAndWait shows the dialog on the event thread and blocks until it closes; any
      // exception is reported, and nothing is written.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          dlg.show();
        }
      });
    } catch (Exception e) {
      ErrorManager.getDefault().notify(e);
      return;
    }
    // Only the Finish option writes files; every other way of closing the dialog goes to the
    // cancel branch.
    if (wiz.getValue() == WizardDescriptor.FINISH_OPTION) {
      if (UsageTracking.enabled)
        UsageTracking.sendAction("Custom Action was generated", null);
      HashMap map = createPropertyMap(wiz);
      try {
        // Either folder may be null. When both are set, the same map is written twice, once into
        // each folder, each time under its own name.
        DataFolder menu = (DataFolder)wiz.getProperty("WizardData_menuFolder");
        if (menu != null)
          createNewCustomAction(map, menu);
        DataFolder toolbar = (DataFolder)wiz.getProperty("WizardData_toolbarFolder");
        if (toolbar != null)
          createNewCustomAction(map, toolbar);
      }
      catch (IOException err) {
        ErrorManager.getDefault().notify(err);
      }
    }
   else {
    if (UsageTracking.enabled)
        UsageTracking.sendAction("Custom Actions Wizard was cancelled", null);
   }
  }

  public HashMap createPropertyMap(CAWizardDescriptor wiz) {
    // Capacity 4 matches the four keys; a wizard property that was never set is stored as a null
    // value.
    HashMap map = new HashMap(4);
    map.put("WizardData_name", (String)wiz.getProperty("WizardData_name"));
    map.put("WizardData_tooltip", (String)wiz.getProperty("WizardData_tooltip"));
    map.put("WizardData_iconpath", (String)wiz.getProperty("WizardData_iconpath"));
    map.put("WizardData_script", (String)wiz.getProperty("WizardData_script"));

    return map;
  }


  private void createNewCustomAction(final HashMap map, final DataFolder f)
                  throws FileStateInvalidException, IOException {
    // The search is per folder and starts at 1: if DbxCustomAction_1 and DbxCustomAction_2 exist,
    // the loop stops at DbxCustomAction_3.
    int counter = 1;
    String filename = null;
    final FileObject folder = f.getPrimaryFile();

    // This loop finds an unused filename
    while(true) {
      folder.getFileSystem();
      filename = new String(baseName + counter);
      if (folder.getFileObject(filename, fileExt) == null)
        break;
      counter++;
    }

    // A one-element array lets the anonymous AtomicAction store the created FileObject, since
    // captured locals must be final.
    final FileObject[] caFile = new FileObject[1];
    final String filePrefix = new String(filename);
    final String fullFile = new String(filePrefix + dot + fileExt);
    // Creating and writing the file in one atomic action means file system listeners are notified
    // only after the whole block has run.
    folder.getFileSystem().runAtomicAction(new FileSystem.AtomicAction() {
      public void run() throws IOException {
        caFile[0] = folder.createData(filePrefix, fileExt);
        // The lock is required to get the output stream, and the finally block releases it even if
        // the write fails.
        FileLock lock = caFile[0].lock();
        try {
          OutputStream os = caFile[0].getOutputStream(lock);
          ObjectOutputStream oos = new ObjectOutputStream (os);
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
   * The display name comes from the resource bundle.
   */
  public String getName() {
    return ABundle.getText("LBL_CAWizardAction");
  }

  protected String iconResource () {
    return "com/sun/tools/debugger/dbxgui/icons/NewDbxActions.gif";
  }

  public HelpCtx getHelpCtx () {
    // Help for this action is the help ID given here.
    return new HelpCtx ("Welcome_fdide_home");
  }

}
