/*
 * Shows a modal OK/Cancel dialog where the user names a core file and, optionally, the executable
 * that produced it, then starts the debugger on that core. showWindow builds the panel, shows it
 * through DialogDisplayer and calls onOk only when OK was pressed. onOk checks both paths; on a
 * bad one it writes a message to the status line and returns without starting anything. Otherwise
 * it passes a DbxDebuggerInfo with pid -1 and the core file name to the Debugger found through
 * Lookup. The two Browse buttons open Unix-style file choosers that write the chosen path into the
 * matching field.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.CorefileFilter;
import com.sun.tools.debugger.dbxgui.utils.ExecutableFileFilter;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.netbeans.modules.debugger.support.DebuggerModule;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

/**
 * Panel for corefile chooser. It consist two JTextField with their description
 * label, and Browse button for each editor.
 *
 */
public final class ChooseCorefileDialog extends JPanel {
    
    /**
     * Localized placeholder shown in the executable field when no executable is given; onOk treats
     * this text, like an empty field, as no executable.
     */
    private String autoText;
    
    // Variables declaration - do not modify
    private JLabel exeLabel;
    private JButton browseExeButton;
    private JTextField exeField;
    private JLabel coreLabel;
    private JButton browseCoreButton;
    private JTextField coreField;
    private JPanel mainPanel;
    // End of variables declaration
    
    /** Creates new form ChooseCorefileDialog */
    public ChooseCorefileDialog(String initialExecutable, String initialCore) {
        // The widgets must exist before additionalInitComponents fills the fields.
        initComponents();
        additionalInitComponents(initialExecutable, initialCore);
        
        getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_CTL_DebugCorefile")); //NOI18N
    }
    
    private void additionalInitComponents(String initialExecutable, String initialCore) {
        
        exeLabel.setLabelFor(exeField);
        coreLabel.setLabelFor(coreField);
        
        autoText = DbxDebugger.getText("AutoCoreExe"); //NOI18N
        // With no initial executable the field shows the placeholder, which onOk later maps to
        // "-".
        if (initialExecutable != null) {
	    exeField.setText(initialExecutable);
        }
        else {
	    exeField.setText(autoText);
        }
        
        // With no initial core the field stays empty, and onOk rejects it unless the user fills it
        // in.
        if (initialCore != null) {
            coreField.setText(initialCore);
        }
        
        coreField.requestFocus();
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new JPanel();
        exeLabel = new JLabel();
        exeField = new JTextField();
        browseExeButton = new JButton();
        coreLabel = new JLabel();
        coreField = new JTextField();
        browseCoreButton = new JButton();
        
        // Two-row grid, each row holding a label, a text field and a Browse button; weightx 1.0 on
        // the fields gives them any extra width.
        mainPanel.setLayout(new GridBagLayout());
        
        mainPanel.setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        IpeUtils.setLabelText(exeLabel, DbxDebugger.getText("Corefile_Executable"), true); //NOI18N
        exeLabel.setLabelFor(exeField);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        mainPanel.add(exeLabel, gridBagConstraints);
        
        exeField.setEditable(true);
        exeField.setColumns(30);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(exeField, gridBagConstraints);

	org.openide.awt.Actions.setMenuText(browseExeButton, DbxDebugger.getText("Browse"), true); //NOI18N
        browseExeButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    onBrowseExecutable(evt);
                }
            });
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        mainPanel.add(browseExeButton, gridBagConstraints);
        
        IpeUtils.setLabelText(coreLabel, DbxDebugger.getText("Corefile_Corefile"), true); //NOI18N
        coreLabel.setLabelFor(coreField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        mainPanel.add(coreLabel, gridBagConstraints);
        
        coreField.setEditable(true);
        coreField.setColumns(30);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 12, 0, 0);
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(coreField, gridBagConstraints);
        
	org.openide.awt.Actions.setMenuText(browseCoreButton, DbxDebugger.getText("BrowseSecond"), true); //NOI18N
        browseCoreButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    onBrowseCore(evt);
                }
            });
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        mainPanel.add(browseCoreButton, gridBagConstraints);
        
        add(mainPanel, BorderLayout.NORTH);
    }//GEN-END:initComponents

    /**
     * Opens a single-file chooser with CorefileFilter and hidden files shown. On approval, a
     * chosen path that is not a regular file leaves the field unchanged. With no selected file,
     * the name typed into a BasicFileChooserUI is used, and with any other UI the field receives
     * null.
     */
    private void onBrowseCore(ActionEvent evt) {//GEN-FIRST:event_onBrowseCore
        
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(DbxDebugger.getText("CorefileChooser")); //NOI18N
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(new CorefileFilter());
        chooser.setFileSystemView(new UnixFileSystemView(chooser.getFileSystemView()));
        chooser.setFileHidingEnabled(false);
        int returnVal = chooser.showDialog(null,DbxDebugger.getText("SelectCorefile")); //NOI18N
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
            if (f != null && f.isFile() == false)
                return;

            String corefile = null;
            if (f != null) {
                corefile = f.getAbsolutePath();
            }
            // no selected file: take the name typed into the chooser
            else {
                // Only BasicFileChooserUI exposes the typed name; with any other UI corefile stays
                // null.
                if(chooser.getUI() instanceof javax.swing.plaf.basic.BasicFileChooserUI) {
                    javax.swing.plaf.basic.BasicFileChooserUI ui =
                        (javax.swing.plaf.basic.BasicFileChooserUI)chooser.getUI();
                    corefile = ui.getFileName();
                }
            }
            coreField.setText(corefile);
        }
    }//GEN-LAST:event_onBrowseCore
    
    /**
     * Same flow as onBrowseCore, but filtered by ExecutableFileFilter and writing into the
     * executable field.
     */
    private void onBrowseExecutable(ActionEvent evt) {//GEN-FIRST:event_onBrowseExecutable
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(DbxDebugger.getText("CoreExeChooser")); //NOI18N
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(new ExecutableFileFilter());
        chooser.setFileSystemView(new UnixFileSystemView(chooser.getFileSystemView()));
        chooser.setFileHidingEnabled(false);
        int returnVal = chooser.showDialog(null,DbxDebugger.getText("SelectExecutable")); //NOI18N
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
            if (f != null && f.isFile() == false)
                return;

            String executable = null;
            if (f != null) {
                executable = f.getAbsolutePath();
            }
            // no selected file: take the name typed into the chooser
            else {
                if(chooser.getUI() instanceof javax.swing.plaf.basic.BasicFileChooserUI) {
                    javax.swing.plaf.basic.BasicFileChooserUI ui =
                        (javax.swing.plaf.basic.BasicFileChooserUI)chooser.getUI();
                    executable = ui.getFileName();
                }
            }
            exeField.setText(executable);
        }
    }//GEN-LAST:event_onBrowseExecutable
    
    /**
     * Runs after the modal dialog has closed, so a failed check here only leaves a status message;
     * the user must reopen the dialog to try again.
     */
    private void onOk() {
        
        String executable = exeField.getText();
        String core = coreField.getText();

        // check executable
        // 1. "Auto"
        // 2. "" (empty)
        //
        if (autoText.equals(executable) || executable.equals("")) {
            executable = "-";
        }
        else {
            File exeFile = new File(executable);
            if (exeFile.exists() == false || exeFile.isDirectory() == true) {
                // Report the bad executable in the status line.
                org.openide.awt.StatusDisplayer displayer = org.openide.awt.StatusDisplayer.getDefault();
                displayer.setStatusText(DbxDebugger.getText("MSG_BadExecutable"));
                return;
            }
        }
        
        // check corefile -
        // missing corefile is not allowed.
        //
        File coreFile = new File(core);
        // The core must exist and not be a directory; an empty field gives new File(""), which
        // does not exist, so it fails here.
        if (coreFile.exists() == false || coreFile.isDirectory() == true) {
            // Report the bad corefile in the status line.
            org.openide.awt.StatusDisplayer displayer = org.openide.awt.StatusDisplayer.getDefault();
            displayer.setStatusText(DbxDebugger.getText("MSG_BadCoreFile"));
            return;
        }

        // pid -1 with the core file name; the display name joins both paths, e.g. "-: /tmp/core"
        // when no executable was given.
        DbxDebuggerInfo info = new DbxDebuggerInfo(
                0,
                null,
                executable, // executable
                -1, // pid
                core, // coreFileName
                null,
                null,
                null,
                null,
                null,
                null,
                executable + ": " + core); // name
        
        // Make sure the debugging views appear in the right place.
        DebuggerModule.changeWorkspace();

	// Debugger class looked up once and cached; a DebuggerException goes to the status line as its
	// message, or as its toString when the message is null.
	Debugger d = (Debugger)Lookup.getDefault().lookup(debuggerClass == null ? (debuggerClass = classForName("org.openide.debugger.Debugger")) : debuggerClass);	
        try {
            d.startDebugger(info);
        }
        catch (DebuggerException e) {
            org.openide.awt.StatusDisplayer.getDefault().setStatusText(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }
    
    public static void showWindow(String initialExecutable, String initialCore) {
        
        // A new panel is built on every call, so no field values carry over between openings.
        final ChooseCorefileDialog corePanel = new ChooseCorefileDialog(initialExecutable, initialCore);
	// cutAmpersand strips the mnemonic marker from the menu label so it reads as a plain title.
	String title = org.openide.awt.Actions.cutAmpersand(DbxDebugger.getText("LBL_DebugCorefile")); //NOI18N
        DialogDescriptor dlg = new DialogDescriptor(corePanel, title, true,
                                                    DialogDescriptor.OK_CANCEL_OPTION,
                                                    DialogDescriptor.OK_OPTION,
                                                    DialogDescriptor.DEFAULT_ALIGN, new HelpCtx("Debugging_corefile"), null);
        
        // Modal dialog: show() blocks until the user closes it, after which dlg holds the chosen
        // option.
        Dialog dialog = DialogDisplayer.getDefault().createDialog(dlg);
        dialog.show();
        
        dlg.getValue().toString();
        // Only OK runs onOk; Cancel or closing the window leaves a different value and does
        // nothing.
        if (dlg.getValue().equals(DialogDescriptor.OK_OPTION)) {
            corePanel.onOk();
        }
    }
    /**
     * Cached Debugger class object, filled on the first successful OK.
     */
    static Class debuggerClass;

    /**
     * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
