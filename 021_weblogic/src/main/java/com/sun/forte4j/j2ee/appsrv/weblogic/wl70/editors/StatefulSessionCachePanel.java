package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionCache;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * This is a panel for Weblogic stateful session cache.
 * 
 * This panel contains following fields:
 * 
 * <ul>
 * <li><i>MaxBeansInCache</i> - Maximum number of beans to hold in cache.
 * <li><i>IdleTimeoutSeconds</i> - Maximum number of seconds the container will
 * allow a stateful EJB to be idle in cache.
 * <li><i>CacheType</i> - Strategy used for evicting stateful session beans
 * from the cache (none, LRU or NRU).
 * </ul>
 *
 * @see com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants
 */
public class StatefulSessionCachePanel extends JPanel
implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Resolves the WeblogicConstants class once and keeps it in weblogicConstantsClass, so
     * NbBundle loads the Bundle of the editors package. The label and tip texts in initComponents
     * read that same package's Bundle by path.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(StatefulSessionCachePanel.weblogicConstantsClass == null ? (StatefulSessionCachePanel.weblogicConstantsClass = loadClassByName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants")) : StatefulSessionCachePanel.weblogicConstantsClass);
    
    /**
     * BaseBean to edit.
     */
    private BaseBean dd;
    
    /**
     * Preview of the StatefulSessionCache bean this panel manipulate.
     * This bean is modified by this panel.
     */
    private StatefulSessionCache cache;
    
    /**
     * Creates a new StatefulSessionCachePanel for the given D.D.
     *
     * @param dd Reference to primary container of data.
     */
    public StatefulSessionCachePanel(BaseBean dd) {
        // store dd to a member variable
        this.dd = dd;
        // initialize GUI
        initComponents();
        // initCacheTypeComboBox must run before loadFromDD, because setSelectedIndex fails on
        // indexes the combo box does not have yet.
        initAccessibility();
        initCacheTypeComboBox();
        // load values from the D.D.
        cache = getStatefulSessionCache();
        // A null here means the D.D. holds no StatefulSessionCache, so the checkbox stays
        // unselected and all fields start disabled.
        if (cache != null) {
            // load data to preview bean
            cache = (StatefulSessionCache) cache.clone();
            // load data from preview bean to the GUI
            loadFromDD();
        } else {
            // An empty bean is kept so that ticking the checkbox later still gives fillDD a target
            // to write into.
            cache = new StatefulSessionCache();
        }
        // update GUI enabling
        setEditingState();
        // set help IDs
        HelpCtx.setHelpIDString(this, "weblogic7plgn_stateful_session_cache_prop_ed");
    }
    
    /**
     * Inits cache type ComboBox.
     */
    private void initCacheTypeComboBox() {
        // The order of these items fixes the index mapping shared by loadFromDD and fillDD: 0 is
        // none (null), 1 is LRU, 2 is NRU. Reordering them means changing both methods.
        cacheTypeComboBox.addItem(bundle.getString("LBL_None")); // NOI18N
        cacheTypeComboBox.addItem(bundle.getString("LBL_LRU")); // NOI18N
        cacheTypeComboBox.addItem(bundle.getString("LBL_NRU")); // NOI18N
    }
    
    /**
     * Updates fields from the preview bean <code>cache</code>.
     */
    private void loadFromDD() {
        // set the value of each fields
        configuredCheckBox.setSelected(true);
        maxBeansInCacheField.setText(cache.getMaxBeansInCache());
        idleTimeoutSecondsField.setText(cache.getIdleTimeoutSeconds());
        String cacheType = cache.getCacheType();
        // Matching is case sensitive. For any other value the selection is left as it is, which is
        // the first item added, so it shows as None, and fillDD will then store null.
        if(cacheType == null) {
            cacheTypeComboBox.setSelectedIndex(0);
        } else if(cacheType.equals("LRU")) { // NOI18N
            cacheTypeComboBox.setSelectedIndex(1);
        } else if(cacheType.equals("NRU")) { // NOI18N
            cacheTypeComboBox.setSelectedIndex(2);
        }
    }
    
    /**
     * Updates the preview bean <code>cache</code> from the fields.
     */
    private void fillDD() {
        // Values are stored as the typed strings. getPropertyValue validates them before this
        // runs.
        cache.setMaxBeansInCache(maxBeansInCacheField.getText());
        cache.setIdleTimeoutSeconds(idleTimeoutSecondsField.getText());
        int index = cacheTypeComboBox.getSelectedIndex();
        if(index == 0) {
            // Storing null removes the cache type from the bean, so "none" is written as absence,
            // not as a string.
            cache.setCacheType(null);
        } else if(index == 1) {
            cache.setCacheType("LRU"); // NOI18N
        } else if(index == 2) {
            cache.setCacheType("NRU"); // NOI18N
        }
    }
    
    /**
     * Returns the StatefulSessionCache bean from global D.D. or null.
     *
     * @return StatefulSessionCache (may be null)
     */
    private StatefulSessionCache getStatefulSessionCache() {
        // The property name must match the schema2beans property of the D.D. bean, or the lookup
        // returns nothing.
        return (StatefulSessionCache) dd.getValue("StatefulSessionCache"); // NOI18N
    }
    
    /**
     * Sets StatefulSessionCache to global D.D.
     * If the cache is null, the value is set to null.
     *
     * @param cache StatefulSessionCache
     */
    private void setStatefulSessionCache(StatefulSessionCache cache) {
        dd.setValue("StatefulSessionCache", cache); // NOI18N
    }
    
    /**
     * Stores the edited values into the D.D. and returns it.
     *
     * @return the edited BaseBean.
     * @throws IllegalStateException in case that the edited content has an invalid state
     */
    public Object getPropertyValue() throws IllegalStateException {
        // When unchecked, the field contents are neither validated nor stored, and the whole
        // element is removed from the D.D.
        if (configuredCheckBox.isSelected()) {
            // validate all editable fields
            validateAll();
            // set the value of each fields
            fillDD();
            // set the preview bean <code>cache</code> to global D.D.
            setStatefulSessionCache(cache);
        } else {
            // set null
            setStatefulSessionCache(null);
        }
        // This is the same BaseBean passed to the constructor, now modified in place. No copy is
        // returned.
        return dd;
    }
    
    /**
     * Sets accessibility features.
     */
    private void initAccessibility() {
        // panel accessibility
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatefulSessionCachePanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatefulSessionCachePanel"));
        // JLabels displayed mnemonics
        maxBeansInCacheLabel.setDisplayedMnemonic(bundle.getString("LBL_MaxBeansInCache_Mnemonic").charAt(0));
        idleTimeoutSecondsLabel.setDisplayedMnemonic(bundle.getString("LBL_IdleTimeoutSeconds_Mnemonic").charAt(0));
        cacheTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_CacheType_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0)); // NOI18N
    }
    
    /**
     * Validates data in idleTimeoutSecondsField.
     *
     * @return true if value is valid, false otherwise
     */
    private boolean validateIdleTimeoutSeconds() {
        // On failure, focus moves to the offending field so the user can see which value was
        // rejected.
        if (! InputValidator.validate("idleTimeoutSeconds", idleTimeoutSecondsField.getText())) { // NOI18N
            idleTimeoutSecondsField.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * Validates data in maxBeansInCacheField.
     *
     * @return true if value is valid, false otherwise
     */
    private boolean validateMaxBeansInCache() {
        if (! InputValidator.validate("maxBeansInCache", maxBeansInCacheField.getText())) { // NOI18N
            maxBeansInCacheField.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * Validates data in all fields.
     *
     * @throws IllegalStateException if any validation fails
     */
    private void validateAll() {
        // The && short-circuits, so fields are checked in form order. Only the first invalid field
        // gets focus, and later fields are not checked.
        if (validateMaxBeansInCache() &&
        validateIdleTimeoutSeconds()) {
            return;
        }
        // The exception carries no message. The caller only learns that the value was rejected,
        // and the focused field shows where.
        throw new IllegalStateException();
    }
    
    /**
     * Sets panel state according to input.
     */
    private void setEditingState() {
        // Labels are enabled together with their inputs so the greyed-out state covers the whole
        // row. This runs at construction and on every checkbox toggle.
        if(configuredCheckBox.isSelected()) {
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
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        maxBeansInCacheLabel = new JLabel();
        maxBeansInCacheField = new JTextField();
        idleTimeoutSecondsLabel = new JLabel();
        idleTimeoutSecondsField = new JTextField();
        cacheTypeLabel = new JLabel();
        cacheTypeComboBox = new JComboBox();
        
        setLayout(new GridBagLayout());
        
        // The 12-pixel border plus the 12-pixel component insets give the outer spacing. Changing
        // one without the other shifts the alignment.
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(300, 170));
        // The minimum height is below the preferred 170, so the panel can shrink vertically, while
        // the width stays fixed at 300.
        setMinimumSize(new Dimension(300, 109));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip")); // NOI18N
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured")); // NOI18N
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });
        
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints1);
        
        editPanel.setLayout(new GridBagLayout());
        
        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        maxBeansInCacheLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache")); // NOI18N
        maxBeansInCacheLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache_Tip")); // NOI18N
        maxBeansInCacheLabel.setLabelFor(maxBeansInCacheField);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
        editPanel.add(maxBeansInCacheLabel, gridBagConstraints2);
        
        maxBeansInCacheField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxBeansInCacheFieldActionPerformed(evt);
            }
        });
        
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        // Only the input column has weightx 1, so extra width goes to the fields and the labels
        // keep their natural width.
        gridBagConstraints2.weightx = 1;
        // The left inset is 0 because the label in column 0 already supplies 12 pixels on its
        // right.
        gridBagConstraints2.insets = new Insets(12, 0, 12, 12);
        editPanel.add(maxBeansInCacheField, gridBagConstraints2);
        
        idleTimeoutSecondsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds")); // NOI18N
        idleTimeoutSecondsLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds_Tip")); // NOI18N
        idleTimeoutSecondsLabel.setLabelFor(idleTimeoutSecondsField);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        // Rows after the first use a top inset of 0, so the gap between rows is the 12-pixel
        // bottom inset of the row above and is not doubled.
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add(idleTimeoutSecondsLabel, gridBagConstraints2);
        
        idleTimeoutSecondsField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                idleTimeoutSecondsFieldActionPerformed(evt);
            }
        });
        
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1;
        gridBagConstraints2.insets = new Insets(0, 0, 12, 12);
        editPanel.add(idleTimeoutSecondsField, gridBagConstraints2);
        
        cacheTypeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CacheType")); // NOI18N
        cacheTypeLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CacheType_Tip")); // NOI18N
        cacheTypeLabel.setLabelFor(cacheTypeComboBox);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add(cacheTypeLabel, gridBagConstraints2);
        
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1;
        gridBagConstraints2.insets = new Insets(0, 0, 12, 12);
        editPanel.add(cacheTypeComboBox, gridBagConstraints2);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        // The edit panel sits in row 1, directly below the checkbox, and stretches to the panel
        // width.
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1;
        add(editPanel, gridBagConstraints1);
        
    }
    
    /**
     * Toggling the checkbox only switches the enabled state. The D.D. is untouched until
     * getPropertyValue.
     */
    private void configuredCheckBoxActionPerformed(ActionEvent evt) {
        setEditingState();
    }
    
    private void idleTimeoutSecondsFieldActionPerformed(ActionEvent evt) {
    }
    
    private void maxBeansInCacheFieldActionPerformed(ActionEvent evt) {
    }
    
    
    private javax.swing.JPanel editPanel;
    private javax.swing.JLabel cacheTypeLabel;
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JLabel maxBeansInCacheLabel;
    private javax.swing.JLabel idleTimeoutSecondsLabel;
    private javax.swing.JComboBox cacheTypeComboBox;
    private javax.swing.JTextField maxBeansInCacheField;
    private javax.swing.JTextField idleTimeoutSecondsField;
    
    /**
     * This must stay without an initializer. The bundle initializer above runs first in text order
     * and fills this field, and an explicit initializer here would reset it afterwards.
     */
    static Class weblogicConstantsClass;
    
    /**
     * ClassNotFoundException is turned into an unchecked error so this can be called from a static
     * field initializer, which cannot throw checked exceptions.
     */
    static Class loadClassByName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
