/*
 * Shows a one-button dialog with a warning text and a checkbox, and reports whether the user
 * ticked that checkbox. launchWindow builds the panel, wraps it in a DialogDescriptor whose only
 * option is OK, and shows the dialog. Once setVisible returns, it reads the checkbox through
 * getPropertyValue. initComponents lays out the panel's content, and initAccessibility then adds
 * names, a description and the checkbox mnemonic from the same resource bundle.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class StartServerWarningPanel extends JPanel implements EnhancedCustomPropertyEditor {

    private static final ResourceBundle bundle = NbBundle.getBundle(StartServerWarningPanel.class);

    /**
     * Returns true when the checkbox was selected at the moment the dialog closed, and false
     * otherwise. The answer comes from the panel instance created here, and nothing selects its
     * checkbox beforehand, so each call starts with the box unticked.
     */
    static public boolean launchWindow() {
        StartServerWarningPanel thePanel = new StartServerWarningPanel();
        DialogDescriptor descriptor =
                new DialogDescriptor(thePanel, bundle.getString("TTL_StartServerWarning"));
        // With OK as the only option there is no Cancel button, and the checkbox state is read the
        // same way however the dialog is closed.
        descriptor.setOptions(new Object[] { NotifyDescriptor.OK_OPTION });
        DialogDisplayer.getDefault().createDialog(descriptor).
                setVisible(true);
        descriptor.getValue();
        // The cast holds because getPropertyValue always returns a Boolean.
        return ((Boolean)thePanel.getPropertyValue()).booleanValue();
    }

    public StartServerWarningPanel() {
        // initComponents must run first, because initAccessibility sets the mnemonic on
        // showDialogCheckBox, which stays null until initComponents creates it.
        initComponents();
        initAccessibility();
        HelpCtx.setHelpIDString (this, "weblogicplgn_starting_weblogic_server");
    }

    /**
     * Never actually throws. The value is the checkbox's current selection wrapped in a Boolean,
     * so callers may cast it without checking.
     */
    public Object getPropertyValue() throws IllegalStateException {
        return new Boolean(showDialogCheckBox.isSelected());
    }

    private void initAccessibility(){
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StartServerWarningPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StartServerWarningPanel"));
        // The mnemonic is the first character of the bundle entry, so that entry must not be empty
        // or charAt(0) throws.
        showDialogCheckBox.setMnemonic((bundle.getString("LBL_DontShowDialogNextTime_Mnemonic")).charAt(0));
    }

    private void initComponents () {//GEN-BEGIN:initComponents
        showDialogCheckBox = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        // The panel is laid out as three rows in one column, each filling its cell: the two
        // warning labels at rows 0 and 1, and the checkbox below them at row 2.
        setLayout(new java.awt.GridBagLayout());
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(550, 90));
        setMinimumSize(new java.awt.Dimension(550, 90));
        showDialogCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DontShowDialogNextTime_Tip"));
        showDialogCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DontShowDialogNextTime"));
        showDialogCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showDialogCheckBoxActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(showDialogCheckBox, gridBagConstraints1);

        jLabel1.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StartServerWarning"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        add(jLabel1, gridBagConstraints1);

        jLabel2.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StartServerWarning2"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 0, 12);
        add(jLabel2, gridBagConstraints1);

    }//GEN-END:initComponents

    private void showDialogCheckBoxActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showDialogCheckBoxActionPerformed
    }//GEN-LAST:event_showDialogCheckBoxActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox showDialogCheckBox;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel1;
    // End of variables declaration//GEN-END:variables

}
