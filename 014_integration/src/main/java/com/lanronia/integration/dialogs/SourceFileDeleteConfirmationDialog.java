/*
 * Asks whether to delete one source file and can remember the answer as a preference. Yes hands
 * the file to the IDE manager for deletion. No, Escape and the window close box all go to
 * noPressed, which deletes nothing. On either path, a ticked checkbox stores PSK_ALWAYS or
 * PSK_NEVER through Preferences.setDeleteFileWithArtifact before the dialog is disposed. There is
 * no input to check, so isInputValid returns true.
 */
package com.lanronia.integration.dialogs;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.IIDEManager;
import com.lanronia.integration.Log;
import com.lanronia.integration.Preferences;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class SourceFileDeleteConfirmationDialog extends AbstractLocationChooserDialog {
    JPanel panel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JPanel pnlSourceDelete = new JPanel();
    /**
     * Tab skips the description, since it is read-only text.
     */
    JTextPane tpnDesc = new JTextPane() {
        public boolean isFocusTraversable() {
            return false;
        }
    };
    JCheckBox chkNeverShowDialog = new JCheckBox();

    JButton cmdYes = new JButton();
    JButton cmdNo = new JButton();

    /**
     * Must be non-null by the time jbInit runs, because its name is placed into the message text.
     */
    File deleteFile = null;

    public SourceFileDeleteConfirmationDialog(Frame frame, String title, boolean modal, File fileToDelete) {
        super(frame, title, modal);
        // Assigned before jbInit because building the message reads this file's name.
        this.deleteFile = fileToDelete;
        try {
            jbInit();
            pack();
            // A fixed size is set after pack because every control is placed by absolute bounds in
            // a null layout.
            setSize(425, 150);
            correctHeight(tpnDesc);
            if(frame != null)
                centerDialog(frame);
            setResizable(false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SourceFileDeleteConfirmationDialog(File fileToDelete) {
        this(null, "", true, fileToDelete);
        Log.out("SourceFileDeleteConfirmationDialog");
    }

    private void jbInit() throws Exception {
        setTitle(GDProSupport.getString("Dialog.ConfirmFileDelete.Title"));
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                noPressed(null);
            }
        });
        panel1.setLayout(gridBagLayout1);
        // The checkbox sits in its own absolutely placed strip between the message and the
        // buttons.
        pnlSourceDelete.setBounds(new Rectangle(0, 65, 425, 20));
        pnlSourceDelete.setLayout(null);
        getContentPane().setLayout(null);
        panel1.setBounds(new Rectangle(400, 0, 0, 0));
        tpnDesc.setOpaque(false);
        tpnDesc.setBorder(null);
        tpnDesc.setEditable(false);
        tpnDesc.setMaximumSize(new Dimension(400, 65));
        tpnDesc.setMinimumSize(new Dimension(400, 65));
        tpnDesc.setText(GDProSupport.getString("Dialog.ConfirmFileDelete.Text", new Object[] {deleteFile.getName() }));
        // Borrows a fresh label's font so the message matches the label font of the look and feel
        // rather than the text pane default.
        tpnDesc.setFont(new JLabel().getFont());
        tpnDesc.setBounds(new Rectangle(11, 12, 400, 45));
        chkNeverShowDialog.setBounds(new Rectangle(9, 0, 366, 19));
        chkNeverShowDialog.setMnemonic(GDProSupport.getString("Dialog.chkNeverShowConfirmFileDelete.Mnemonic").charAt(0));
        chkNeverShowDialog.setText(GDProSupport.getString("Dialog.chkNeverShowConfirmFileDelete.Text"));
        chkNeverShowDialog.setFocusable(false);
        cmdYes.setBounds(new Rectangle(250, 88, 73, 25));
        cmdYes.setText(GDProSupport.getString("labels.yes"));
        cmdYes.setDefaultCapable(true);
        cmdYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                yesPressed(ae);
            }
        });
        cmdNo.setBounds(new Rectangle(335, 88, 73, 25));
        cmdNo.setText(GDProSupport.getString("labels.no"));
        cmdNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                noPressed(ae);
            }
        });
        sizeButtons(cmdYes, cmdNo);
        getRootPane().registerKeyboardAction(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    noPressed(evt);
                }
            },
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Pressing Enter triggers Yes, which makes deletion the default action.
        getRootPane().setDefaultButton(cmdYes);
        getContentPane().add(panel1, null);
        getContentPane().add(pnlSourceDelete, null);
        pnlSourceDelete.add(chkNeverShowDialog, null);
        getContentPane().add(tpnDesc, null);
        getContentPane().add(cmdYes, null);
        getContentPane().add(cmdNo, null);
    }

    /**
     * With no IDE manager nothing is deleted, but the preference is still saved and the dialog
     * still closes.
     */
    private void yesPressed(ActionEvent e) {
        IIDEManager ideMan = GDProSupport.getGDProSupport().getIDEManager();
        if (ideMan != null)
            ideMan.deleteFile(deleteFile);            
        if (chkNeverShowDialog.isSelected()){
            Preferences.setDeleteFileWithArtifact("PSK_ALWAYS");
        }
        dispose();
    }

    /**
     * Also reached through Escape and the window close box, so a ticked checkbox records PSK_NEVER
     * in those cases too.
     */
    private void noPressed(ActionEvent e) {
        if (chkNeverShowDialog.isSelected()){
            Preferences.setDeleteFileWithArtifact("PSK_NEVER");
        }
        dispose();
    }

    protected boolean isInputValid() {
        return true;
    }

    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {}
        // A sample file for the standalone preview. Only its name appears in the message.
        SourceFileDeleteConfirmationDialog dialog = new SourceFileDeleteConfirmationDialog(new File("Example.java"));
        dialog.show();
    }
}
