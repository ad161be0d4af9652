/*
 * A Swing panel that edits the free-pool settings stored under the "Pool" property of a
 * deployment-descriptor bean, then hands the bean back as the property value. The constructor
 * reads the existing Pool, works on a clone of it and fills the two text fields; the descriptor
 * itself changes only in getPropertyValue. A checkbox decides whether any pool is configured.
 * setEditingState enables or disables the fields to match it. getPropertyValue either validates
 * the fields, copies them into the clone and stores it, or removes the pool by storing null. A
 * failed check moves focus to the bad field and throws IllegalStateException.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Pool;

import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

// Referenced classes of package com.sun.forte4j.j2ee.appsrv.weblogic.editors:
//            WeblogicConstants, InputValidator

public class PoolPanel extends JPanel
    implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Localized strings for accessibility names, mnemonics and the error message; the form labels
     * in initComponents load the same package Bundle by path instead.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(com.sun.forte4j.j2ee.appsrv.weblogic.editors.PoolPanel.class);
    /**
     * Descriptor bean being edited; getPropertyValue writes the result into it and returns it.
     */
    private BaseBean dd; 
    /**
     * Working copy of the pool, never the instance held by dd, so abandoning the editor leaves the
     * descriptor unchanged.
     */
    private Pool pool;

    /** Creates new form PoolPanel */
    public PoolPanel(BaseBean dd) {
    	// dd must be set before getPool runs below, and the components must exist before
    	// loadFromDD writes into them.
    	this.dd = dd;
        initComponents ();
        initAccessibility();
        
        // A null result means no pool is configured yet, so the checkbox stays unselected.
        pool = getPool();
        if (pool != null) {
            // Clone before loading so that field edits in fillDD never reach the descriptor until
            // getPropertyValue stores the copy.
            pool = (Pool) pool.clone();
            loadFromDD();
        }
        else {
            // A fresh Pool gives fillDD a target if the user ticks the checkbox later.
            pool = new Pool();
        }
        // Runs after loading so the fields start enabled only when an existing pool selected the
        // checkbox.
        setEditingState();
        HelpCtx.setHelpIDString (this, "weblogicplgn_pool_prop_ed");
    }
    
    /**
     * Called only when the descriptor already had a pool; ticking the checkbox here is what marks
     * the panel as configured.
     */
    private void loadFromDD() {
        configuredCheckBox.setSelected(true);
        maxBeansInFreePoolField.setText(pool.getMaxBeansInFreePool());
        initialBeansInFreePoolField.setText(pool.getInitialBeansInFreePool());
    }
    
    /**
     * Copies the raw field text, empty strings included, into the working clone; the caller
     * validates first.
     */
    private void fillDD() {
        pool.setMaxBeansInFreePool(maxBeansInFreePoolField.getText());
        pool.setInitialBeansInFreePool(initialBeansInFreePoolField.getText());
    }
    
    /**
     * Reads the "Pool" property by name; a cast failure would mean the property holds some other
     * type.
     */
    private Pool getPool() {
        return (Pool) dd.getValue("Pool");
    }
    
    /**
     * Passing null removes the pool from the descriptor, which is how an unticked checkbox is
     * saved.
     */
    private void setPool(Pool pool) {
        dd.setValue("Pool", pool);
    }

    /** EnhancedCustomPropertyEditor implementation ------------------------- */
    
    public Object getPropertyValue() throws IllegalStateException {
    	// When ticked, the order is validate, copy fields, store; validateAll throws before
    	// anything is written, so a rejected edit leaves dd untouched.
    	if (configuredCheckBox.isSelected()) {
            validateAll();
            fillDD();
            setPool(pool);
        }
        else {
            setPool(null);
        }
    	return dd;
    }

    /** End of EnhancedCustomPropertyEditor ---------------------------------- */
    
    private void initAccessibility() {
        // Each mnemonic is the first character of its bundle string.
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_PoolPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_PoolPanel"));
        
        maxBeansInFreePoolLabel.setDisplayedMnemonic(bundle.getString("LBL_MaxBeansInFreePool_Mnemonic").charAt(0));
        initialBeansInFreePoolLabel.setDisplayedMnemonic(bundle.getString("LBL_InitialBeansInFreePool_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }
    
    /**
     * Returns false after moving focus to the field, so the user lands on the value that was
     * rejected.
     */
    private boolean validateInitialBeansInFreePool() {
        if (!InputValidator.validate("initialBeansInFreePool", initialBeansInFreePoolField.getText())) {
            initialBeansInFreePoolField.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * Same pattern as the initial-beans check, for the maximum field.
     */
    private boolean validateMaxBeansInFreePool() {
        if (!InputValidator.validate("maxBeansInFreePool", maxBeansInFreePoolField.getText())) {
            maxBeansInFreePoolField.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * Throws IllegalStateException, which getPropertyValue passes on, whenever either field fails
     * or the initial count exceeds the maximum.
     */
    private void validateAll() {
        // Max is checked first and the || stops there, so when both fields fail, focus ends on the
        // maximum field.
        if (!validateMaxBeansInFreePool() || !validateInitialBeansInFreePool()) {
            throw new IllegalStateException();
        }
        
        // The cross-field check is skipped when either value is blank, since there is nothing to
        // compare.
        String maxBeansText = maxBeansInFreePoolField.getText();
        if (maxBeansText == null || maxBeansText.equals("")) return;
        String initialBeansText = initialBeansInFreePoolField.getText();

        if (initialBeansText == null || initialBeansText.equals("")) return;
        
        // Example: initial "20" and max "10" gives 20 > 10, so the error is reported and focus
        // goes to the initial field; equal values pass.
        if (Integer.parseInt(initialBeansText) > Integer.parseInt(maxBeansText)) {
            InputValidator.reportError(bundle.getString("MSG_InitialBeansGreaterThanMaxBeans"));
            initialBeansInFreePoolField.requestFocus();
            throw new IllegalStateException();
        }
    }
    
    /**
     * Keeps labels and fields enabled exactly when the checkbox is ticked; called at construction
     * and on each checkbox click.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            maxBeansInFreePoolField.setEnabled(true);
            initialBeansInFreePoolField.setEnabled(true);
            maxBeansInFreePoolLabel.setEnabled(true);
            initialBeansInFreePoolLabel.setEnabled(true);
        }
        else {
            maxBeansInFreePoolField.setEnabled(false);
            initialBeansInFreePoolField.setEnabled(false);
            maxBeansInFreePoolLabel.setEnabled(false);
            initialBeansInFreePoolLabel.setEnabled(false);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        maxBeansInFreePoolLabel = new JLabel();
        maxBeansInFreePoolField = new JTextField();
        initialBeansInFreePoolLabel = new JLabel();
        initialBeansInFreePoolField = new JTextField();

        // The checkbox sits above the bordered editPanel, which holds a two-by-two grid of labels
        // and fields.
        setLayout(new java.awt.GridBagLayout());

        setBorder(new EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        // The preferred height of 150 leaves room for both rows; the minimum of 109 allows a
        // tighter fit.
        setPreferredSize(new java.awt.Dimension(350, 150));
        setMinimumSize(new java.awt.Dimension(350, 109));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        // No gridx or gridy is set, so the checkbox takes the first free cell, above the editPanel
        // placed at row 1.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new java.awt.GridBagLayout());

        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        maxBeansInFreePoolLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInFreePool"));
        maxBeansInFreePoolLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInFreePool_Tip"));
        maxBeansInFreePoolLabel.setLabelFor(maxBeansInFreePoolField);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        editPanel.add(maxBeansInFreePoolLabel, gridBagConstraints1);

        maxBeansInFreePoolField.setPreferredSize(new java.awt.Dimension(50, 21));
        maxBeansInFreePoolField.setMinimumSize(new java.awt.Dimension(50, 20));
        maxBeansInFreePoolField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maxBeansInFreePoolFieldActionPerformed(evt);
            }
        });

        // The maximum field goes in column 1 beside its label; weightx 1.0 lets it take the extra
        // width.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 13);
        editPanel.add(maxBeansInFreePoolField, gridBagConstraints1);

        initialBeansInFreePoolLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_InitialBeansInFreePool"));
        initialBeansInFreePoolLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_InitialBeansInFreePool_Tip"));
        initialBeansInFreePoolLabel.setLabelFor(initialBeansInFreePoolField);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(initialBeansInFreePoolLabel, gridBagConstraints1);

        initialBeansInFreePoolField.setPreferredSize(new java.awt.Dimension(50, 20));
        initialBeansInFreePoolField.setMinimumSize(new java.awt.Dimension(50, 20));
        initialBeansInFreePoolField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initialBeansInFreePoolFieldActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(initialBeansInFreePoolField, gridBagConstraints1);

        // Row 1 of the outer panel, under the checkbox; weightx 1.0 stretches the bordered panel
        // sideways.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(editPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * The only checkbox handler; it refreshes enablement without changing the pool until
     * getPropertyValue runs.
     */
    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void initialBeansInFreePoolFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_initialBeansInFreePoolFieldActionPerformed
    }//GEN-LAST:event_initialBeansInFreePoolFieldActionPerformed

    private void maxBeansInFreePoolFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_maxBeansInFreePoolFieldActionPerformed
    }//GEN-LAST:event_maxBeansInFreePoolFieldActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox configuredCheckBox;
    /**
     * Labels are enabled and disabled along with their fields, and carry the mnemonics set in
     * initAccessibility.
     */
    private JLabel maxBeansInFreePoolLabel;
    private JTextField maxBeansInFreePoolField;
    private JLabel initialBeansInFreePoolLabel;
    private JTextField initialBeansInFreePoolField;
    private JPanel editPanel;
    // End of variables declaration//GEN-END:variables

}
