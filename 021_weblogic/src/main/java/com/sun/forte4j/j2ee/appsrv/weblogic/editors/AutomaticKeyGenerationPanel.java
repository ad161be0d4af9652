/*
 * Edits the automatic-key-generation element held by a schema2beans DD bean through a Swing panel
 * that plugs into the NetBeans property sheet. The constructor builds the widgets, reads the
 * element from dd under the name "AutomaticKeyGeneration" and either loads a clone of it into the
 * fields or starts from a new, empty element. The checkbox switches the editing widgets on and
 * off. getPropertyValue writes the result back: when the checkbox is ticked it validates, copies
 * the fields into keyGen and stores it in dd, and otherwise it stores null. The fields dd and
 * keyGen carry this state between the constructor and getPropertyValue.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.AutomaticKeyGeneration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Panel for displaying and editing automatic-key-generation DD element.
 */
public class AutomaticKeyGenerationPanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * getPropertyValue changes this bean in place and returns it, so the editor's result is the
     * whole bean and not the element alone.
     */
    private BaseBean dd;  // The bean from which the AutomaticKeyGeneration
    // is retrieved or to which it is saved.
    
    private AutomaticKeyGeneration keyGen;  // The automatic-key-generation DD element
    // managed by this custom editor panel
    
    private static final ResourceBundle bundle = NbBundle.getBundle(AutomaticKeyGenerationPanel.class);
    
    /** Creates a new AutomaticKeyGenerationPanel */
    public AutomaticKeyGenerationPanel(BaseBean dd) { 
        // Keep this order: initComponents creates the widgets that the next two calls use, and the
        // combo box must be filled before loadFromDD selects indexes 0 to 2 in it.
        this.dd = dd;
        initComponents();
        initAccessibility();
        initGeneratorTypeComboBox();
        
        // Get automatic-key-generation DD element (if exists)
        keyGen = getAutomaticKeyGeneration();  
        
        // If automatic-key-generation element exists, load it and set panel state accordingly
        if (keyGen != null) {
            // Edits go into this clone, and getPropertyValue is the only place that puts it into
            // dd.
            keyGen = (AutomaticKeyGeneration)keyGen.clone(); 
            // loadFromDD also ticks the checkbox, so an existing element opens in the configured
            // state.
            loadFromDD();
        } 
        // Otherwise start with an empty AutomaticKeyGeneration element
        else {
            // The checkbox stays unticked here, so setEditingState disables every field until the
            // user ticks it.
            keyGen = new AutomaticKeyGeneration();
        }
        
        // This must run after loadFromDD because it reads the checkbox that loadFromDD may have
        // ticked.
        setEditingState();
        
        HelpCtx.setHelpIDString(this,"weblogicplgn_automatic_key_generation_prop_ed");
    }
    
    /**
     * Item order sets the index mapping used by loadFromDD and fillDD: 0 is ORACLE, 1 is
     * SQL_SERVER and 2 is NAMED_SEQUENCE_TABLE. Reordering these items without changing both
     * methods would save the wrong type.
     */
    private void initGeneratorTypeComboBox() {
        generatorTypeComboBox.addItem(bundle.getString("LBL_Oracle"));
        generatorTypeComboBox.addItem(bundle.getString("LBL_SqlServer"));
        generatorTypeComboBox.addItem(bundle.getString("LBL_NamedSequenceTable"));
        // A new element therefore saves as ORACLE unless the user picks another type.
        generatorTypeComboBox.setSelectedIndex(0); // select "Oracle"
    }
    
    
    /** 
     * Loads an AutomaticKeyGeneration DD bean from DD
     */
    private void loadFromDD() {
        
        // Ticking the checkbox here marks the element as present, which is what makes
        // getPropertyValue store it back rather than clear it.
        configuredCheckBox.setSelected(true);
        
        generatorNameField.setText(keyGen.getGeneratorName());
        // The key cache size is kept as text in the bean and is only checked by InputValidator
        // when saving.
        keyCacheSizeField.setText(keyGen.getKeyCacheSize());
        
        // A type string that matches none of the three values leaves the combo box at index 0, as
        // set by initGeneratorTypeComboBox, so saving would rewrite it as ORACLE. For example,
        // "SQL_SERVER" selects index 1.
        String type = keyGen.getGeneratorType();
        if (type.equals("ORACLE")) {
            generatorTypeComboBox.setSelectedIndex(0);
        }
        else if (type.equals("SQL_SERVER")) {
            generatorTypeComboBox.setSelectedIndex(1);
        }
        else if (type.equals("NAMED_SEQUENCE_TABLE")) {
            generatorTypeComboBox.setSelectedIndex(2);
        }
        
    }
    
    /** 
     * Saves the AutomaticKeyGeneration DD bean to DD
     */
    private void fillDD() {
        
        // This is the reverse of the mapping in loadFromDD. For example, index 2 writes
        // "NAMED_SEQUENCE_TABLE".
        int index = generatorTypeComboBox.getSelectedIndex();
        if (index == 0) {
            keyGen.setGeneratorType("ORACLE");
        }
        else if (index == 1) {
            keyGen.setGeneratorType("SQL_SERVER");
        }
        else if (index == 2) {
            keyGen.setGeneratorType("NAMED_SEQUENCE_TABLE");
        }
        
        // Both texts are copied as typed, including an empty string; only the cache size is
        // validated, and that happens earlier in getPropertyValue.
        keyGen.setGeneratorName(generatorNameField.getText());
        keyGen.setKeyCacheSize(keyCacheSizeField.getText());
    }
    
    
    
    /** 
     * Gets an automatic-key-generation DD element 
     * from the DD.
     */
    private AutomaticKeyGeneration getAutomaticKeyGeneration() {
        // The constructor takes a null result to mean the DD has no such element yet.
        return (AutomaticKeyGeneration)dd.getValue("AutomaticKeyGeneration");
    }
    
    /** 
     * Sets an automatic-key-generation DD element 
     * to the DD.
     */
    private void setAutomaticKeyGeneration(AutomaticKeyGeneration keyGen) {
        dd.setValue("AutomaticKeyGeneration", keyGen);
    }
    
    /** Returns the edited value of the property.
     * @return the property value
     */
    public Object getPropertyValue () throws IllegalStateException {
        
        // The checkbox alone decides between storing the element and removing it, whatever the
        // fields contain.
        if (configuredCheckBox.isSelected()) {
            // validateAll throws before fillDD runs, so a rejected cache size leaves both keyGen
            // and dd unchanged and passes the IllegalStateException to the property sheet.
            validateAll();
            fillDD();
            setAutomaticKeyGeneration(keyGen);
        }
        else {
            // Storing null clears the element, so unticking the checkbox and accepting removes an
            // existing automatic-key-generation entry.
            setAutomaticKeyGeneration(null);
        }
        
        // The caller gets the modified DD bean rather than keyGen itself.
        return dd;
    }
    
    
    /**
     * Sets the panel's accessible name and description, and uses the first character of each
     * bundle mnemonic string as the keyboard mnemonic for the three labels and the checkbox.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_AutomaticKeyGenerationPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_AutomaticKeyGenerationPanel"));
        generatorTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_GeneratorType_Mnemonic").charAt(0));
        generatorNameLabel.setDisplayedMnemonic(bundle.getString("LBL_GeneratorName_Mnemonic").charAt(0));
        keyCacheSizeLabel.setDisplayedMnemonic(bundle.getString("LBL_KeyCacheSize_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }
    
    
    private boolean validateKeyCacheSize() {
        // The rule for the value is looked up in InputValidator under the key "keyCacheSize". On
        // failure, focus moves to the field so the user can see which value was rejected.
        if (!InputValidator.validate("keyCacheSize",keyCacheSizeField.getText())) {
            keyCacheSizeField.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * Turns the boolean check into the IllegalStateException that getPropertyValue declares, which
     * is how a failed check stops the save.
     */
    private void validateAll() {
        if (!validateKeyCacheSize()) {
            throw new IllegalStateException();
        }
    }

    
    
    /**
     * The three inputs and their labels are always enabled or disabled together, following the
     * checkbox. Disabling them does not clear their text.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            generatorTypeComboBox.setEnabled(true);
            generatorNameField.setEnabled(true);
            keyCacheSizeField.setEnabled(true);
            generatorTypeLabel.setEnabled(true);
            generatorNameLabel.setEnabled(true);
            keyCacheSizeLabel.setEnabled(true);
        } else {
            generatorTypeComboBox.setEnabled(false);
            generatorNameField.setEnabled(false);
            keyCacheSizeField.setEnabled(false);
            generatorTypeLabel.setEnabled(false);
            generatorNameLabel.setEnabled(false);
            keyCacheSizeLabel.setEnabled(false);
        }
    }
        
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new javax.swing.JPanel();
        generatorTypeLabel = new javax.swing.JLabel();
        generatorTypeComboBox = new javax.swing.JComboBox();
        generatorNameLabel = new javax.swing.JLabel();
        generatorNameField = new javax.swing.JTextField();
        keyCacheSizeLabel = new javax.swing.JLabel();
        keyCacheSizeField = new javax.swing.JTextField();

        // The outer panel holds two rows: the checkbox, then editPanel with the label and field
        // pairs.
        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(350, 200));
        setMinimumSize(new java.awt.Dimension(300, 150));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        // No grid position is set, so the checkbox goes into the first free cell, which is above
        // editPanel at row 1.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new GridBagLayout());

        // The line border visually groups the three settings that the checkbox enables.
        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        generatorTypeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorType"));
        generatorTypeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorType_Tip"));
        generatorTypeLabel.setLabelFor(generatorTypeComboBox);

        // Labels go in column 0. Only the column 1 controls get weightx, so they take up the extra
        // width.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0; gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(12, 12, 12, 12);
        editPanel.add(generatorTypeLabel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1; gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(12, 0, 12, 12);
        editPanel.add(generatorTypeComboBox, gridBagConstraints6);

        generatorNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorName"));
        generatorNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorName_Tip"));
        generatorNameLabel.setLabelFor(generatorNameField);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0; gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(generatorNameLabel, gridBagConstraints7);

        generatorNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generatorNameFieldActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1; gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(generatorNameField, gridBagConstraints8);

        keyCacheSizeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_KeyCacheSize"));
        keyCacheSizeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_KeyCacheSize_Tip"));
        keyCacheSizeLabel.setLabelFor(keyCacheSizeField);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0; gridBagConstraints9.gridy = 2;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(keyCacheSizeLabel, gridBagConstraints9);

        keyCacheSizeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keyCacheSizeFieldActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1; gridBagConstraints10.gridy = 2;
        gridBagConstraints10.fill = GridBagConstraints.BOTH;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(keyCacheSizeField, gridBagConstraints10);

        // Placed at row 1 under the checkbox, with weightx so the group stretches across the
        // panel.
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0; gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.insets = new java.awt.Insets(0, 12, 13, 12);
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 1.0;
        add(editPanel, gridBagConstraints11);

    }//GEN-END:initComponents

    /**
     * Re-enables or disables the fields on each toggle. The stored value is only written when
     * getPropertyValue runs.
     */
    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    /**
     * Pressing Enter in the field does nothing; its text is read only when fillDD runs.
     */
    private void keyCacheSizeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keyCacheSizeFieldActionPerformed
    }//GEN-LAST:event_keyCacheSizeFieldActionPerformed

    private void generatorNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_generatorNameFieldActionPerformed
    }//GEN-LAST:event_generatorNameFieldActionPerformed
        
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel keyCacheSizeLabel;
    /**
     * Holds the type, name and cache size rows inside the bordered group.
     */
    private javax.swing.JPanel editPanel;
    private javax.swing.JTextField generatorNameField;
    private javax.swing.JTextField keyCacheSizeField;
    private javax.swing.JLabel generatorTypeLabel;
    private javax.swing.JComboBox generatorTypeComboBox;
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JLabel generatorNameLabel;
    // End of variables declaration//GEN-END:variables
    
}
