package com.sun.forte4j.j2ee.lib.ui;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataFolder;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/* ----------------------------------------------------------------------------

	Package Selector

	Extends FilteredExplorer to expose a simple sized Dialog
	for selecting a package.
 */

public class PackageSelector extends FilteredExplorer {

private Dialog dialog;
private boolean validJavaId;


public PackageSelector(DataFolder df, boolean acceptReadOnly) {
    setAcceptFolders(acceptReadOnly);
    setDataObject(df);
    this.validJavaId = false;
    setTreeAccessibleName(NbBundle.getMessage(PackageSelector.class,
					      "LBL_Package_Selection_Tree"));
    setTreeAccessibleDescription(NbBundle.getMessage(PackageSelector.class,
						     "LBL_Package_Selection_TreeDesc"));
}

public PackageSelector(DataFolder df) {
    this(df, true);
}

/**
 *
 * Note that setValidJavaIdentifier(true) needs to be called *before*
 * calling showDialog() in order for the isJavaIdentifier() to take effect.
 *
 * @param b
 */
public void setValidJavaIdentifier(boolean b) {
    // The flag is read when OK is pressed, not when the dialog opens.
    this.validJavaId = b;
}
 
/**
 * @return the currently selected DataFolder.
 */
public DataFolder getPackage() {
    return (DataFolder) getDataObject();
}

/**
 * callback from the dialog's action listener
 */
private void closeDialog() {
    // Clearing the field means the next showDialog builds a fresh dialog.
    dialog.setVisible(false);
    dialog.dispose();
    dialog = null;
}

/**
 * Shows the dialog.
 *
 * @return true if the user pressed ok and there is a non-null
 * package selected, false otherwise.
 *
 * @see setValidJavaIdentifier
 */
public boolean showDialog() {
    return showDialog(NbBundle.getMessage(PackageSelector.class,
					  "LBL_SelectPkg"));
}

/**
 * Shows the dialog with the given title.
 *
 * see DialogDescriptor for info on closing options inside a
 * Notification Dialog.
 */
public boolean showDialog(String title) {
    setInsetValue(12);
    // Only CANCEL is a closing option. OK does not close the dialog by itself; this listener must
    // call closeDialog, and each early return below keeps the modal dialog open for another try.
    ActionListener listener = new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		    Object o = evt.getSource();

		    // cancel
		    if (o == NotifyDescriptor.CANCEL_OPTION) {
			closeDialog();
			return;
		    }

		    // OK
		    DataFolder pkg = getPackage();

		    // if the user pressed OK and there isn't a selected
		    // package, re-edit.
		    if (pkg == null) {
			DialogDisplayer.getDefault().notify(
			    new NotifyDescriptor.Message(
				NbBundle.getMessage(PackageSelector.class,
						    "MSG_NoPkgSelected"),
				NotifyDescriptor.ERROR_MESSAGE));
			return;
		    }

		    // if valid java identifiers are required, tell the user
		    // when a folder name in the package is not one
		    if (validJavaId &&
			pkg != null &&
			pkg.getPrimaryFile() != null &&
			!pkg.getPrimaryFile().isRoot()) {
			// let's walk up and verify we are only dealing with
			// java identif chars.  Imagine if you had
			// "foo.class"
			// for an id or any funky utf-8 thing
			DataFolder df = pkg;
			// Checks every folder name from the selection up to, but not including, the file
			// system root. The loop ends at the root or when getFolder returns null.
			while (df != null &&
			    !df.getPrimaryFile().isRoot()) {
			    String s = df.getPrimaryFile().getName();
			    if (!Utilities.isJavaIdentifier(s)) {
				DialogDisplayer.getDefault().notify(
				    new NotifyDescriptor.Message(
					NbBundle.getMessage(PackageSelector.class,
							"MSG_NotValidPkgName"),
					NotifyDescriptor.ERROR_MESSAGE));
				return;
			    }
			    df = df.getFolder();
			} // end while
		    }

		    // it is okey-dokay to close.
		    closeDialog();
		    return;
		}
	};

    // The dialog is modal, so setVisible below blocks until closeDialog hides it.
    DialogDescriptor dd = new DialogDescriptor(this, title, true, listener);
    dd.setClosingOptions(new Object[] {NotifyDescriptor.CANCEL_OPTION});
    dialog = DialogDisplayer.getDefault().createDialog(dd);
    dialog.setVisible(true);
    // True only when OK closed the dialog. OK only closes once a package is selected and, if
    // required, every name in it passes the Java identifier check. Cancel or closing the window
    // gives false.
    if (dd.getValue() == NotifyDescriptor.OK_OPTION) {
	return true;
    }
    return false;
}

}
