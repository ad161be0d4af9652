/*
 * Edits the stateful-session cache settings held as the "StatefulSessionCache" value of a
 * schema2beans bean, and writes the result back into that same bean. The constructor works on a
 * clone of any existing cache and loads it into the form with the configured box ticked; otherwise
 * it starts from a new empty cache with the box clear. The box drives setEditingState, which
 * enables or disables all inputs and labels together. getPropertyValue either validates, copies
 * the form into the cache and stores it, or stores null to remove it, and returns the bean itself.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionCache;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class StatefulSessionCachePanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

    private static final ResourceBundle bundle = NbBundle.getBundle(StatefulSessionCachePanel.class);

    /**
     * This is the bean passed to the constructor. getPropertyValue modifies it in place and
     * returns this same object rather than a copy.
     */
    private BaseBean dd;

    /**
     * This is the working copy that the form edits. When the bean already had a cache this is a
     * clone of it, so nothing reaches dd until getPropertyValue stores it.
     */
    private StatefulSessionCache cache; //Cache in form of given dd.

    public StatefulSessionCachePanel(BaseBean dd) {
        this.dd = dd;
        initComponents();
        initAccessibility();
        // The combo items must exist before loadFromDD selects an index, or setSelectedIndex on an
        // empty combo box fails. setEditingState runs after loading, so a cache found in dd shows
        // enabled fields.
        initCacheTypeComboBox();
        cache = getStatefulSessionCache();
        if (cache != null) {
            // Cloning keeps edits off the bean's live cache, so if getPropertyValue is never
            // called, dd keeps its original cache.
            cache = (StatefulSessionCache)cache.clone();
            loadFromDD();
        }
        else
            cache = new StatefulSessionCache();
        setEditingState();
        HelpCtx.setHelpIDString (this, "weblogicplgn_stateful_session_cache_prop_ed");
    }

    /**
     * The item order is shared with loadFromDD and fillDD: index 0 means no cache type, 1 means
     * "LRU" and 2 means "NRU". Reordering these items would silently change what is read and
     * saved.
     */
    private void initCacheTypeComboBox() {
        cacheTypeComboBox.addItem(bundle.getString("LBL_None"));
        cacheTypeComboBox.addItem(bundle.getString("LBL_LRU"));
        cacheTypeComboBox.addItem(bundle.getString("LBL_NRU"));
    }

    private void loadFromDD() {
        configuredCheckBox.setSelected(true);
        maxBeansInCacheField.setText(cache.getMaxBeansInCache());
        idleTimeoutSecondsField.setText(cache.getIdleTimeoutSeconds());
        String cacheType = cache.getCacheType();
        // A null type selects "None". Any other unrecognised string leaves the selection where the
        // combo box put it when the first item was added, which is index 0. For example, a stored
        // type "XYZ" shows as "None" and is saved back as null.
        if (cacheType == null)
            cacheTypeComboBox.setSelectedIndex(0);
        else if (cacheType.equals("LRU"))
            cacheTypeComboBox.setSelectedIndex(1);
        else if (cacheType.equals("NRU"))
            cacheTypeComboBox.setSelectedIndex(2);
    }

    //Save custom editor info to cache.
    private void fillDD() {
        cache.setMaxBeansInCache(maxBeansInCacheField.getText());
        cache.setIdleTimeoutSeconds(idleTimeoutSecondsField.getText());
        // Maps the selection back through the same index order: index 1 writes "LRU", 2 writes
        // "NRU" and 0 clears the type. Any other index leaves the type as it was loaded from the
        // clone.
        int index = cacheTypeComboBox.getSelectedIndex();
        if (index == 0)
            cache.setCacheType(null);
        else if (index == 1)
            cache.setCacheType("LRU");
        else if (index == 2)
            cache.setCacheType("NRU");
    }

    //Stateful Session Cache might return null
    private StatefulSessionCache getStatefulSessionCache() {
        // Returns null when the bean holds no cache. The constructor uses that null to choose
        // between cloning the existing cache and creating a new one.
        return (StatefulSessionCache)dd.getValue("StatefulSessionCache");
    }
    //Might set to null
    private void setStatefulSessionCache(StatefulSessionCache cache) {
        dd.setValue("StatefulSessionCache", cache);
    }

    /**
     * Validation comes before fillDD, so an invalid entry throws IllegalStateException and leaves
     * both the working cache and dd unchanged. When the box is clear, any cache in dd is removed,
     * even if the disabled fields still hold values.
     */
    public Object getPropertyValue() throws IllegalStateException {
        if (configuredCheckBox.isSelected()) {
            validateAll();
            fillDD();
            setStatefulSessionCache(cache);
        } else {
            setStatefulSessionCache(null);
        }
        return dd;
    }

    private void initAccessibility(){
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatefulSessionCachePanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatefulSessionCachePanel"));
        maxBeansInCacheLabel.setDisplayedMnemonic((bundle.getString("LBL_MaxBeansInCache_Mnemonic")).charAt(0));
        idleTimeoutSecondsLabel.setDisplayedMnemonic((bundle.getString("LBL_IdleTimeoutSeconds_Mnemonic")).charAt(0));
        cacheTypeLabel.setDisplayedMnemonic((bundle.getString("LBL_CacheType_Mnemonic")).charAt(0));
        configuredCheckBox.setMnemonic((bundle.getString("LBL_Configured_Mnemonic")).charAt(0));
    }

    /**
     * Delegates the rule to InputValidator under the key "idleTimeoutSeconds". On failure it moves
     * focus to this field, so the user lands on the value to correct.
     */
    private boolean validateIdleTimeoutSeconds() {
        if (!InputValidator.validate("idleTimeoutSeconds", idleTimeoutSecondsField.getText())) {
            idleTimeoutSecondsField.requestFocus();
            return false;
        } else return true;
    }

    private boolean validateMaxBeansInCache() {
        if (!InputValidator.validate("maxBeansInCache", maxBeansInCacheField.getText())) {
            maxBeansInCacheField.requestFocus();
            return false;
        } else return true;
    }

    /**
     * The && short-circuits, so the max beans value is checked first. If it fails, the idle
     * timeout is not checked and focus stays on the max beans field. Any failure becomes an
     * IllegalStateException with no message.
     */
    private void validateAll() {
        if (validateMaxBeansInCache() && validateIdleTimeoutSeconds())
            return;
        throw new IllegalStateException();
    }

    /**
     * Enables or disables the three inputs and their labels as one group, following the configured
     * box. Field contents are kept either way, so unticking and re-ticking the box restores what
     * was typed.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            cacheTypeComboBox.setEnabled(true);
            maxBeansInCacheField.setEnabled(true);
            idleTimeoutSecondsField.setEnabled(true);
            maxBeansInCacheLabel.setEnabled(true);
            idleTimeoutSecondsLabel.setEnabled(true);
            cacheTypeLabel.setEnabled(true);
        } else {
            cacheTypeComboBox.setEnabled(false);
            maxBeansInCacheField.setEnabled(false);
            idleTimeoutSecondsField.setEnabled(false);
            maxBeansInCacheLabel.setEnabled(false);
            idleTimeoutSecondsLabel.setEnabled(false);
            cacheTypeLabel.setEnabled(false);
        }
    }

    private void initComponents () {//GEN-BEGIN:initComponents
        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new javax.swing.JPanel();
        maxBeansInCacheLabel = new javax.swing.JLabel();
        maxBeansInCacheField = new javax.swing.JTextField();
        idleTimeoutSecondsLabel = new javax.swing.JLabel();
        idleTimeoutSecondsField = new javax.swing.JTextField();
        cacheTypeLabel = new javax.swing.JLabel();
        cacheTypeComboBox = new javax.swing.JComboBox();
        // The checkbox takes the first cell of the outer grid, and editPanel sits below it at
        // column 0, row 1. Inside editPanel each row pairs a label in column 0 with its input in
        // column 1. Only column 1 has weightx, so the inputs take any extra width.
        setLayout(new java.awt.GridBagLayout());
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(300, 170));
        setMinimumSize(new java.awt.Dimension(300, 109));
        configuredCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new java.awt.GridBagLayout());
        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        maxBeansInCacheLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache"));
        maxBeansInCacheLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache_Tip"));
        maxBeansInCacheLabel.setLabelFor(maxBeansInCacheField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        editPanel.add(maxBeansInCacheLabel, gridBagConstraints1);

        maxBeansInCacheField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maxBeansInCacheFieldActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        editPanel.add(maxBeansInCacheField, gridBagConstraints1);

        idleTimeoutSecondsLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds"));
        idleTimeoutSecondsLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds_Tip"));
        idleTimeoutSecondsLabel.setLabelFor(idleTimeoutSecondsField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(idleTimeoutSecondsLabel, gridBagConstraints1);

        idleTimeoutSecondsField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                idleTimeoutSecondsFieldActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(idleTimeoutSecondsField, gridBagConstraints1);

        cacheTypeLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CacheType"));
        cacheTypeLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CacheType_Tip"));
        cacheTypeLabel.setLabelFor(cacheTypeComboBox);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(cacheTypeLabel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(cacheTypeComboBox, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        add(editPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    private void configuredCheckBoxActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        // Runs on every toggle, so the enabled state follows the box immediately rather than only
        // when the panel is built.
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void idleTimeoutSecondsFieldActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_idleTimeoutSecondsFieldActionPerformed
    }//GEN-LAST:event_idleTimeoutSecondsFieldActionPerformed

    private void maxBeansInCacheFieldActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_maxBeansInCacheFieldActionPerformed
    }//GEN-LAST:event_maxBeansInCacheFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel editPanel;
    private javax.swing.JLabel cacheTypeLabel;
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JLabel maxBeansInCacheLabel;
    private javax.swing.JLabel idleTimeoutSecondsLabel;
    private javax.swing.JComboBox cacheTypeComboBox;
    private javax.swing.JTextField maxBeansInCacheField;
    private javax.swing.JTextField idleTimeoutSecondsField;
    // End of variables declaration//GEN-END:variables

}
