/*
 * Swing property editor panel for the "ContainerDescriptor" property of a deployment-descriptor
 * bean. The constructor builds the widgets and reads the property from the bean. If the property
 * is present, the panel works on a clone of it and copies its values into the widgets; otherwise
 * it starts from a new ContainerDescriptor. The Configured check box decides whether the other
 * controls are enabled. It also decides, when the property sheet calls getPropertyValue, whether
 * the widget values are written into the working descriptor and stored on the bean, or the
 * property is set to null.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ContainerDescriptor;

import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ContainerDescriptorPanel extends JPanel
    implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Bean that owns the edited property: it is read in the constructor and written only by
     * getPropertyValue. It must be non-null, since getContainerDescriptor calls getValue on it.
     */
    private BaseBean dd;
    /**
     * Working descriptor that values are copied into and out of; it is never null after the
     * constructor, so fillDD can always write to it.
     */
    private ContainerDescriptor descriptor;

    /**
     * Shared by all instances; initAccessibility reads accessible names and mnemonic characters
     * from it.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);

    /**
     * The widgets must exist before initAccessibility and loadFromDD touch them, and
     * setEditingState must run after loadFromDD so the enabled state follows the restored
     * Configured box.
     */
    public ContainerDescriptorPanel(BaseBean dd) {
        this.dd = dd;
        initComponents();
        initAccessibility();

        descriptor = getContainerDescriptor();

        if (descriptor != null) {
            // fillDD writes to the object returned by clone() rather than to the one read from dd;
            // the bean's property is replaced only when getPropertyValue calls
            // setContainerDescriptor.
            descriptor = (ContainerDescriptor)descriptor.clone();
            loadFromDD();
        } else
            descriptor = new ContainerDescriptor();

        setEditingState();

        HelpCtx.setHelpIDString(this, "weblogic7plgn_container_descriptor_prop_ed");
    }

    private void loadFromDD() {
        // An existing descriptor means the property is configured, so the box starts ticked.
        configuredCheckBox.setSelected(true);

        // This only ever ticks the box; when the flag is false, the box keeps its default
        // unselected state.
        if (descriptor.isCheckAuthOnForward())
            checkAuthOnForwardCheckBox.setSelected(true);
        redirectContentTypeField.setText(descriptor.getRedirectContentType());
        redirectContentField.setText(descriptor.getRedirectContent());
    }

    private void fillDD() {
        // Every value is written back, including empty text, so a cleared field stores an empty
        // string rather than keeping the old value.
        if (checkAuthOnForwardCheckBox.isSelected())
            descriptor.setCheckAuthOnForward(true);
        else
            descriptor.setCheckAuthOnForward(false);
        descriptor.setRedirectContentType(redirectContentTypeField.getText());
        descriptor.setRedirectContent(redirectContentField.getText());
    }

    private ContainerDescriptor getContainerDescriptor() {
        // Reads the property by its name string; the cast expects the bean to hold a
        // ContainerDescriptor or null under that name.
        return (ContainerDescriptor)dd.getValue("ContainerDescriptor");
    }

    private void setContainerDescriptor( ContainerDescriptor descriptor ) {
        dd.setValue("ContainerDescriptor", descriptor);
    }


    // EnhancedCustomPropertyEditor
    public Object getPropertyValue() throws IllegalStateException {
        // If Configured is ticked, the widgets are copied into the working descriptor and it is
        // stored on the bean. If unticked, the property is set to null and anything typed into the
        // fields is dropped. Either way the bean itself, not the descriptor, is returned as the
        // new value.
        if (configuredCheckBox.isSelected()) {
            fillDD();
            setContainerDescriptor( descriptor );
        } else
            setContainerDescriptor( null );

        return dd;
    }

    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_ContainerDescriptorPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_ContainerDescriptorPanel"));

        // Each mnemonic resource must be non-empty: charAt(0) takes its first character and throws
        // StringIndexOutOfBoundsException on an empty string.
        redirectContentTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_RedirectContentType_Mnemonic").charAt(0));
        redirectContentLabel.setDisplayedMnemonic(bundle.getString("LBL_RedirectContent_Mnemonic").charAt(0));
        checkAuthOnForwardCheckBox.setMnemonic(bundle.getString("LBL_CheckAuthOnForward_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }

    /**
     * Enables the check box, both labels and both text fields exactly when Configured is ticked.
     * Their contents are kept while disabled, so unticking and reticking shows the same values
     * again.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            checkAuthOnForwardCheckBox.setEnabled(true);
            redirectContentTypeLabel.setEnabled(true);
            redirectContentTypeField.setEnabled(true);
            redirectContentLabel.setEnabled(true);
            redirectContentField.setEnabled(true);
        } else {
            checkAuthOnForwardCheckBox.setEnabled(false);
            redirectContentTypeLabel.setEnabled(false);
            redirectContentTypeField.setEnabled(false);
            redirectContentLabel.setEnabled(false);
            redirectContentField.setEnabled(false);
        }
    }

    /**
     * Builds a two-level GridBag layout: the outer panel holds the Configured box and editPanel,
     * and editPanel holds the check-auth box in row 0 and label/field pairs in rows 1 and 2.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        checkAuthOnForwardCheckBox = new JCheckBox();
        redirectContentTypeLabel = new JLabel();
        redirectContentTypeField = new JTextField();
        redirectContentLabel = new JLabel();
        redirectContentField = new JTextField();

        setLayout(new java.awt.GridBagLayout());
        // Adds a 12-pixel empty margin on every side; the preferred size is 350x170 and the
        // minimum is 300x150 pixels.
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
        // weightx 1.0 gives the field column all extra width, while the labels in column 0, with
        // weight 0, keep their preferred width.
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

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(editPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void redirectContentTypeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_redirectContentTypeFieldActionPerformed
    }//GEN-LAST:event_redirectContentTypeFieldActionPerformed

    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        // Runs on every click so enablement tracks the box; it is the only place enablement
        // changes after construction.
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox configuredCheckBox;
    private JPanel editPanel;
    private JLabel redirectContentTypeLabel;
    private JCheckBox checkAuthOnForwardCheckBox;
    private JTextField redirectContentTypeField;
    private JLabel redirectContentLabel;
    private JTextField redirectContentField;
    // End of variables declaration//GEN-END:variables

}
