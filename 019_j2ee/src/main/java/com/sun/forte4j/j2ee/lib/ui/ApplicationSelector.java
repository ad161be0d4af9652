/*
 * Lets the user pick a J2EE application from an explorer tree, and serves as a custom property
 * editor whose value is the chosen application's path. The constructor flags pick a default filter
 * that passes only data objects carrying a J2EEApplicationCookie. setDataFilter can AND a caller's
 * filter onto that default. showDialog wraps the panel in a modal dialog that checks the selection
 * before closing on OK, after which getApplication or getPropertyValue reads the result.
 */
package com.sun.forte4j.j2ee.lib.ui;

import com.sun.forte4j.j2ee.lib.cookies.J2EEApplicationCookie;
import com.sun.forte4j.j2ee.lib.editors.TargetApplicationEditor;

import java.awt.Dialog;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.util.NbBundle;

public class ApplicationSelector extends FilteredExplorer
    implements EnhancedCustomPropertyEditor
{

    /**
     * Each of the three filters accepts a data object only when it has a J2EEApplicationCookie.
     */
    private static final DataFilter ALL_FILTER = new DataFilter(){
        public boolean acceptDataObject(org.openide.loaders.DataObject	obj){
            if (obj.getCookie(J2EEApplicationCookie.class) == null)
                return false;
            return true;
        }
    };
    private static final DataFilter WEB_FILTER = new DataFilter(){
        public boolean acceptDataObject(org.openide.loaders.DataObject	obj){
            J2EEApplicationCookie app = obj.getCookie(
                J2EEApplicationCookie.class);
            if (app == null)
                return false;
            return true;
        }
    };
    private static final DataFilter J2EE_FILTER = new DataFilter(){
        public boolean acceptDataObject(org.openide.loaders.DataObject	obj){
            J2EEApplicationCookie app = obj.getCookie(
                J2EEApplicationCookie.class);
            if (app == null)
                return false;
            return true;
        }
    };

    private DataFilter defaultFilter;
    private DataFilter extraFilter;

    private Dialog dialog;

    public ApplicationSelector() {
        this(true, true);
    }
    
    /**
     * When both flags are false, defaultFilter stays null and a null filter is passed to the
     * superclass.
     */
    public ApplicationSelector(boolean showWebApps, boolean showJ2EEApps) {
        super();
        setAcceptAllFolders();
        if (showWebApps)  {
            if (showJ2EEApps)
                defaultFilter = ALL_FILTER;
            else 
                defaultFilter = WEB_FILTER;
        } else {
            if (showJ2EEApps)
                defaultFilter = J2EE_FILTER;
        }
        super.setDataFilter(defaultFilter);
    }

    /**
     * The combined filter reads the fields each time it runs, so a later call replaces the extra
     * filter without rebuilding this one. An object must pass the default filter before the extra
     * filter is consulted.
     */
    public void setDataFilter(DataFilter filter) {
        extraFilter = filter;
        if (defaultFilter == null) {
            super.setDataFilter(extraFilter);
            return;
        }
        DataFilter dFilter = new DataFilter(){
            public boolean acceptDataObject(org.openide.loaders.DataObject	obj){
                if (!defaultFilter.acceptDataObject(obj))
                    return false;
                return extraFilter.acceptDataObject(obj);
            }
        };
        super.setDataFilter(dFilter);
    }
    
    /**
     * A null or empty name leaves the current selection unchanged.
     */
    public void setApplication(String app) {
        if (app != null && app.length() != 0) {
            setDataObject(TargetApplicationEditor.getTargetApplDataObj(app));
        }
    }
    
    /**
     * Returns null when nothing is selected or the selection is a folder. Otherwise it returns the
     * primary file's package name with '/' separators, so a primary file com/acme/App.ear gives
     * "com/acme/App".
     */
    public String getApplication() {
        org.openide.loaders.DataObject curObj = getDataObject();
        if ((curObj == null) || (curObj instanceof DataFolder))
            return null;
        FileObject fObj = curObj.getPrimaryFile();
        return fObj.getPackageName('/');
    }
    
    public Object getPropertyValue() {    
        return getApplication();
    }
    
    /**
     * Callable only while a dialog is open, since it dereferences the field and then clears it.
     */
    private void closeDialog() {
        dialog.setVisible(false);
        dialog.dispose();
        dialog = null;
    }
    
    /**
     * On OK, an error message is shown and the dialog stays open when no node is selected, or when
     * the selection has no data object or is a folder; only a valid choice closes it.
     */
    public boolean showDialog(String title) {
        ActionListener	listener = new java.awt.event.ActionListener() {  
            public void		actionPerformed(java.awt.event.ActionEvent evt) {
                Object o = evt.getSource();
                if (o == NotifyDescriptor.CANCEL_OPTION) {// Cancel
                    // Close dialog
                    closeDialog();
                } else { // OK
                    if (getNode() == null) {
                        DialogDisplayer.getDefault().notify(
			    new NotifyDescriptor.Message(NbBundle.getMessage(
				ApplicationSelector.class,
			        "MSG_NoNodeSelected"), NotifyDescriptor.ERROR_MESSAGE) );
                    } else {
			org.openide.loaders.DataObject curObj = getDataObject();
			if ((curObj == null) || (curObj instanceof DataFolder)) {
			    DialogDisplayer.getDefault().notify(
				new NotifyDescriptor.Message(NbBundle.getMessage(
				    ApplicationSelector.class,
				    "MSG_NotApplication"), NotifyDescriptor.ERROR_MESSAGE) );
			} else
			    closeDialog();
                    }
                }
	    }
        };        
                
        DialogDescriptor dd = new DialogDescriptor(this,
	    title, true,
            listener);
        // Only Cancel closes the dialog on its own; OK stays open until the listener's checks pass
        // and it calls closeDialog.
        dd.setClosingOptions(new Object[] {NotifyDescriptor.CANCEL_OPTION});        
        dialog = DialogDisplayer.getDefault().createDialog(dd);
	// The dialog is modal, so this call returns only after it closes, and the result then depends
	// on whether the descriptor's value is the OK option.
	dialog.setVisible(true);
        if (dd.getValue() == NotifyDescriptor.OK_OPTION)
            return true;
	else
            return false;
    }

    
    
}
