/*
 * Builds a panel that asks for a project location directory, inside a Dialog set through
 * setParentDialog; the dialog must be set before the buttons are used. Finish resolves a directory
 * from a name typed into the chooser's text field, or else from its selection. It creates the
 * directory if missing and accepts it only when isValid passes, then hides the dialog. Otherwise
 * it removes any directory it just created and stays open. Cancel asks for confirmation, and on
 * Yes it hides the dialog and runs the global disconnect action. getSelectedFile then gives the
 * accepted directory or null.
 */
package com.lanronia.netbeans.dialogs;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.NBFileUtils;
import com.lanronia.netbeans.actions.ActionManager;
import com.lanronia.netbeans.actions.GlobalDisconnectAction;
import com.lanronia.uml.common.ETSystem;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.FileChooserUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

public class ProjectLocationChooserDialog extends JPanel {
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
    private File selectedFile;

    public ProjectLocationChooserDialog() {
        if ( projectsDir == null )
            projectsDir = new File( NBFileUtils.getProjectsDirectory() );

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
        // Only directories pass the filter, matching the DIRECTORIES_ONLY mode set at the end of
        // jbInit.
        dirChooser.setFileFilter ( new FileFilter() {
					public boolean accept(java.io.File f) {
						return f.isDirectory ();
					}
					public String getDescription() {
						return DescribeModule.getString("Dialog.MountPrimary.FileType.Title");
					}
				} );

        messagePane.setBorder(null);
        messagePane.setMaximumSize(new Dimension(500, 100));
        messagePane.setMinimumSize(new Dimension(400, 55));
        messagePane.setOpaque(false);
        messagePane.setPreferredSize(new Dimension(500, 55));
        messagePane.setEditable(false);
        messagePane.setText(DescribeModule.getString("Dialog.ProjectLocationChooser.Text"));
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
		finishButton.setMnemonic(DescribeModule.getString("Dialog.Finish.Hotkey").charAt(0));
		cancelButton.setMnemonic(DescribeModule.getString("Dialog.Cancel.Hotkey").charAt(0));
		cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed ( ActionEvent e ) {
                cancelPressed();
                }});
        buttonStrip.add(finishButton, null);
		buttonStrip.add(cancelButton, null);
		getInsets(new Insets(30, 30, 30, 30));
		dirChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		dirChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		dirChooser.setControlButtonsAreShown( false );
        }

    /**
     * Only stores the dialog; no default button or Escape binding is installed here.
     */
    public void setParentDialog ( Dialog dialog ) {
        parentDialog = dialog;
        }

    protected void finishPressed () {
        // A name typed into the file chooser's text field takes precedence
        // over the chooser's selection.
        File typedFile = null;
        try {
            FileChooserUI fcUI = dirChooser.getUI ();
            // The typed text is read only under the Metal look and feel; with any other UI the
            // chooser's selection alone is used.
            if ( fcUI instanceof MetalFileChooserUI ) {
                String typedFileName = ((MetalFileChooserUI)fcUI).getFileName ();
                Log.out("FC: Got filechooser text pane : " + typedFileName);
                // Blank or whitespace-only text is ignored. A relative name is resolved against
                // the chooser's current directory.
                if ( typedFileName != null && (typedFileName = typedFileName.trim()).length() > 0 ) {
                    typedFile = new File( typedFileName );
                    // Example: with current directory /home/u, a typed "proj" gives /home/u/proj;
                    // an absolute typed path is used as it is.
                    if ( !typedFile.isAbsolute() )
                        typedFile = new File( dirChooser.getCurrentDirectory(), typedFileName );
                    }
                }
            }
        catch ( Exception ex ) {
            Log.stackTrace( ex );
            }

        selectedFile = dirChooser.getSelectedFile();
        // A typed name wins whenever it differs from the selection. If reading it threw, the error
        // was logged and the selection is used.
        if ( typedFile != null && !typedFile.equals( selectedFile ) )
            selectedFile = typedFile;
        boolean created = false;
        if ( selectedFile != null && !selectedFile.exists() )
            created = selectedFile.mkdirs();
        if ( selectedFile != null && isValid( selectedFile ) )  {
            parentDialog.hide();
            }
        else if ( created )
            selectedFile.delete();
        }

    /**
     * Returns false after an error dialog when the directory isn't writable, or is the projects
     * directory or a direct child of it. With projectsDir /p, both /p and /p/x fail, and /p/x/y
     * passes.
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
        // Cleared before the confirmation, so the earlier result is gone even when the user
        // answers No and the dialog stays open.
        selectedFile = null;
        if( handleCancelPressed() == true )
        {
           ETSystem.out.println("I am here in cancelled");
           // The dialog is hidden first, and then GlobalDisconnectAction is looked up through
           // ActionManager and run.
           parentDialog.hide();
           ((com.lanronia.netbeans.actions.GlobalDisconnectAction)ActionManager.getAction(GlobalDisconnectAction.class)).performAction();
        }
       }

   private boolean handleCancelPressed()
   {
      boolean ret = false;
      // Only an explicit Yes returns true; No or closing the confirmation box returns false.
      int res = JOptionPane.showConfirmDialog(
                   this,
                   GDProSupport.getString("Dialog.ConfirmProjectDisconnect.Text") ,
                   GDProSupport.getString("Dialog.ConfirmProjectDisconnect.Title"),
                   JOptionPane.YES_NO_OPTION);

      if (res == JOptionPane.YES_OPTION)
         ret = true;
      return ret;
   }


    public File getSelectedFile() {
        return selectedFile;
        }
    }
