/*
 * A panel that asks for an executable path and a core file path, then starts a debugger on them.
 * showWindow wraps the panel in a modal OK/Cancel dialog and, once the dialog closes with OK,
 * calls onOk. onOk checks both paths, builds a DbxDebuggerInfo, switches workspace and hands the
 * info to the Debugger found through Lookup. The two Browse buttons open a file chooser and copy
 * the chosen path into their text field. A localized placeholder in the executable field stands
 * for "no executable" and is turned into "-" in onOk.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.CorefileFilter;
import com.sun.tools.debugger.dbxgui.utils.ExecutableFileFilter;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;

import java.awt.Dialog;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.netbeans.modules.debugger.support.DebuggerModule;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.Actions;
import org.openide.awt.StatusDisplayer;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

/**
 * Public use goes through the static showWindow; the constructor only builds and fills the fields.
 */
public final class ChooseCorefileDialog extends JPanel {
    
    /**
     * Localized placeholder put into the executable field when no executable is given; onOk
     * compares the field against it to detect that case.
     */
    private String autoText ;
    
    /**
     * initComponents must run first, because additionalInitComponents and the accessibility call
     * use the components it creates.
     */
    public ChooseCorefileDialog(String initialExecutable, String initialCore) {
        initComponents();
        additionalInitComponents(initialExecutable, initialCore);
        
        // set up accessibility
        getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_CTL_DebugCorefile"));
    }
    
    /**
     * A null initialExecutable shows autoText instead; a null initialCore leaves the core field
     * empty, and onOk will then reject it as a missing core file.
     */
    private void additionalInitComponents(String initialExecutable,
    					  	   	          String initialCore) {
        exeLabel.setLabelFor(exeField);
        coreLabel.setLabelFor(coreField);
        
        // Without an initial executable, show the automatic placeholder text
        autoText = DbxDebugger.getText("AutoCoreExe");
        if (initialExecutable != null)
        	exeField.setText(initialExecutable);
        else
        	exeField.setText(autoText);
        if (initialCore != null)
        	coreField.setText(initialCore);
        coreField.requestFocus();
    }
    
    /**
     * Builds a two-row GridBag grid: row 0 holds the executable label, field and Browse button,
     * row 1 the same for the core file. Both text fields have weightx 1.0 and horizontal fill, so
     * they take any extra width.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new javax.swing.JPanel();
        exeLabel = new javax.swing.JLabel();
        exeField = new javax.swing.JTextField();
        browseExeButton = new javax.swing.JButton();
        coreLabel = new javax.swing.JLabel();
        coreField = new javax.swing.JTextField();
        browseCoreButton = new javax.swing.JButton();
        java.awt.GridBagConstraints gridBagConstraints1;

        mainPanel.setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        IpeUtils.setLabelText(exeLabel, DbxDebugger.getText("Corefile_Executable"), true);
        exeLabel.setLabelFor(exeField);
        // No gridx or gridy is set on row 0, so the default relative placement puts label, field
        // and button left to right on the first row.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        mainPanel.add(exeLabel, gridBagConstraints1);

        exeField.setEditable(true);
        exeField.setColumns(30);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 0);
        gridBagConstraints1.weightx = 1.0;
        mainPanel.add(exeField, gridBagConstraints1);

        Actions.setMenuText(browseExeButton,
                                   DbxDebugger.getText("Browse"),
                                   true);
        browseExeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBrowseExecutable(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
        mainPanel.add(browseExeButton, gridBagConstraints1);

        IpeUtils.setLabelText(coreLabel, DbxDebugger.getText("Corefile_Corefile"), true);
        coreLabel.setLabelFor(coreField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        // gridx 0 with gridy 1 starts the second row; the core field and its button set only gridy
        // 1, so they follow the label to the right.
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        // The top inset of 5 separates the two rows, and the same top inset is repeated on the
        // rest of the row so they stay aligned.
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        mainPanel.add(coreLabel, gridBagConstraints1);

        coreField.setEditable(true);
        coreField.setColumns(30);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(5, 12, 0, 0);
        gridBagConstraints1.weightx = 1.0;
        mainPanel.add(coreField, gridBagConstraints1);

        Actions.setMenuText(browseCoreButton,
                                   DbxDebugger.getText("BrowseSecond"),
                                   true);
        browseCoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBrowseCore(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 0, 0);
        mainPanel.add(browseCoreButton, gridBagConstraints1);

        add(mainPanel, java.awt.BorderLayout.NORTH);

    }//GEN-END:initComponents
    
    /**
     * On approval, a selection that is not a regular file leaves the field unchanged. If
     * getSelectedFile is null, the text typed into a BasicFileChooserUI name box is used instead,
     * and that value, possibly null, is written to the core field.
     */
    private void onBrowseCore(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onBrowseCore
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(DbxDebugger.getText("CorefileChooser"));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(new CorefileFilter());
        // Wraps the chooser's own file system view; with file hiding turned off, hidden files are
        // listed too.
        chooser.setFileSystemView(new com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView(chooser.getFileSystemView()));
        chooser.setFileHidingEnabled(false);
        int returnVal = chooser.showDialog(null, DbxDebugger.getText("SelectCorefile"));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
            if (f != null && !f.isFile()) {
                return; // Can't open a directory
            }
            String corefile = null;
            if (f != null) {
                corefile = f.getAbsolutePath();
            } else if (chooser.getUI() instanceof BasicFileChooserUI) {
                BasicFileChooserUI ui = (BasicFileChooserUI) chooser.getUI();
                corefile = ui.getFileName();
            }
            coreField.setText(corefile);
        }
    }//GEN-LAST:event_onBrowseCore
    
    /**
     * Works like onBrowseCore, but filters with ExecutableFileFilter and writes the result into
     * the executable field.
     */
    private void onBrowseExecutable(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onBrowseExecutable
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(DbxDebugger.getText("CoreExeChooser"));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(new ExecutableFileFilter());
        chooser.setFileSystemView(new com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView(chooser.getFileSystemView()));
        chooser.setFileHidingEnabled(false);
        int returnVal = chooser.showDialog(null, DbxDebugger.getText("SelectExecutable"));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
            if (f != null && !f.isFile()) {
                return; // Can't open a directory
            }
            String executable = null;
            if (f != null) {
                executable = f.getAbsolutePath();
            } else if (chooser.getUI() instanceof BasicFileChooserUI) {
                BasicFileChooserUI ui = (BasicFileChooserUI) chooser.getUI();
                executable = ui.getFileName();
            }
            exeField.setText(executable);
        }
    }//GEN-LAST:event_onBrowseExecutable
    
    /**
     * The executable becomes "-" when the field is empty or still shows autoText; otherwise it
     * must exist and not be a directory. The core file must always exist and not be a directory.
     * Any failure puts a status-bar message and returns without starting a session.
     */
    private void onOk() {
        String executable = exeField.getText();
        String core = coreField.getText();
        
        if (autoText.equals(executable) || executable.equals(""))
        	executable = "-";
        else {
	        File exeFile = new File(executable);
	        if (!exeFile.exists() || exeFile.isDirectory()) {
	        	StatusDisplayer.getDefault().setStatusText(DbxDebugger.getText("MSG_BadExecutable"));
	        	return;
	        }
        }
        
        File coreFile = new File(core);
        if (!coreFile.exists() || coreFile.isDirectory()) {
        	StatusDisplayer.getDefault().setStatusText(DbxDebugger.getText("MSG_BadCoreFile"));
        	return;
        }

        // The last argument is the description "executable: core". For example, "/tmp/a.out" and
        // "core" give "/tmp/a.out: core", and with the placeholder left in place it becomes "-:
        // core".
        DbxDebuggerInfo info = new DbxDebuggerInfo (
									0,
									null,
									executable,
									-1L,
									core,
									null,
									null,
									null,
									null,
									null,
									null,
			    					executable + ": " + core
								   );

		DebuggerModule.changeWorkspace();

		// Start debugging	
		Debugger d = (Debugger )
			Lookup.getDefault().lookup (
						debuggerClass != null ? debuggerClass
                            : (debuggerClass = classForName("org.openide.debugger.Debugger"))
            );
            // A DebuggerException from startDebugger is shown in the status bar and ends the method.
            try {
            	// A failure is reported in the status bar using the exception message, or toString
            	// when there is no message.
            	d.startDebugger (info);
            } catch (DebuggerException e) {
            	StatusDisplayer.getDefault().setStatusText(
            		e.getMessage() != null ? e.getMessage() : e.toString());
            	return;
            }
    }
    
    /**
     * show() blocks because the descriptor is modal, so onOk runs only after the dialog has
     * closed. Its validation messages therefore appear in the status bar after the dialog is gone.
     */
    public static void showWindow(String initialExecutable,
    								  String initialCore) {
        ChooseCorefileDialog corePanel = new ChooseCorefileDialog(initialExecutable, initialCore);
        String title = Actions.cutAmpersand(
        						DbxDebugger.getText("LBL_DebugCorefile")
        					);
        DialogDescriptor dlg = new DialogDescriptor (
                                        corePanel,
                                        title,
                                        true,
                                        DialogDescriptor.OK_CANCEL_OPTION,
                                        DialogDescriptor.OK_OPTION,
                                        DialogDescriptor.DEFAULT_ALIGN,
                                        new HelpCtx ("Debugging_corefile"),
                                        null
                                );
        Dialog dialog = DialogDisplayer.getDefault ().createDialog (dlg);
        dialog.show();
        dlg.getValue().toString();
        // Any outcome other than OK, including closing the window, takes the else branch and is
        // tracked as Cancel; usage actions are sent only when UsageTracking.enabled is set.
        if (dlg.getValue().equals(DialogDescriptor.OK_OPTION)) {
            corePanel.onOk();
            if (UsageTracking.enabled)
                UsageTracking.sendAction("CorefileDialog: OK", null);
        } else {
            if (UsageTracking.enabled)
                UsageTracking.sendAction("CorefileDialog: Cancel", null);
        }
    }

    /**
     * Lazily filled cache of the Debugger lookup class, shared by every instance.
     */
    static Class debuggerClass;
    private javax.swing.JLabel exeLabel;
    private javax.swing.JButton browseExeButton;
    private javax.swing.JTextField exeField;
    private javax.swing.JLabel coreLabel;
    private javax.swing.JButton browseCoreButton;
    private javax.swing.JTextField coreField;
    private javax.swing.JPanel mainPanel;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * lookup can sit inside an expression without a try block.
     */
    static Class classForName(String className) {
             try {
                 return Class.forName(className);
             }
             catch (ClassNotFoundException e) {
                 throw new NoClassDefFoundError(e.getMessage());
             }
         }
        
}
