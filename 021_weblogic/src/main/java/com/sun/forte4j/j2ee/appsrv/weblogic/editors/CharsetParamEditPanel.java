/*
 * Shows and handles a small dialog for editing a bean's two charset values: a resource path or
 * IANA charset name, and a Java charset name. The parent CharsetParamPanel supplies the first
 * row's caption and reads and writes both values on the bean. launchWindow builds the panel, shows
 * it in a dialog and reads the chosen option. On OK it asks getPropertyValue to write the field
 * texts back through the parent. The constructor must run initComponents before anything touches
 * the labels or fields.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CharsetParamEditPanel extends javax.swing.JPanel
        implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Resource bundle for this class.
     */
    private static final ResourceBundle bundle =
        NbBundle.getBundle(CharsetParamEditPanel.class);
    
    /**
     * The corresponding bean for this panel.
     */
    private BaseBean element;
    
    /**
     * The parent panel of this panel.
     */
    private CharsetParamPanel parent;
    
    // Variables declaration
    private javax.swing.JLabel resourcePathOrIanaCharsetLabel;
    private javax.swing.JTextField resourcePathOrIanaCharsetField;
    private javax.swing.JLabel javaCharsetLabel;
    private javax.swing.JTextField javaCharsetField;
    // End of variables declaration
    
    /**
     * Constructor.
     */
    public CharsetParamEditPanel(BaseBean param, CharsetParamPanel parent, 
    String helpID) {
        // Both fields are stored first so that getPropertyValue can later write back to the same
        // bean through the same parent.
        this.element = param;
        this.parent = parent;
        // Creates every label and field. The accessibility setup and the setText calls below would
        // dereference null fields if run before this.
        initComponents();
        initAccessibility();
        // Replaces the caption that initComponents loaded from the bundle with the parent's
        // caption, mnemonic and tooltip, so the first row's wording depends on the parent.
        resourcePathOrIanaCharsetLabel.setText(parent.getResourcePathOrIanaCharsetNameLabel());
        resourcePathOrIanaCharsetLabel.setDisplayedMnemonic(parent.getResourcePathOrIanaCharsetNameLabelMnemonic());
        resourcePathOrIanaCharsetLabel.setToolTipText(parent.getResourcePathOrIanaCharsetNameLabelTip());
        // The fields are prefilled with the bean's current values as read by the parent, so
        // editing starts from the existing settings.
        resourcePathOrIanaCharsetField.setText(parent.getResourcePathOrIanaCharsetName(param));
        javaCharsetField.setText(parent.getJavaCharsetName(param));
        HelpCtx.setHelpIDString(this, helpID);
    }
    
    /**
     * Helper method to display this panel. 
     * Returns the charsetParam element if success, otherwise null. 
     */
    public static BaseBean launchWindow(BaseBean param, 
    CharsetParamPanel parent, String helpID) {
        CharsetParamEditPanel thePanel = new CharsetParamEditPanel(param, parent, helpID);
        DialogDescriptor descriptor = new DialogDescriptor(thePanel, 
            parent.getCharsetParamType());
        DialogDisplayer.getDefault().createDialog(descriptor).setVisible(true);
        // The descriptor holds the option that closed the dialog, compared by identity with
        // OK_OPTION. Cancel or closing the window returns null.
        Object ret = descriptor.getValue();
        // Even on OK, getPropertyValue may return null when the first field is blank, so callers
        // cannot tell cancel from blank input.
        if (ret == NotifyDescriptor.OK_OPTION)
            return (BaseBean) thePanel.getPropertyValue();
        else
            return null;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // EnhancedCustomPropertyEditor implementation
    ////////////////////////////////////////////////////////////////////////////
    
    public Object getPropertyValue() throws IllegalStateException {
        // Return null when resource path is null or empty
        String value = resourcePathOrIanaCharsetField.getText();
        // trim means input such as "   " counts as blank. In that case nothing is written and the
        // bean keeps its previous values.
        if (value == null || value.trim().equals(""))
            return null;
        else {
            // The bean passed to the constructor is changed in place and returned itself. The Java
            // charset is written next, even when its field is empty.
            parent.setResourcePathOrIanaCharsetName(element, value);
            parent.setJavaCharsetName(element, javaCharsetField.getText());
            return element;
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////////////////////////
    
    /**
     * Init accessibility.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_CharsetParamEditPanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_CharsetParamEditPanel")); // NOI18N
        // Uses only the first character of the bundle string as the mnemonic, so that entry must
        // be non-empty.
        javaCharsetLabel.setDisplayedMnemonic(bundle.getString("LBL_JavaCharsetName_Colon_Mnemonic").charAt(0)); // NOI18N
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        resourcePathOrIanaCharsetLabel = new javax.swing.JLabel();
        resourcePathOrIanaCharsetField = new javax.swing.JTextField();
        javaCharsetLabel = new javax.swing.JLabel();
        javaCharsetField = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        // The 12-pixel empty border together with the cell insets gives the spacing. Preferred and
        // minimum size are both 300 by 109.
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(300, 109));
        setMinimumSize(new java.awt.Dimension(300, 109));
        resourcePathOrIanaCharsetLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ResourcePath_Colon"));

        resourcePathOrIanaCharsetLabel.setLabelFor(resourcePathOrIanaCharsetField);
        // No gridx or gridy is set, so this label and the next field fall into row 0, columns 0
        // and 1, in the order they are added.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(resourcePathOrIanaCharsetLabel, gridBagConstraints);

        // The handler this calls has an empty body, so pressing Enter in the field does nothing
        // here.
        resourcePathOrIanaCharsetField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resourcePathOrIanaCharsetFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Only the field columns have weightx, so extra width goes to the text fields while the
        // labels keep their preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
        add(resourcePathOrIanaCharsetField, gridBagConstraints);

        javaCharsetLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JavaCharsetName_Colon"));

        javaCharsetLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_JavaCharsetName_Colon_Tip"));

        javaCharsetLabel.setLabelFor(javaCharsetField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The second row uses explicit positions (column 0 and then column 1, row 1) so it lines
        // up under the first row.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        add(javaCharsetLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        add(javaCharsetField, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Empty handler reached from the resource path field's action listener.
     */
    private void resourcePathOrIanaCharsetFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resourcePathOrIanaCharsetFieldActionPerformed
    }//GEN-LAST:event_resourcePathOrIanaCharsetFieldActionPerformed

}
