/*
 * Shows a dialog panel that edits one property, "JndiName", of a schema2beans bean. The
 * constructor builds a label and a text field, sets the label's mnemonic and accessible texts,
 * then loads the bean's current value into the field. The bean is written only when the dialog
 * closes with commitChanges true, so cancelling leaves it unchanged. getPanel hands the panel
 * itself to the dialog host.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.Logger;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Customizer panel that edits the "JndiName" value of a reference bean.
 */

public class WeblogicReferencePanel extends JPanel
implements CustomDialogPanel, WeblogicConstants {
    /**
     * Bean being edited; it is read and written only through getJndiName and setJndiName.
     */
    BaseBean ref;
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicReferencePanel.class);
    
    /** Creates new form WeblogicReferencePanel */
    public WeblogicReferencePanel(BaseBean ref, String helpID) {
	// Must run first, because it creates jndiName and jTextField1, which the next lines use.
	initComponents ();
        initAccessibility();
	// Must be assigned before getJndiName reads it on the next line.
	this.ref = ref;
	jTextField1.setText(getJndiName());
        HelpCtx.setHelpIDString(this, helpID);
    }
    
    /* method from CustomDialogPanel */
    public JPanel getPanel() {
	return this;
    }
    
    /* method from CustomDialogPanel */
    public void dialogClosed(boolean commitChanges) {
	if (Logger.debug) Logger.logger.println(7, Logger.id, 5, 150,
	    "WeblogicReferencePanel : dialogClosed(commit = "+commitChanges+")");
	if (commitChanges) {
	    // The field text is stored as typed, so an emptied field stores an empty string.
	    setJndiName(jTextField1.getText());
	}
    }
    
    private void setJndiName(String jndiName) {
	ref.setValue("JndiName", jndiName);
    }
    
    private String getJndiName() {
	// The cast expects a String, so any other stored type throws ClassCastException.
	return (String) ref.getValue("JndiName");
    }
    
    private void initAccessibility() {
        // Uses only the first character of the message, so an empty message throws
        // StringIndexOutOfBoundsException.
        jndiName.setDisplayedMnemonic(NbBundle.getMessage(this.getClass(), "LBL_JndiName_Mnemonic").charAt(0));
        getAccessibleContext().setAccessibleName(NbBundle.getMessage(this.getClass(), "ACSN_ReferencePanel"));
        getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(this.getClass(), "ACSD_ReferencePanel"));
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        jndiName = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        jndiName.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JndiName"));
        jndiName.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JndiName_ToolTip"));
        jndiName.setLabelFor(jTextField1);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(jndiName, gridBagConstraints);

        jTextField1.setPreferredSize(new java.awt.Dimension(100, 20));
        jTextField1.setMinimumSize(new java.awt.Dimension(20, 20));
        // gridx and gridy keep their RELATIVE defaults, so the field follows the label in the same
        // row.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // The label has zero weight, so extra width goes to the field while the label keeps its
        // preferred size.
        gridBagConstraints.weightx = 0.5;
        // The left inset is zero because the label's 12-pixel right inset already separates the
        // two.
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
        add(jTextField1, gridBagConstraints);

    }//GEN-END:initComponents

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel jndiName;
    // End of variables declaration//GEN-END:variables

}
