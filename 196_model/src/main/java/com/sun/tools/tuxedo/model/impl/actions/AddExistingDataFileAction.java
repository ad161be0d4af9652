/*
 * Offers a popup submenu of four data-file kinds (16-bit and 32-bit field tables and view files).
 * Picking one shows a modal file-selection dialog and, on OK, records the chosen file in the
 * application's environment variables. The item's action command names the list variable that
 * receives the file name, is the key prefix for the dialog title, and selects the matching
 * directory variable. changeEnv runs before fixDirEnv, so the list variable already holds a value
 * when the directory variable is updated. Each update reads the whole variable map from the
 * configuration, changes one entry and writes the map back.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;

import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;

/**
 * Manages the process of adding existing field/view files to an Tuxedo application.
 */
public class AddExistingDataFileAction extends AbstractAction implements Presenter.Popup {
    private final TuxedoApplication tuxedoApplication;

    public AddExistingDataFileAction(TuxedoApplication tuxedoApp) {
        super(NbBundle.getMessage(AddExistingDataFileAction.class, "AddExistingDataFileAction.text"));
        tuxedoApplication = tuxedoApp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When invoked from the popup submenu this is one of FIELDTBLS, FIELDTBLS32, VIEWFILES or
        // VIEWFILES32.
        String command = e.getActionCommand();
        AddExistingDataFilePanel panel = new AddExistingDataFilePanel(
                tuxedoApplication, command);
        DialogDescriptor descripor = new DialogDescriptor(panel, loc(command + ".dialog.title"));
        descripor.setModal(true);
        DialogDisplayer.getDefault().notify(descripor);
        // Cancelling or closing the dialog leaves the configuration unchanged, and so does OK when
        // the panel finds no regular file at the entered path.
        if (descripor.getValue() == DialogDescriptor.OK_OPTION) {
            FileObject f = panel.selectedFile();
            if (f == null) {
                return;
            }
            /**
             * determine dir-env var equivalence and extension
             */
            String dirVar = null;
            String envExt = "";
            // Field tables keep the file's own extension while view entries always get the
            // extension V; for example a view file emp.v is recorded as emp.V and a field table
            // bank.flds as bank.flds.
            if ("FIELDTBLS".equals(command)) {
                dirVar = "FLDTBLDIR";
                envExt = f.getExt();
            } else if ("FIELDTBLS32".equals(command)) {
                dirVar = "FLDTBLDIR32";
                envExt = f.getExt();
            } else if ("VIEWFILES".equals(command)) {
                dirVar = "VIEWDIR";
                envExt = "V";
            } else if ("VIEWFILES32".equals(command)) {
                dirVar = "VIEWDIR32";
                envExt = "V";
            }
            String envVar = command;
            // getName has no extension, so a field table with no extension is recorded by its bare
            // name with no trailing dot.
            String envVal = f.getName() + (envExt.isEmpty() ? "" : "." + envExt);
            changeEnv(envVar, envVal);
            // FileObject.getPath() has no leading slash, so one is added, as the panel does.
            String dirVal = '/' + f.getParent().getPath();
            fixDirEnv(envVar, dirVar, dirVal);
        }
    }
    
    /**
     * Falls back to the key itself when the bundle lacks it, so a missing title shows e.g.
     * FIELDTBLS.dialog.title instead of throwing.
     */
    private static String loc(String key, String... params) {
        try {
            return NbBundle.getMessage(AddExistingDataFileAction.class, key, params);
        } catch (MissingResourceException ex) {
            return key;
        }
    }

    @Override
    public JMenuItem getPopupPresenter() {
        JMenu m = new JMenu(NbBundle.getMessage(AddExistingDataFileAction.class, "AddExistingDataFileAction.text"));
        
        JMenuItem fmlItem = new JMenuItem(NbBundle.getMessage(AddExistingDataFileAction.class, "AddExistingDataFileAction.fml"));
        fmlItem.setActionCommand( "FIELDTBLS" );
        fmlItem.addActionListener(this);
        JMenuItem fml32Item = new JMenuItem(NbBundle.getMessage(AddExistingDataFileAction.class, "AddExistingDataFileAction.fml32"));
        fml32Item.setActionCommand( "FIELDTBLS32" );
        fml32Item.addActionListener(this);
        
        JMenuItem viewItem = new JMenuItem(NbBundle.getMessage(AddExistingDataFileAction.class, "AddExistingDataFileAction.view"));
        viewItem.setActionCommand( "VIEWFILES" );
        viewItem.addActionListener(this);
        JMenuItem view32Item = new JMenuItem(NbBundle.getMessage(AddExistingDataFileAction.class, "AddExistingDataFileAction.view32"));
        view32Item.setActionCommand( "VIEWFILES32" );
        view32Item.addActionListener(this);
        
        m.add(fmlItem);
        m.add(fml32Item);
        m.add(viewItem);
        m.add(view32Item);
        
        return m;
    }

    /**
     * Appends with a comma and does not look for an equal entry first, so adding b.fld to
     * FIELDTBLS=a.fld gives a.fld,b.fld, and adding a.fld twice lists it twice.
     */
    private void changeEnv(String envName, String toAddValue) {
        TuxedoApplicationConfiguration cfg = tuxedoApplication.getConfiguration();
        Map<String, String> env = cfg.getEnvironmentVariables();
        String var = env.get(envName);
        if (var != null) {
            var = var + (",".concat(toAddValue));
        } else {
            var = toAddValue;
        }
        env.put(envName, var);
        cfg.setEnvironmentVariables(env);
    }

    private void fixDirEnv(String envVar, String dirVar, String valueToAdd) {
        TuxedoApplicationConfiguration cfg = tuxedoApplication.getConfiguration();
        Map<String, String> env = cfg.getEnvironmentVariables();
        String envVal = env.get(envVar);
        String dirVal = env.get(dirVar);
        // Seeds an empty directory variable with ${APPDIR} once the list variable has a value; for
        // example the first view file under /home/app/views gives
        // VIEWDIR=${APPDIR}:/home/app/views, and a later one from /tmp appends :/tmp.
        if((envVal != null) && !envVal.isEmpty() && 
                ((dirVal == null) || dirVal.isEmpty())) {
            // put user's app dir as *DIR env
            dirVal = "${APPDIR}";
        }
        if (dirVal != null) {
            dirVal = dirVal + ":".concat(valueToAdd);
        } else {
            dirVal = valueToAdd;
        }
        env.put(dirVar, dirVal);
        cfg.setEnvironmentVariables(env);
    }
}
