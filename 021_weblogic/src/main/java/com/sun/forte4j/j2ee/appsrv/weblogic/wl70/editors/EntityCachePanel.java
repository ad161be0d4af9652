/*
 * Edits the entity-cache element of a deployment descriptor bean in a Swing form. The constructor
 * reads the existing EntityCache from the BaseBean, edits the object returned by its clone() and
 * fills the widgets from it. getPropertyValue later validates the text fields, copies the widget
 * values back into that object, and stores it (or null) into the same BaseBean, which it returns.
 * The "configured" checkbox decides both which widgets are enabled and whether the element is
 * written or removed. The combo box item order must match the index-to-string mapping used by both
 * loadFromDD and fillDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCache;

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
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * WebLogic 7.0 Entity Cache Property Editor
 *
 */
public class EntityCachePanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants{
    
    // The GUI bundle
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);
    
    /**
     * Descriptor bean given to the constructor: read once at construction, written only in
     * getPropertyValue, and returned from there as the same instance.
     */
    private BaseBean dd;
    /**
     * Working EntityCache that the widgets are loaded from and saved into; after the constructor
     * it is never null, being either the clone of the existing element or a new empty one.
     */
    private EntityCache cache;
    
    private JLabel concurrencyStrategyLabel;
    /**
     * Its selection state is the only switch between saving the cache element and removing it from
     * the descriptor.
     */
    private JCheckBox configuredCheckBox;
    private JLabel readTimeoutSecondsLabel;
    private JTextField maxBeansInCacheField;
    private JTextField readTimeoutSecondsField;
    private JComboBox concurrencyStrategyComboBox;
    private JLabel maxBeansInCacheLabel;
    private JLabel idleTimeoutSecondsLabel;
    private JPanel editPanel;
    private JTextField idleTimeoutSecondsField;
    private JCheckBox cacheBetweenTransactionBox;
            
    public EntityCachePanel(BaseBean dd) {
        this.dd = dd;
        
        // initComponents must run first because the two calls after it dereference the widget
        // fields it creates, and the combo must hold its items before loadFromDD calls
        // setSelectedIndex, which would throw for an index out of range.
        initComponents();
        initAccessibility();
        initConcurrencyStrategyComboBox();
                        
        cache = getEntityCache();
        if (cache != null) {
            // The panel edits the clone() result rather than the object held by dd; nothing is
            // written back until getPropertyValue calls setEntityCache.
            cache = (EntityCache) cache.clone();
            loadFromDD();
        } else {
            // With no existing element the checkbox keeps its default unselected state, so the
            // fields start empty and disabled.
            cache = new EntityCache();
        }
        // Runs after loadFromDD so the enabled state follows the checkbox it may have just
        // selected.
        setEditingState();
        

        HelpCtx.setHelpIDString (this, "weblogic7plgn_entity_cache_prop_ed"); //NOI18N

    }
    
    /**
     * Item positions are the contract for the strategy mapping: 0 means no strategy, 1 to 4 are
     * ReadOnly, Database, Exclusive and Optimistic in that order.
     */
    private void initConcurrencyStrategyComboBox() {
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_None"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_ReadOnly"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Database"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Exclusive"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Optimistic"));
    }
    
    /**
     * Called only when the descriptor already had an entity cache, so having one means the form
     * opens as configured.
     */
    private void loadFromDD() {
        
        configuredCheckBox.setSelected(true);

        maxBeansInCacheField.setText(cache.getMaxBeansInCache());
        idleTimeoutSecondsField.setText(cache.getIdleTimeoutSeconds());
        readTimeoutSecondsField.setText(cache.getReadTimeoutSeconds());

        // The comparisons are case-sensitive; a value matching no branch leaves the combo on its
        // first item, which DefaultComboBoxModel selects when the first item is added, so it shows
        // as None and a later save writes null.
        String concurrencyStrategy = cache.getConcurrencyStrategy();
        if (concurrencyStrategy == null) {
            concurrencyStrategyComboBox.setSelectedIndex(0);
        } else if (concurrencyStrategy.equals("ReadOnly")) {
            concurrencyStrategyComboBox.setSelectedIndex(1);
        } else if (concurrencyStrategy.equals("Database")) {
            concurrencyStrategyComboBox.setSelectedIndex(2);
        } else if (concurrencyStrategy.equals("Exclusive")) {
            concurrencyStrategyComboBox.setSelectedIndex(3);
        } else if (concurrencyStrategy.equals("Optimistic")) {
            concurrencyStrategyComboBox.setSelectedIndex(4);
        }
        
        // Boolean.valueOf is true only for "true" in any letter case; null, empty or any other
        // text shows as unchecked.
        boolean v = Boolean.valueOf(cache.getCacheBetweenTransactions()).booleanValue();
        cacheBetweenTransactionBox.setSelected(v);
    }
    
    /**
     * Copies the raw field text, including empty strings, into the working cache; called only
     * after validateAll has passed.
     */
    private void fillDD() {
        cache.setMaxBeansInCache(maxBeansInCacheField.getText());
        // String.valueOf yields "true" or "false", which Boolean.valueOf in loadFromDD reads back
        // to the same state.
        cache.setCacheBetweenTransactions(String.valueOf(cacheBetweenTransactionBox.isSelected()));
        cache.setIdleTimeoutSeconds(idleTimeoutSecondsField.getText());
        cache.setReadTimeoutSeconds(readTimeoutSecondsField.getText());
        int index = concurrencyStrategyComboBox.getSelectedIndex();
        // Index 0 clears the strategy by setting null; an index of -1 (no selection) matches no
        // branch and leaves the previous strategy in place.
        if (index == 0) {
            cache.setConcurrencyStrategy(null);
        } else if (index == 1) {
            cache.setConcurrencyStrategy("ReadOnly");
        } else if (index == 2) {
            cache.setConcurrencyStrategy("Database");
        } else if (index == 3) {
            cache.setConcurrencyStrategy("Exclusive");
        } else if (index == 4) {
            cache.setConcurrencyStrategy("Optimistic");
        }
    }
    
    private EntityCache getEntityCache() {
        // The property name "EntityCache" must match the one used in setEntityCache, since both
        // address the same child of dd.
        return (EntityCache) dd.getValue("EntityCache");
    }
    
    private void setEntityCache(EntityCache cache) {
        dd.setValue("EntityCache", cache);
    }
        
    /**
     * Throws IllegalStateException from validateAll before fillDD and setEntityCache run, so a
     * failed validation leaves dd untouched; on success it mutates and returns the very bean
     * passed to the constructor.
     */
    public Object getPropertyValue () throws IllegalStateException {
        
        if (configuredCheckBox.isSelected()) {
            validateAll();
            fillDD();
            setEntityCache(cache);
        } else {
            // Unchecking removes the element by storing null; any text still in the disabled
            // fields is discarded.
            setEntityCache(null);
        }
        return dd;
    }
        
    // Accessible names, descriptions and mnemonics
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_EntityCachePanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_EntityCachePanel")); // NOI18N

        // Each mnemonic uses only the first character of its bundle string, so these strings must
        // be non-empty or charAt(0) throws StringIndexOutOfBoundsException.
        maxBeansInCacheLabel.setDisplayedMnemonic(bundle.getString("LBL_MaxBeansInCache_Mnemonic").charAt(0)); // NOI18N
        idleTimeoutSecondsLabel.setDisplayedMnemonic(bundle.getString("LBL_IdleTimeoutSeconds_Mnemonic").charAt(0)); // NOI18N
        readTimeoutSecondsLabel.setDisplayedMnemonic(bundle.getString("LBL_ReadTimeoutSeconds_Mnemonic").charAt(0)); // NOI18N
        concurrencyStrategyLabel.setDisplayedMnemonic(bundle.getString("LBL_ConcurrencyStrategy_Mnemonic").charAt(0)); // NOI18N
        cacheBetweenTransactionBox.setMnemonic(bundle.getString("LBL_CacheBetweenTransactions_Mnemonic").charAt(0)); // NOI18N
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0)); // NOI18N
    }
    // Field validation
    private boolean validateReadTimeoutSeconds() {
        // InputValidator is keyed by the property name; on rejection focus moves to the offending
        // field so the user can see which value failed.
        if (!InputValidator.validate(
                "readTimeoutSeconds", 
                readTimeoutSecondsField.getText())) {
            readTimeoutSecondsField.requestFocus();
            return false;
        }
        return true;
    }
    private boolean validateIdleTimeoutSeconds() {
        if (!InputValidator.validate(
                "idleTimeoutSeconds", 
                idleTimeoutSecondsField.getText())) {
            idleTimeoutSecondsField.requestFocus();
            return false;
        }
        return true;
    }
    private boolean validateMaxBeansInCache() {
        if (!InputValidator.validate(
                "maxBeansInCache", 
                maxBeansInCacheField.getText())) {
            maxBeansInCacheField.requestFocus();
            return false;
        }
        return true;
    }
    
    
    private void validateAll() {
        // The || short-circuits, so checks run max beans, then idle timeout, then read timeout,
        // and stop at the first failure; focus therefore lands on the first invalid field in that
        // order, and the exception carries no message.
        if(!validateMaxBeansInCache() || !validateIdleTimeoutSeconds() || !validateReadTimeoutSeconds()) {
            throw new IllegalStateException();
        }
    }
    
    // Component updating =======================================================    
    private void setEditingState() {
        // Only toggles enablement and never clears values, so unchecking and rechecking keeps
        // whatever was typed.
        if (configuredCheckBox.isSelected()) {
            maxBeansInCacheField.setEnabled(true);
            idleTimeoutSecondsField.setEnabled(true);
            readTimeoutSecondsField.setEnabled(true);
            concurrencyStrategyComboBox.setEnabled(true);
            maxBeansInCacheLabel.setEnabled(true);
            idleTimeoutSecondsLabel.setEnabled(true);
            readTimeoutSecondsLabel.setEnabled(true);
            concurrencyStrategyLabel.setEnabled(true);
            cacheBetweenTransactionBox.setEnabled(true);

        } else {
            maxBeansInCacheField.setEnabled(false);
            idleTimeoutSecondsField.setEnabled(false);
            readTimeoutSecondsField.setEnabled(false);
            concurrencyStrategyComboBox.setEnabled(false);
            maxBeansInCacheLabel.setEnabled(false);
            idleTimeoutSecondsLabel.setEnabled(false);
            readTimeoutSecondsLabel.setEnabled(false);
            concurrencyStrategyLabel.setEnabled(false);
            cacheBetweenTransactionBox.setEnabled(false);

        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    
    private void initComponents() {
        // Every widget is created up front because the layout code below and the constructor's
        // later steps refer to all of these fields.
        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        maxBeansInCacheLabel = new JLabel();
        maxBeansInCacheField = new JTextField();
        idleTimeoutSecondsLabel = new JLabel();
        idleTimeoutSecondsField = new JTextField();
        readTimeoutSecondsLabel = new JLabel();
        readTimeoutSecondsField = new JTextField();
        concurrencyStrategyLabel = new JLabel();
        concurrencyStrategyComboBox = new JComboBox();
        cacheBetweenTransactionBox = new JCheckBox();

        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints1;

        // Outer panel: 12-pixel empty margin and a fixed minimum and preferred size of 360 by 240.
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setMinimumSize(new Dimension(360, 240));
        setPreferredSize(new Dimension(360, 240));
        // Labels and tooltips here are fetched by resource path on each call instead of through
        // the static bundle field, so each key must exist in that editors bundle.
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        }
        );

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        // These constraints leave gridx and gridy at RELATIVE, so the checkbox takes the first
        // cell and sits above editPanel, which is placed at row 1 further down.
        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints2;

        // Inner panel uses a two-column grid: labels in column 0 and their editors in column 1,
        // one row per setting, rows 0 to 4.
        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        editPanel.setPreferredSize(new Dimension(250, 175));
        maxBeansInCacheLabel.setLabelFor(maxBeansInCacheField);
        maxBeansInCacheLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache"));
        maxBeansInCacheLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache_Tip"));

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(12, 12, 12, 12);
        editPanel.add(maxBeansInCacheLabel, gridBagConstraints2);

        maxBeansInCacheField.setMinimumSize(new Dimension(100, 20));
        maxBeansInCacheField.setPreferredSize(new Dimension(40, 20));
        maxBeansInCacheField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxBeansInCacheFieldActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(12, 0, 12, 12);
        // weightx 1.0 on the column 1 editors lets them take the extra horizontal space while the
        // labels keep their own width.
        editPanel.add(maxBeansInCacheField, gridBagConstraints2);

        idleTimeoutSecondsLabel.setLabelFor(idleTimeoutSecondsField);
        idleTimeoutSecondsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds"));
        idleTimeoutSecondsLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds_Tip"));

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add(idleTimeoutSecondsLabel, gridBagConstraints2);

        idleTimeoutSecondsField.setMinimumSize(new Dimension(100, 20));
        idleTimeoutSecondsField.setPreferredSize(new Dimension(40, 20));
        idleTimeoutSecondsField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                idleTimeoutSecondsFieldActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 0, 12, 12);
        editPanel.add(idleTimeoutSecondsField, gridBagConstraints2);

        readTimeoutSecondsLabel.setLabelFor(readTimeoutSecondsField);
        readTimeoutSecondsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReadTimeoutSeconds"));
        readTimeoutSecondsLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReadTimeoutSeconds_Tip"));
        // Fixed label sizes help keep column 0 wide enough for these longer label texts.
        readTimeoutSecondsLabel.setMaximumSize(new Dimension(158, 16));
        readTimeoutSecondsLabel.setMinimumSize(new Dimension(150, 16));
        readTimeoutSecondsLabel.setPreferredSize(new Dimension(158, 16));

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add(readTimeoutSecondsLabel, gridBagConstraints2);

        readTimeoutSecondsField.setMinimumSize(new Dimension(100, 20));
        readTimeoutSecondsField.setPreferredSize(new Dimension(40, 20));
        readTimeoutSecondsField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                readTimeoutSecondsFieldActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 0, 12, 12);
        editPanel.add(readTimeoutSecondsField, gridBagConstraints2);

        concurrencyStrategyLabel.setLabelFor(concurrencyStrategyComboBox);
        concurrencyStrategyLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ConcurrencyStrategy"));
        concurrencyStrategyLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ConcurrencyStrategy_Tip"));
        concurrencyStrategyLabel.setMaximumSize(new Dimension(160, 16));
        concurrencyStrategyLabel.setMinimumSize(new Dimension(160, 16));
        concurrencyStrategyLabel.setPreferredSize(new Dimension(160, 16));

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add(concurrencyStrategyLabel, gridBagConstraints2);

        concurrencyStrategyComboBox.setMinimumSize(new Dimension(100, 20));
        concurrencyStrategyComboBox.setPreferredSize(new Dimension(100, 20));
        concurrencyStrategyComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                concurrencyStrategyComboBoxActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(0, 0, 12, 12);
        editPanel.add(concurrencyStrategyComboBox, gridBagConstraints2);

        cacheBetweenTransactionBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CacheBetweenTransactions"));
        // This tooltip key is looked up in the weblogic package bundle rather than the editors
        // bundle used for the other texts, so it must be defined there.
        cacheBetweenTransactionBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/Bundle").getString("TTL_CacheBetweenTransaction_Tip"));
        cacheBetweenTransactionBox.setBorder(new CompoundBorder());
        cacheBetweenTransactionBox.setBorderPainted(true);
        cacheBetweenTransactionBox.setBorderPaintedFlat(true);
        cacheBetweenTransactionBox.setContentAreaFilled(false);
        // LEFT text position puts the caption before the box, so it lines up with the labels in
        // column 0.
        cacheBetweenTransactionBox.setHorizontalTextPosition(SwingConstants.LEFT);
        cacheBetweenTransactionBox.setMaximumSize(new Dimension(400, 24));
        cacheBetweenTransactionBox.setMinimumSize(new Dimension(127, 24));
        cacheBetweenTransactionBox.setPreferredSize(new Dimension(180, 24));
        cacheBetweenTransactionBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cacheBetweenTransactionBoxActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 4;
        // REMAINDER makes the checkbox span both columns on the last row; ipadx adds 12 pixels to
        // its width.
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.ipadx = 12;
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add(cacheBetweenTransactionBox, gridBagConstraints2);

        // editPanel goes in row 1 below the configured checkbox, with weightx 1.0 so it widens
        // with the outer panel.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        add(editPanel, gridBagConstraints1);

    }
    
    /**
     * Nothing is done on click: the box's state is read only when fillDD runs.
     */
    private void cacheBetweenTransactionBoxActionPerformed(ActionEvent evt) {
    }
    
    /**
     * Keeps widget enablement in step with the checkbox each time the user toggles it.
     */
    private void configuredCheckBoxActionPerformed(ActionEvent evt) {
        setEditingState();
    }
    
    /**
     * Like the other empty handlers, pressing Enter here does nothing; field values are validated
     * and read only in getPropertyValue.
     */
    private void readTimeoutSecondsFieldActionPerformed(ActionEvent evt) {
    }
    
    private void concurrencyStrategyComboBoxActionPerformed(ActionEvent evt) {
    }
    
    private void idleTimeoutSecondsFieldActionPerformed(ActionEvent evt) {
    }
    
    private void maxBeansInCacheFieldActionPerformed(ActionEvent evt) {
    }
}
