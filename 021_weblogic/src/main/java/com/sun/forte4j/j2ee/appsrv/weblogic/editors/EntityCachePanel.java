/*
 * A Swing custom property editor for the "EntityCache" property of a schema2beans bean. The
 * constructor builds the controls, then reads that property from dd; if it is present, a clone is
 * loaded into the form with the checkbox ticked, otherwise an empty EntityCache is prepared and
 * the checkbox stays clear. The checkbox enables or disables every field and label.
 * getPropertyValue is the commit step: when ticked it validates the three text fields, copies the
 * form into the working copy and stores it in dd; when clear it stores null. Either way it returns
 * dd itself, modified in place.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityCache;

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
 * EntityCachePanel is panel which allows user to adjust entity cache settings. Panel works
 * with copy of EntityCache. On getPropertyValue() user changes are written to the data
 * object if panel is valid.
 *
 */
public class EntityCachePanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Supplies the combo entries, the mnemonics and the accessible texts; initComponents instead
     * looks up its label and tooltip texts through ResourceBundle.getBundle with an explicit
     * bundle path.
     */
    final private static ResourceBundle bundle = NbBundle.getBundle(EntityCachePanel.class);

    
    /** reference to data object that holds the config object given into
     * constructor 
     */
    private BaseBean dd;
    
    /** copy of entity cache used for modifications w/o influence to original
     * config object
     */
    private EntityCache cache;

    /** Creates new form EntityCachePanel */
    public EntityCachePanel(BaseBean dd) {
        // Kept for both ends of the edit: it is read once below and written again only in
        // getPropertyValue.
        this.dd = dd;

        // Must run first, because every component field stays null until initComponents assigns
        // it, and the next calls dereference them.
        initComponents ();
        initAccessibility();
        
        // The items must exist before loadFromDD runs, because it selects by index 0 to 3 and
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index past the item
        // count.
        initConcurrencyStrategyComboBox();
        
        // create working copy of entity cache
        cache = getEntityCache();
        
        // Editing a clone means dd sees no change until getPropertyValue stores the copy, so
        // dropping the panel without calling it leaves the config as it was.
        if (cache != null) {
           cache = (EntityCache)cache.clone(); 
           loadFromDD();
        } else {
           // With no EntityCache in dd the checkbox keeps its default unticked state and the
           // fields stay empty; the blank object gives fillDD a target if the user later ticks the
           // box.
           cache = new EntityCache();
        }
        // Called explicitly because setSelected in loadFromDD does not fire the checkbox's
        // ActionListener, so the enabled state would otherwise not match the tick.
        setEditingState();
        
        HelpCtx.setHelpIDString(this, "weblogicplgn_entity_cache_prop_ed");
    }

    /** Init combo box for concurency strategies from localized strings.
     */
    private void initConcurrencyStrategyComboBox() {
        // The add order fixes the index mapping shared by loadFromDD and fillDD: 0 means no
        // strategy (null), 1 ReadOnly, 2 Database, 3 Exclusive. Reordering these lines breaks both
        // methods.
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_None"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_ReadOnly"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Database"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Exclusive"));
    }
    
    /** Load data from copy of entity cache into GUI components.
     */
    private void loadFromDD() {
        // Only called when dd already holds an EntityCache, so its presence is what marks the
        // cache as configured.
        configuredCheckBox.setSelected(true);
        maxBeansInCacheField.setText(cache.getMaxBeansInCache());
        idleTimeoutSecondsField.setText(cache.getIdleTimeoutSeconds());
        readTimeoutSecondsField.setText(cache.getReadTimeoutSeconds());

        // A stored string that matches none of the three names falls through every branch, so the
        // combo keeps index 0, which became selected when the first item was added; a later fillDD
        // then writes null.
        String concurrencyStrategy = cache.getConcurrencyStrategy();
        if (concurrencyStrategy == null) {
            concurrencyStrategyComboBox.setSelectedIndex(0);
        } else if (concurrencyStrategy.equals("ReadOnly")) {
            concurrencyStrategyComboBox.setSelectedIndex(1);
        } else if (concurrencyStrategy.equals("Database")) {
            concurrencyStrategyComboBox.setSelectedIndex(2);
        } else if (concurrencyStrategy.equals("Exclusive")) {
            concurrencyStrategyComboBox.setSelectedIndex(3);
        }
    }
    
    /** Fill copy of entity cache from the GUI components.
     */
    private void fillDD() {
        // The raw text is copied, empty strings included; getPropertyValue has already run
        // validateAll before this point.
        cache.setMaxBeansInCache(maxBeansInCacheField.getText());
        cache.setIdleTimeoutSeconds(idleTimeoutSecondsField.getText());
        cache.setReadTimeoutSeconds(readTimeoutSecondsField.getText());
        
        // An index of -1 (nothing selected) matches no branch and leaves the copy's previous
        // strategy unchanged.
        int index = concurrencyStrategyComboBox.getSelectedIndex();
        if (index == 0) {
            // Index 0 clears the strategy rather than storing the localized "None" label text.
            cache.setConcurrencyStrategy(null);
        } else if (index == 1) {
            cache.setConcurrencyStrategy("ReadOnly");
        } else if (index == 2) {
            cache.setConcurrencyStrategy("Database");
        } else if (index == 3) {
            cache.setConcurrencyStrategy("Exclusive");
        }
    }
    
    /** Get entity cache from the config file represented by data object passed into
     * constructor
     */
    private EntityCache getEntityCache() {
        // A null result means the property is absent, which the constructor treats as "not
        // configured".
        return (EntityCache)dd.getValue("EntityCache");
    }
   
    /** Set entity cache to config file represented by data object passed into
     * constructor
     */
    private void setEntityCache(EntityCache cache) {
        // Replaces the whole EntityCache property; passing null removes it.
        dd.setValue("EntityCache", cache);
    }
    
    /** When user wants to get data from panel he have to call this method. Property
     * editor calls it, too. This is why IllegalStateException is thrown. It is used
     * to prevent calling setEntityCache() when panel is invalid.
     */    
    public Object getPropertyValue() throws IllegalStateException {    
        // validateAll runs before fillDD and setEntityCache, so an IllegalStateException leaves
        // both the working copy and dd untouched.
        if (configuredCheckBox.isSelected()) {
            validateAll();
            fillDD();
            setEntityCache(cache);
        } else {
            // Clearing the checkbox drops the cache from dd even if the disabled fields still hold
            // text; the working copy keeps that text.
            setEntityCache(null);
        }
        // The edited value is the bean passed to the constructor, not the EntityCache, so the
        // caller gets back the same object it gave.
        return dd;
    }

    private void initAccessibility() {
        // The accessible name and description are the ones assistive technologies report for the
        // whole panel.
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_EntityCachePanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_EntityCachePanel"));
        
        // Each mnemonic is the first character of its bundle string.
        maxBeansInCacheLabel.setDisplayedMnemonic(bundle.getString("LBL_MaxBeansInCache_Mnemonic").charAt(0));
        idleTimeoutSecondsLabel.setDisplayedMnemonic(bundle.getString("LBL_IdleTimeoutSeconds_Mnemonic").charAt(0));
        readTimeoutSecondsLabel.setDisplayedMnemonic(bundle.getString("LBL_ReadTimeoutSeconds_Mnemonic").charAt(0));
        concurrencyStrategyLabel.setDisplayedMnemonic(bundle.getString("LBL_ConcurrencyStrategy_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }
    
    /**
     * On failure the field takes keyboard focus so the user lands on the value that was rejected;
     * the key string tells InputValidator which rule to apply.
     */
    private boolean validateReadTimeoutSeconds() {
        if (!InputValidator.validate("readTimeoutSeconds", readTimeoutSecondsField.getText())) { // NOI18N
            readTimeoutSecondsField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Same pattern as validateReadTimeoutSeconds, for the idle timeout field.
     */
    private boolean validateIdleTimeoutSeconds() {
        if (!InputValidator.validate("idleTimeoutSeconds", idleTimeoutSecondsField.getText())) { // NOI18N
            idleTimeoutSecondsField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Same pattern, for the max beans field.
     */
    private boolean validateMaxBeansInCache() {
        if (!InputValidator.validate("maxBeansInCache", maxBeansInCacheField.getText())) { // NOI18N
            maxBeansInCacheField.requestFocus();
            return false;
        }
        return true;
    }

    private void validateAll() { 
        // The || short-circuits, so the fields are checked in on-screen order and only the first
        // failure gets focus. For example, if both max beans and read timeout are invalid, focus
        // goes to max beans and read timeout is never checked.
        if (!validateMaxBeansInCache() || !validateIdleTimeoutSeconds() || !validateReadTimeoutSeconds()) {
            // It carries no message; the focused field is the only hint to the user about what
            // failed.
            throw new IllegalStateException();
        }
    }    
    
    /** Enables / disables GUI controls based on if entity cache is configured or not.
     */
    private void setEditingState() {
        // controls based on if entity cache is configured
        if (configuredCheckBox.isSelected()) {
            // Labels are toggled together with their controls so that disabled rows look greyed as
            // a whole. Field contents are never cleared here, so ticking the box again brings back
            // what was typed.
            maxBeansInCacheField.setEnabled(true);
            idleTimeoutSecondsField.setEnabled(true);
            readTimeoutSecondsField.setEnabled(true);
            concurrencyStrategyComboBox.setEnabled(true);
            
            maxBeansInCacheLabel.setEnabled(true);
            idleTimeoutSecondsLabel.setEnabled(true);
            readTimeoutSecondsLabel.setEnabled(true);
            concurrencyStrategyLabel.setEnabled(true);
        } else {
            maxBeansInCacheField.setEnabled(false);
            idleTimeoutSecondsField.setEnabled(false);
            readTimeoutSecondsField.setEnabled(false);
            concurrencyStrategyComboBox.setEnabled(false);
            
            maxBeansInCacheLabel.setEnabled(false);
            idleTimeoutSecondsLabel.setEnabled(false);
            readTimeoutSecondsLabel.setEnabled(false);
            concurrencyStrategyLabel.setEnabled(false);
        }
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds a two-row layout: the checkbox on top, and below it editPanel, a four-row grid
        // with labels in column 0 and editors in column 1.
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
        setLayout(new GridBagLayout());
        // The 12-pixel empty border is the outer margin; the insets below add spacing inside it.
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(300, 200));
        setMinimumSize(new Dimension(300, 109));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        }
        );
        
        GridBagConstraints gridBagConstraints;
        
        // gridx and gridy are left at RELATIVE; as the first component added, the checkbox lands
        // in cell (0,0).
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints);
        
        editPanel.setLayout(new GridBagLayout());
        // The line border visually groups the rows that the checkbox enables.
        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        maxBeansInCacheLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache"));
        maxBeansInCacheLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache_Tip"));
        maxBeansInCacheLabel.setLabelFor(maxBeansInCacheField);
        // This label also keeps RELATIVE position and is the first child of editPanel, so it takes
        // cell (0,0) next to the field placed explicitly at (1,0).
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        editPanel.add(maxBeansInCacheLabel, gridBagConstraints);
        
        maxBeansInCacheField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxBeansInCacheFieldActionPerformed(evt);
            }
        }
        );
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // weightx 1.0 on the editor column gives all extra width to the fields, while the labels
        // keep their preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        editPanel.add(maxBeansInCacheField, gridBagConstraints);
        
        idleTimeoutSecondsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds"));
        idleTimeoutSecondsLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds_Tip"));
        idleTimeoutSecondsLabel.setLabelFor(idleTimeoutSecondsField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Rows after the first drop the top inset, so each row sits 12 pixels below the previous
        // one instead of 24.
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(idleTimeoutSecondsLabel, gridBagConstraints);
        
        idleTimeoutSecondsField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                idleTimeoutSecondsFieldActionPerformed(evt);
            }
        }
        );
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(idleTimeoutSecondsField, gridBagConstraints);
        
        readTimeoutSecondsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReadTimeoutSeconds"));
        readTimeoutSecondsLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReadTimeoutSeconds_Tip"));
        readTimeoutSecondsLabel.setLabelFor(readTimeoutSecondsField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(readTimeoutSecondsLabel, gridBagConstraints);
        
        readTimeoutSecondsField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                readTimeoutSecondsFieldActionPerformed(evt);
            }
        }
        );
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(readTimeoutSecondsField, gridBagConstraints);
        
        concurrencyStrategyLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ConcurrencyStrategy"));
        concurrencyStrategyLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ConcurrencyStrategy_Tip"));
        concurrencyStrategyLabel.setLabelFor(concurrencyStrategyComboBox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(concurrencyStrategyLabel, gridBagConstraints);
        
        // Registering this listener adds no behaviour, because
        // concurrencyStrategyComboBoxActionPerformed has an empty body.
        concurrencyStrategyComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                concurrencyStrategyComboBoxActionPerformed(evt);
            }
        }
        );
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(concurrencyStrategyComboBox, gridBagConstraints);
        
        // editPanel goes in row 1 under the checkbox and stretches horizontally with weightx 1.0.
        // No component sets weighty, so extra vertical space is left around the grid instead of
        // stretching any row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(editPanel, gridBagConstraints);
        
    }

    /**
     * Runs on each user toggle and keeps the enabled state in step with the tick; programmatic
     * setSelected does not reach it.
     */
    private void configuredCheckBoxActionPerformed(ActionEvent evt) {
        setEditingState();
    }

    private void readTimeoutSecondsFieldActionPerformed(ActionEvent evt) {
    }

    private void concurrencyStrategyComboBoxActionPerformed(ActionEvent evt) {
    }

    private void idleTimeoutSecondsFieldActionPerformed(ActionEvent evt) {
    }

    private void maxBeansInCacheFieldActionPerformed(ActionEvent evt) {
    }
    
    
    /**
     * The component fields are assigned only in initComponents and are null before it runs.
     */
    private JCheckBox configuredCheckBox;
    private JPanel editPanel;
    private JLabel maxBeansInCacheLabel;
    private JTextField maxBeansInCacheField;
    private JLabel idleTimeoutSecondsLabel;
    private JTextField idleTimeoutSecondsField;
    private JLabel readTimeoutSecondsLabel;
    private JTextField readTimeoutSecondsField;
    private JLabel concurrencyStrategyLabel;
    private JComboBox concurrencyStrategyComboBox;
    
}
