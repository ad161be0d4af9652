/*
 * Swing property editor panel for an optional ContainerDescriptor stored under the
 * "ContainerDescriptor" key of a BaseBean. The constructor reads the current descriptor and edits
 * a clone of it, filling the widgets from that clone, or starts a new empty descriptor when there
 * is none. A Configured check box decides whether the entry exists at all, and toggling it enables
 * or disables the other inputs through setEditingState. getPropertyValue commits the edit: it
 * copies the widget values into the working descriptor and stores it, or stores null to remove the
 * entry, then returns the same bean it was given.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ContainerDescriptor;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ContainerDescriptorPanel extends JPanel 
	implements EnhancedCustomPropertyEditor, WeblogicConstants {
  
    /**
     * Bean passed in and returned by getPropertyValue; the descriptor is read from and written
     * back to it under the key "ContainerDescriptor".
     */
    private BaseBean dd;
    /**
     * Working descriptor that the widgets are loaded from and saved into; it is non-null once the
     * constructor finishes.
     */
    private ContainerDescriptor descriptor;
    private static final ResourceBundle bundle = NbBundle.getBundle(ContainerDescriptorPanel.class);

    /**
    * Constructor.
    */
    public ContainerDescriptorPanel (BaseBean dd) {
      this.dd = dd;
      // initComponents must run first, because initAccessibility, loadFromDD and setEditingState
      // all use the widgets it creates, and those fields are null before it.
      initComponents ();
      initAccessibility();

      descriptor = getContainerDescriptor();

      // Edit a copy of the existing descriptor, or create a new one.
      if (descriptor != null) {
        descriptor = (ContainerDescriptor)descriptor.clone ();
	// loadFromDD also ticks Configured, so an existing descriptor opens with its fields enabled,
	// while a new one leaves Configured unticked and the fields disabled.
	loadFromDD ();
      }
      else
        descriptor = new ContainerDescriptor();
	
      // Syncs enablement with the Configured state that loading just set, because setSelected does
      // not fire an action event and so never reaches configuredCheckBoxActionPerformed.
      setEditingState();
      
      HelpCtx.setHelpIDString (this, "weblogicplgn_container_descriptor_prop_ed");
    }

  /**
   * Initialize property for editing.
   */    
  private void loadFromDD () {
    // Configured stands for the presence of a descriptor in the bean, so it is ticked whenever
    // there is one to load.
    configuredCheckBox.setSelected(true);
    
    // The auth check box starts unticked, so only the true case needs setting.
    if (descriptor.isCheckAuthOnForward()) {
	checkAuthOnForwardCheckBox.setSelected(true);
    }

    redirectContentTypeField.setText(descriptor.getRedirectContentType());
    redirectContentField.setText(descriptor.getRedirectContent());
  }

    /**
     * set property values to dd.
     */
  private void fillDD () {
    // All three widget values overwrite whatever the clone held; an empty text field is stored as
    // an empty string rather than null.
    if (checkAuthOnForwardCheckBox.isSelected())
      descriptor.setCheckAuthOnForward (true);
    else
      descriptor.setCheckAuthOnForward (false);

    descriptor.setRedirectContentType (redirectContentTypeField.getText());
    descriptor.setRedirectContent (redirectContentField.getText());
  }

    /**
     * Get ContainerDescriptor object to edit properties.
     */
  private ContainerDescriptor getContainerDescriptor () {
    // The constructor treats a null result as no descriptor; a value of another type under this
    // key would fail the cast with ClassCastException.
    return (ContainerDescriptor) dd.getValue("ContainerDescriptor");
  }

    /**
     * Edit properties is finished, set ContainerDescriptor object to dd.
     */
  private void setContainerDescriptor (ContainerDescriptor descriptor) {
    dd.setValue("ContainerDescriptor", descriptor);
  }

    /**
     * Get edited BaseBean object.
     */
  public Object getPropertyValue() throws IllegalStateException {
    // Ticked: the edited clone replaces the bean's descriptor. Unticked: the entry is set to null,
    // discarding any values still shown in the disabled fields.
    if (configuredCheckBox.isSelected()) {
      fillDD ();
      setContainerDescriptor (descriptor);
    }
    else
      setContainerDescriptor (null);

    // Returns the bean itself, changed in place, rather than the descriptor.
    return dd;
  }


    /**
     * Initializ accessibility features.
     */
  private void initAccessibility() {
    getAccessibleContext().setAccessibleName(bundle.getString("ACSN_ContainerDescriptorPanel"));
    getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_ContainerDescriptorPanel"));

    // Only the first character of each mnemonic string from the bundle is used.
    redirectContentTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_RedirectContentType_Mnemonic").charAt(0));
    redirectContentLabel.setDisplayedMnemonic(bundle.getString("LBL_RedirectContent_Mnemonic").charAt(0));

    checkAuthOnForwardCheckBox.setMnemonic(bundle.getString("LBL_CheckAuthOnForward_Mnemonic").charAt(0));
    configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));    
  }

    /**
     * Set editing state according to the Configured CheckBox state.
     */
  private void setEditingState() {
    // Configured alone gates the auth check box and both label and field pairs; Configured itself
    // is never disabled here, so the user can always toggle it back.
    if (configuredCheckBox.isSelected()) {
      checkAuthOnForwardCheckBox.setEnabled(true);
      redirectContentTypeLabel.setEnabled(true);
      redirectContentTypeField.setEnabled(true);
      redirectContentLabel.setEnabled(true);
      redirectContentField.setEnabled(true);
    }
    else {
      checkAuthOnForwardCheckBox.setEnabled(false);
      redirectContentTypeLabel.setEnabled(false);
      redirectContentTypeField.setEnabled(false);
      redirectContentLabel.setEnabled(false);
      redirectContentField.setEnabled(false);
    }
  }
  
  /**
   * Layout: Configured sits in the top row, and editPanel below it holds the auth box in row 0 and
   * the two label and field pairs in rows 1 and 2; only the text fields get horizontal weight, so
   * they absorb any extra width.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    java.awt.GridBagConstraints gridBagConstraints;

    configuredCheckBox = new javax.swing.JCheckBox();
    editPanel = new javax.swing.JPanel();
    checkAuthOnForwardCheckBox = new javax.swing.JCheckBox();
    redirectContentTypeLabel = new javax.swing.JLabel();
    redirectContentTypeField = new javax.swing.JTextField();
    redirectContentLabel = new javax.swing.JLabel();
    redirectContentField = new javax.swing.JTextField();

    setLayout(new java.awt.GridBagLayout());

    setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
    setPreferredSize(new java.awt.Dimension(350, 170));
    setMinimumSize(new java.awt.Dimension(300, 150));
    configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
    configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
    configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        configuredCheckBoxActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
    add(configuredCheckBox, gridBagConstraints);

    editPanel.setLayout(new java.awt.GridBagLayout());

    editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
    checkAuthOnForwardCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CheckAuthOnForward_Tip"));
    checkAuthOnForwardCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CheckAuthOnForward"));

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    editPanel.add(checkAuthOnForwardCheckBox, gridBagConstraints);

    redirectContentTypeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RedirectContentType"));
    redirectContentTypeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RedirectContentType_Tip"));
    redirectContentTypeLabel.setLabelFor(redirectContentTypeField);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    editPanel.add(redirectContentTypeLabel, gridBagConstraints);

    redirectContentTypeField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        redirectContentTypeFieldActionPerformed(evt);
      }
    });

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    editPanel.add(redirectContentTypeField, gridBagConstraints);

    redirectContentLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RedirectContent"));
    redirectContentLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RedirectContent_Tip"));
    redirectContentLabel.setLabelFor(redirectContentField);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    editPanel.add(redirectContentLabel, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    editPanel.add(redirectContentField, gridBagConstraints);

    // editPanel goes in gridy 1, under the Configured box, which was added with default relative
    // constraints and so lands in the first cell.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    add(editPanel, gridBagConstraints);

  }//GEN-END:initComponents

    /**
     * Re-applies enablement on every user toggle, so the fields follow Configured immediately.
     */
    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
      setEditingState();   
}//GEN-LAST:event_configuredCheckBoxActionPerformed

    /**
     * Pressing Enter in the content-type field has no effect of its own; field values are read
     * only when getPropertyValue runs.
     */
    private void redirectContentTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_redirectContentTypeFieldActionPerformed
}//GEN-LAST:event_redirectContentTypeFieldActionPerformed


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JCheckBox checkAuthOnForwardCheckBox;
  private javax.swing.JLabel redirectContentTypeLabel;
  private javax.swing.JTextField redirectContentTypeField;
  private javax.swing.JLabel redirectContentLabel;
  private javax.swing.JTextField redirectContentField;
  private javax.swing.JPanel editPanel;
  private javax.swing.JCheckBox configuredCheckBox;
  // End of variables declaration//GEN-END:variables  
}
