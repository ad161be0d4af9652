/*
 * Provides a password panel with two fields, used as a custom property editor. The password is
 * accepted only when both entries match. getPropertyValue returns the typed password when the
 * fields are equal. Otherwise it shows an error dialog and throws IllegalStateException so that
 * the value is rejected. The constructor builds the components first, then applies accessible
 * names and mnemonics from the bundle, and finally hides the reset button.
 */
package com.sun.tools.ide.appsrv.lite.editors;

import com.sun.tools.ide.appsrv.lite.LiteConstants;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/** A panel for entering and verifying a password.
 *
 */
public class PasswordPanel extends javax.swing.JPanel 
implements org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor, LiteConstants {
    
    /**
     * Supplies the accessible names and mnemonics. The mismatch message is fetched separately
     * through NbBundle.getMessage.
     */
    private static final java.util.ResourceBundle bundle = NbBundle.getBundle(
    PasswordPanel.class);
    
    private javax.swing.JPasswordField passwordField;
    private javax.swing.JLabel passwordLabel;
    private javax.swing.JButton resetButton;
    private javax.swing.JPasswordField verifyPasswordField;
    private javax.swing.JLabel verifyPasswordLabel;
    
    /**
     * initComponents must run before initAccessibility, which dereferences the fields it creates;
     * the reverse order would raise NullPointerException.
     */
    public PasswordPanel() {
        initComponents ();
        initAccessibility();
        // The button stays wired to resetPanel even though it is hidden, so showing it again
        // restores clearing.
        resetButton.setVisible(false); // the reset button is hidden
    }
    
    /** Resets all the fields on the panel.  */
    private void resetPanel(){
        // Clears both fields. It is reached only from the reset button's listener.
        passwordField.setText("");
        verifyPasswordField.setText("");
        
    }
    
    /**
     * Both fields are copied to Strings and compared exactly. Two empty fields match and return
     * "", while "abc" against "abd" shows the dialog and then throws.
     */
    public Object getPropertyValue () throws IllegalStateException {
        //verify retyped password
        String pwBefore = new String(passwordField.getPassword());
        String pwAfter  = new String(verifyPasswordField.getPassword());
        
        if (pwBefore.equals(pwAfter))
            return pwBefore;
        else {
            DialogDisplayer.getDefault().notify(
            new NotifyDescriptor.Message(NbBundle.getMessage(PasswordPanel.class, "MSG_PasswordsMismatch"), NotifyDescriptor.ERROR_MESSAGE));
            // The exception is what tells the property sheet to keep the old value after the user
            // has seen the error message.
            throw new IllegalStateException();
	    }    }
    
    private void initAccessibility(){
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_PasswordPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_PasswordPanel"));
        
        // Each mnemonic is the first character of its bundle string, so an empty string there
        // would raise StringIndexOutOfBoundsException.
        resetButton.setMnemonic(bundle.getString("CTL_RESET_Mnemonic").charAt(0));//NOI18N
        passwordLabel.setDisplayedMnemonic(bundle.getString("LBL_Password_Mnemonic").charAt(0));
        verifyPasswordLabel.setDisplayedMnemonic(bundle.getString("LBL_VerifyPassword_Mnemonic").charAt(0));
    }
    
    private void initComponents () {
        passwordLabel = new javax.swing.JLabel ();
        passwordField = new javax.swing.JPasswordField ();
        verifyPasswordLabel = new javax.swing.JLabel ();
        verifyPasswordField = new javax.swing.JPasswordField ();
        resetButton = new javax.swing.JButton ();
        
        
        // The grid has labels in column 0 and fields in column 1, with the reset button in row 2
        // under the fields.
        setLayout (new java.awt.GridBagLayout ());
        
        setBorder (new javax.swing.border.EmptyBorder (new java.awt.Insets (12, 12, 12, 12)));
        // Preferred and minimum sizes are equal, so the panel does not shrink below 300 by 109.
        setPreferredSize (new java.awt.Dimension (300, 109));
        setMinimumSize (new java.awt.Dimension (300, 109));
        passwordLabel.setLabelFor (passwordField);
        // gridx and gridy keep their RELATIVE defaults here, so this first component lands in cell
        // 0,0.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets (12, 12, 12, 11);
        add (passwordLabel, gridBagConstraints1);
        
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints ();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        // Only the field column carries weightx, so extra width goes to the fields and the labels
        // keep their natural width.
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets (12, 0, 12, 12);
        add (passwordField, gridBagConstraints3);
        
        verifyPasswordLabel.setLabelFor (verifyPasswordField);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints ();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets (0, 12, 12, 12);
        add (verifyPasswordLabel, gridBagConstraints4);
        
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints ();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets (0, 0, 12, 12);
        add (verifyPasswordField, gridBagConstraints5);
        
        // The anonymous listener only forwards the event to resetButtonActionPerformed.
        resetButton.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                resetButtonActionPerformed (evt);
    }
        });
        
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints ();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        // With EAST anchoring and no fill, the button keeps its natural size at the right edge of
        // column 1.
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints6.insets = new java.awt.Insets (0, 0, 12, 12);
        add (resetButton, gridBagConstraints6);
        
    }
    
    /**
     * Ignores the event and clears both fields.
     */
    private void resetButtonActionPerformed (java.awt.event.ActionEvent evt) {
        resetPanel();
    }

}
