/*
 * Builds a panel with a directory chooser, a message and Finish/Cancel buttons, to be placed
 * inside a Dialog passed to setParentDialog. setParentDialog must be called before either button
 * is used, because both handlers call hide on the stored dialog. Finish takes the chooser's
 * selection and creates the directory if it is missing. It then checks it with isValid, and on
 * failure it undoes the creation and tries the chooser's current directory instead. Cancel clears
 * the result. After the dialog is hidden, getSelectedFile gives the chosen directory or null.
 */
package com.lanronia.netbeans.dialogs;

import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.NBFileUtils;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class DirectoryMountDialog extends JPanel {
    /**
     * Shared by all instances and filled from NBFileUtils on the first construction only; isValid
     * compares every candidate against it.
     */
    private static File projectsDir = null;
    private JFileChooser dirChooser = new JFileChooser();
    private JTextPane messagePane = new JTextPane();
    private BorderLayout borderLayout1 = new BorderLayout();
    private Dialog parentDialog;
    JPanel buttonStrip = new JPanel();
    JButton finishButton = new JButton();
    JButton cancelButton = new JButton();
    /**
     * Result read through getSelectedFile: null until Finish succeeds, and null again after
     * Cancel.
     */
    private File selectedFile;

    public DirectoryMountDialog() {
        if ( projectsDir == null )
            projectsDir = new File( NBFileUtils.getProjectsDirectory() );
            
        // Any exception from jbInit is printed, and the panel keeps only the setup that ran before
        // the failure.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
        }
    
    public JFileChooser getDirChooser ()
        {
        return dirChooser;
        }
    
    private void jbInit() throws Exception {
        setBorder(new EmptyBorder(8,10,8,10));
        dirChooser.setBorder(null);
        dirChooser.setDialogTitle("");
        dirChooser.setAcceptAllFileFilterUsed( false );
        // The single filter accepts every file; the chooser shows only directories because of the
        // DIRECTORIES_ONLY mode set at the end of jbInit.
        dirChooser.setFileFilter ( new FileFilter() {
					public boolean accept(java.io.File f) {
						return true;
					}
					public String getDescription() {
						return DescribeModule.getString("Dialog.MountPrimary.FileType.Title");
					}
				} );

        messagePane.setBorder(null);
        messagePane.setMaximumSize(new Dimension(500, 100));
        messagePane.setMinimumSize(new Dimension(400, 55));
        messagePane.setOpaque(false);
        messagePane.setPreferredSize(new Dimension(500, 100));
        messagePane.setEditable(false);
        messagePane.setText(DescribeModule.getString("Dialog.MountPrimary.Text"));
        borderLayout1.setHgap(11);
        borderLayout1.setVgap(11);
        this.setLayout(borderLayout1);
        buttonStrip.setPreferredSize(new Dimension(10, 40));
        this.add(dirChooser, BorderLayout.CENTER);
		this.add(messagePane, BorderLayout.NORTH);
		this.add(buttonStrip, BorderLayout.SOUTH);
		buttonStrip.setLayout(new FlowLayout( FlowLayout.RIGHT, 20, 5 ));
		finishButton.setText(DescribeModule.getString("Dialog.Finish"));
		finishButton.setDefaultCapable(true);
		finishButton.addActionListener(new ActionListener() { 
            public void actionPerformed ( ActionEvent e ) { 
                finishPressed();
                }});
		cancelButton.setText(DescribeModule.getString("Dialog.Cancel"));
		// charAt(0) on an empty hotkey string throws, which ends jbInit here; the constructor's
		// catch handles it.
		finishButton.setMnemonic(DescribeModule.getString("Dialog.Finish.Hotkey").charAt(0));
		cancelButton.setMnemonic(DescribeModule.getString("Dialog.Cancel.Hotkey").charAt(0));
		cancelButton.addActionListener(new ActionListener() { 
            public void actionPerformed ( ActionEvent e ) { 
                cancelPressed();
                }});
        buttonStrip.add(finishButton, null);
		buttonStrip.add(cancelButton, null);
		getInsets(new Insets(30, 30, 30, 30));
		// The chooser's own approve and cancel buttons are hidden, so the strip's Finish and
		// Cancel are the only way to end the selection.
		dirChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		dirChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		dirChooser.setControlButtonsAreShown( false );
        }
     
    /**
     * Besides storing the dialog, this makes Enter press Finish and Escape run Cancel, but only
     * for a JDialog, since a plain Dialog has no root pane.
     */
    public void setParentDialog ( Dialog dialog ) {
        parentDialog = dialog;
        parentDialog.setResizable( false );
        if ( parentDialog instanceof JDialog ) {
            ((JDialog) parentDialog).getRootPane().setDefaultButton( finishButton );
            ((JDialog) parentDialog).getRootPane().registerKeyboardAction(
                new ActionListener() { 
                    public void actionPerformed(ActionEvent evt) { 
                        cancelPressed();
                        }}, 
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
				JComponent.WHEN_IN_FOCUSED_WINDOW
                );
            }
        }
    
    /**
     * Example: a missing /a/b is selected and created; if isValid rejects it, it is deleted and
     * the current directory is checked instead. If that check also fails, selectedFile holds the
     * current directory while the dialog stays open.
     */
    protected void finishPressed () {
        selectedFile = dirChooser.getSelectedFile();
        boolean created = false;
        if ( selectedFile != null && !selectedFile.exists() )
            created = selectedFile.mkdirs();
        if ( selectedFile != null && isValid( selectedFile ) )  {
            parentDialog.hide();
            }
        else {
            // Only a directory created by this call is removed, so a rejected directory that
            // already existed is left in place.
            if ( created )
                selectedFile.delete();
            selectedFile = dirChooser.getCurrentDirectory();
            if ( selectedFile != null && isValid( selectedFile) )
                parentDialog.hide();
            }
        }
    
    /**
     * Returns false after showing an error dialog in two cases: the directory isn't writable, or
     * it is the projects directory or a direct child of it. With projectsDir /p, both /p and /p/x
     * are rejected, and /p/x/y passes.
     */
    protected boolean isValid( File dir ) {
        if ( !NBFileUtils.isWritable( dir ) ) {
            String title = DescribeModule.getString("Dialog.ReadOnlyFS.Title");
			String msg = DescribeModule.getString("Dialog.ReadOnlyFS.Text", new Object[] {dir.toString()} ); 
			JOptionPane.showMessageDialog( parentDialog, msg, title, JOptionPane.ERROR_MESSAGE );
            return false;
            }
        if ( projectsDir.equals( dir ) || projectsDir.equals( dir.getParentFile() ) ) {
			JOptionPane.showMessageDialog( parentDialog,
				DescribeModule.getString("Dialog.BadlyPlacedDir.Text", new Object[] {dir.toString()} ),
				DescribeModule.getString("Dialog.BadlyPlacedDir.Title"),
				JOptionPane.ERROR_MESSAGE );
            return false;
            }
        return true;
        }
    
    protected void cancelPressed () {
        selectedFile = null;
        parentDialog.hide();
        }
        
    public File getSelectedFile() {
        return selectedFile;
        }
    }
