/*
 * Swing panel that works as a custom property-sheet editor for the automatic key generation entry
 * of a CMP deployment descriptor. The constructor reads that entry from the descriptor bean and
 * clones it, or makes a new one when it is absent. It then shows the entry's values in a combo box
 * and two text fields, all of which the "configured" check box enables or disables. When
 * getPropertyValue is called, it either validates the fields, copies them into the working copy
 * and stores it back, or removes the entry, and then returns the descriptor. The combo box index
 * and the generator type string are mapped to each other in both directions by position.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.AutomaticKeyGeneration;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class AutomaticKeyGenerationPanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Read once in the constructor and written again by getPropertyValue, which also returns this
     * same object as the edited value.
     */
    private BaseBean dd;    // DD for which the property editor is shown
    /**
     * Working copy edited by fillDD; until getPropertyValue stores it, it is a clone or a new
     * object, never the instance held by dd.
     */
    private AutomaticKeyGeneration keyGen;

    /**
     * Shared bundle for the mnemonics, accessibility texts and combo labels; initComponents loads
     * the same resource path directly for its labels and tips.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);
    
    /**
     * The order matters: components must exist before accessibility and combo setup, and the combo
     * must be filled before loadFromDD selects an index in it.
     */
    public AutomaticKeyGenerationPanel(BaseBean dd) {
        this.dd = dd;
        initComponents();
        initAccessibility();
        initGeneratorTypeComboBox();
	// It's OK if the AutomaticKeyGeneration is not found in the DD.
        keyGen = getAutomaticKeyGeneration();
	// When the descriptor has no entry, a fresh object is made so fillDD always has a target; the
	// check box then stays unticked.
	if (keyGen != null) {
            // Working with a copy of the AutomaticKeyGeneration, not with the AutomaticKeyGeneration inside the DD.
	    keyGen = (AutomaticKeyGeneration)keyGen.clone();
	    // Ticks the check box because an entry exists, so the setEditingState call below enables
	    // the controls.
	    loadFromDD();
	}
	else {
	    keyGen = new AutomaticKeyGeneration();
	}
	// Runs after loading so the enabled state matches whether the descriptor already had an entry.
	setEditingState();

	HelpCtx.setHelpIDString(this, "weblogic7plgn_automatic_key_generation_prop_ed");
    }
    
    /**
     * The order of these three items fixes the index mapping used by loadFromDD and fillDD: 0, 1
     * and 2 stand for the three type strings in that order, so reordering here means changing both
     * methods.
     */
    private void initGeneratorTypeComboBox() {
        generatorTypeComboBox.addItem(bundle.getString("LBL_Oracle"));
        generatorTypeComboBox.addItem(bundle.getString("LBL_SqlServer"));
        generatorTypeComboBox.addItem(bundle.getString("LBL_NamedSequenceTable"));
        // Index 0 stays selected when the descriptor has no entry or its type matches none of the
        // three strings.
        generatorTypeComboBox.setSelectedIndex(0);
    }

    /**
     * Copies the cloned entry into the controls; called only when the descriptor already has an
     * entry.
     */
    private void loadFromDD() {
	configuredCheckBox.setSelected(true);

        generatorNameField.setText(keyGen.getGeneratorName());

        keyCacheSizeField.setText(keyGen.getKeyCacheSize());

        // A type string other than the three known ones leaves the combo at the index chosen in
        // initGeneratorTypeComboBox, so saving would then write the first type.
        String type = keyGen.getGeneratorType();
        if (type.equals("ORACLE"))
            generatorTypeComboBox.setSelectedIndex(0);
        else if (type.equals("SQL_SERVER"))
            generatorTypeComboBox.setSelectedIndex(1);
        else if (type.equals("NAMED_SEQUENCE_TABLE"))
            generatorTypeComboBox.setSelectedIndex(2);
    }
    
    /**
     * Inverse of loadFromDD: writes the combo choice and both text fields into keyGen, taking the
     * text fields as raw strings without conversion.
     */
    private void fillDD() {
        int index = generatorTypeComboBox.getSelectedIndex();
        // With nothing selected the index is -1, and the generator type already in keyGen is kept.
        if (index == 0)
            keyGen.setGeneratorType("ORACLE");
        else if (index == 1)
            keyGen.setGeneratorType("SQL_SERVER");
        else if (index == 2)
            keyGen.setGeneratorType("NAMED_SEQUENCE_TABLE");
        
        keyGen.setGeneratorName(generatorNameField.getText());
        keyGen.setKeyCacheSize(keyCacheSizeField.getText());
    }
    
    private AutomaticKeyGeneration getAutomaticKeyGeneration() {
        // Yields null when the descriptor has no such entry, which the constructor handles.
        return (AutomaticKeyGeneration)dd.getValue("AutomaticKeyGeneration");
    }

    private void setAutomaticKeyGeneration(AutomaticKeyGeneration keyGen) {
        dd.setValue("AutomaticKeyGeneration", keyGen);
    }

    /** Property editor interface method
     *@return the property value.
     */
    public Object getPropertyValue() throws IllegalStateException {
	// Validation runs before fillDD, so an invalid key cache size throws IllegalStateException and
	// neither keyGen nor the descriptor is changed.
	if (configuredCheckBox.isSelected()) {
	    validateAll();
            fillDD();
            // From here on the descriptor holds this panel's keyGen object itself, not a further
            // copy.
            setAutomaticKeyGeneration(keyGen);
	}
	else {
	    // editor state went to initial - clear value!!!
	    setAutomaticKeyGeneration(null);
	}
	// The editor's value is the whole descriptor bean, not the key generation entry.
	return dd;
    }


    /**
     * Each mnemonic comes from the first character of its resource string, so those strings must
     * not be empty.
     */
    private void initAccessibility() {
	getAccessibleContext().setAccessibleName( bundle.getString("ACSN_AutomaticKeyGenerationPanel")); //NOI18N
	getAccessibleContext().setAccessibleDescription( bundle.getString( "ACSD_AutomaticKeyGenerationPanel")); //NOI18N

        generatorTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_GeneratorType_Mnemonic").charAt(0));
        generatorNameLabel.setDisplayedMnemonic(bundle.getString("LBL_GeneratorName_Mnemonic").charAt(0));
        keyCacheSizeLabel.setDisplayedMnemonic(bundle.getString("LBL_KeyCacheSize_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0)); // NOI18N
    }

    // Field value validation

    private boolean validateKeyCacheSize() { 
	// The rules for "keyCacheSize" live in InputValidator; on failure the field gets focus so the
	// user sees which value was rejected.
	if (!InputValidator.validate("keyCacheSize", keyCacheSizeField.getText())) {
	    keyCacheSizeField.requestFocus();
	    return false;
	}
	return true;
    }

    /**
     * Turns a failed check into the IllegalStateException that getPropertyValue declares, so the
     * property sheet can refuse the value.
     */
    private void validateAll() {
	if (!validateKeyCacheSize()) {
	    throw new IllegalStateException();
	}
    }


    // Enables or disables the editing controls according to the configured check box

    private void setEditingState() {
	// Labels and controls are toggled together; unticking does not clear the fields, but
	// getPropertyValue then removes the entry anyway.
	if (configuredCheckBox.isSelected()) {
	    generatorTypeComboBox.setEnabled(true);
	    generatorNameField.setEnabled(true);
	    keyCacheSizeField.setEnabled(true);
	    generatorTypeLabel.setEnabled(true);
	    generatorNameLabel.setEnabled(true);
	    keyCacheSizeLabel.setEnabled(true);
	}
	else {
	    generatorTypeComboBox.setEnabled(false);
	    generatorNameField.setEnabled(false);
	    keyCacheSizeField.setEnabled(false);
	    generatorTypeLabel.setEnabled(false);
	    generatorNameLabel.setEnabled(false);
	    keyCacheSizeLabel.setEnabled(false);
	}
    }

    /**
     * Builds a two-row layout: the check box on top and a bordered edit panel below it, with
     * labels in column 0 and inputs in column 1.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        this.configuredCheckBox = new javax.swing.JCheckBox();
        this.editPanel = new javax.swing.JPanel();
        this.generatorTypeLabel = new javax.swing.JLabel();
        this.generatorTypeComboBox = new javax.swing.JComboBox<>();
        this.generatorNameLabel = new javax.swing.JLabel();
        this.generatorNameField = new javax.swing.JTextField();
        this.keyCacheSizeLabel = new javax.swing.JLabel();
        this.keyCacheSizeField = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        // Preferred 350x200 and minimum 300x150 pixels bound how small the property sheet can
        // shrink this editor.
        setPreferredSize(new java.awt.Dimension(350, 200));
        setMinimumSize(new java.awt.Dimension(300, 150));
        this.configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        this.configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        this.configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        // gridx and gridy keep their RELATIVE defaults, so the check box lands in the first cell,
        // row 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(this.configuredCheckBox, gridBagConstraints);

        this.editPanel.setLayout(new java.awt.GridBagLayout());

        this.editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        this.generatorTypeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorType"));
        this.generatorTypeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorType_Tip"));
        this.generatorTypeLabel.setLabelFor(this.generatorTypeComboBox);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        this.editPanel.add(this.generatorTypeLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 12, 12);
        this.editPanel.add(this.generatorTypeComboBox, gridBagConstraints);

        this.generatorNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorName"));
        this.generatorNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_GeneratorName_Tip"));
        this.generatorNameLabel.setLabelFor(this.generatorNameField);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        this.editPanel.add(this.generatorNameLabel, gridBagConstraints);

        this.generatorNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generatorNameFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        this.editPanel.add(this.generatorNameField, gridBagConstraints);

        this.keyCacheSizeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_KeyCacheSize"));
        this.keyCacheSizeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_KeyCacheSize_Tip"));
        this.keyCacheSizeLabel.setLabelFor(this.keyCacheSizeField);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        this.editPanel.add(this.keyCacheSizeLabel, gridBagConstraints);

        this.keyCacheSizeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                keyCacheSizeFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        this.editPanel.add(this.keyCacheSizeField, gridBagConstraints);

        // Row 1 of the outer grid puts the edit panel below the check box, and weightx 1.0 lets it
        // take the extra width.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 13, 12);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(this.editPanel, gridBagConstraints);

    }//GEN-END:initComponents
    
    /**
     * Enter in this field does nothing; its text is read only when fillDD runs.
     */
    private void keyCacheSizeFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_keyCacheSizeFieldActionPerformed
    }//GEN-LAST:event_keyCacheSizeFieldActionPerformed

    /**
     * Empty like the key cache size handler; the generator name is likewise read only in fillDD.
     */
    private void generatorNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_generatorNameFieldActionPerformed
    }//GEN-LAST:event_generatorNameFieldActionPerformed

    /**
     * Each click on the check box re-evaluates the enabled state; the stored value changes only
     * when getPropertyValue runs.
     */
    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
	setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel keyCacheSizeLabel;
    /**
     * Holds the three label/control rows so the line border groups them visually under the check
     * box.
     */
    private javax.swing.JPanel editPanel;
    private javax.swing.JTextField generatorNameField;
    private javax.swing.JTextField keyCacheSizeField;
    private javax.swing.JLabel generatorTypeLabel;
    private javax.swing.JComboBox<String> generatorTypeComboBox;
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JLabel generatorNameLabel;
    // End of variables declaration//GEN-END:variables

}
