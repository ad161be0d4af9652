/*
 * Provides a Swing property-editor panel for the stateful session clustering element of an EJB
 * deployment descriptor bean. The constructor reads that element from the BaseBean it is given and
 * shows it in a checkbox, a text field and two combo boxes. The panel edits a clone of the
 * element, or a fresh instance when the element is absent. getPropertyValue writes the edited
 * element back into the same BaseBean, or null when the configured box is cleared. loadFromDD and
 * fillDD translate between descriptor strings and combo indices, so both rely on the item order
 * fixed by the two combo init methods.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionClustering;

import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class StatefulSessionClusteringPanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Descriptor bean that holds the clustering element under the key "StatefulSessionClustering";
     * getPropertyValue modifies this object and returns it.
     */
    private BaseBean dd;
    
    /**
     * Working element that the controls are loaded from and written into; getPropertyValue hands
     * it to dd only when the configured box is ticked.
     */
    private StatefulSessionClustering statefulClustering;
    
    /**
     * Resolved through NbBundle from this class; initComponents instead loads the same package's
     * Bundle by explicit path with ResourceBundle.getBundle.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(StatefulSessionClusteringPanel.class);

    private JComboBox replicationTypeComboBox;
    private JComboBox homeLoadAlgorithmComboBox;
    private JLabel homeLoadAlgorithmLabel;
    private JPanel editPanel;
    private JLabel homeCallRouterClassNameLabel;
    private JTextField homeCallRouterClassNameField;
    private JCheckBox configuredCheckBox;
    private JLabel replicationTypeLabel;
    private JCheckBox homeIsClusterableCheckBox;

    /**
     * The order of calls matters. initComponents must run first because every later init step
     * dereferences the controls it creates. The combos must be filled before loadFromDD selects
     * indices in them, and setEditingState runs last so it sees the configured state that
     * loadFromDD may have set.
     */
    public StatefulSessionClusteringPanel(BaseBean dd) {
        this.dd = dd;
        initComponents();
        initAccessibility();
        initLoadAlgorithmComboBox();
        initReplicationTypeComboBox();
        
        // Returns null when dd has no clustering element, which selects the else branch below.
        statefulClustering = getStatefulSessionClustering();
        if(statefulClustering != null) {
            // Works on the object returned by clone() rather than the instance fetched from dd, so
            // edits only reach dd through setStatefulSessionClustering in getPropertyValue.
            statefulClustering = (StatefulSessionClustering) statefulClustering.clone();
            loadFromDD();
        } else {
            // With no existing element the configured box stays unticked, so all editing controls
            // start disabled.
            statefulClustering = new StatefulSessionClustering();
        }
        setEditingState();
        
        // Associates this panel with a help ID so the IDE's help lookup can find the matching help
        // page.
        HelpCtx.setHelpIDString(this, "weblogicplgn_stateful_clustering_prop_ed");
    }

    /**
     * Item positions are the codes used by loadFromDD and fillDD: 0 none, 1 RoundRobin, 2
     * WeightBased, 3 Random. Reordering or inserting items here requires changing both methods.
     */
    private void initLoadAlgorithmComboBox() {
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));
        homeLoadAlgorithmComboBox.setSelectedIndex(0);
    }

    /**
     * Item positions map to descriptor values: 0 none (null) and 1 "InMemory", matching the
     * branches in loadFromDD and fillDD.
     */
    private void initReplicationTypeComboBox() {
        replicationTypeComboBox.addItem(bundle.getString("LBL_None"));
        replicationTypeComboBox.addItem(bundle.getString("LBL_InMemory"));
        homeLoadAlgorithmComboBox.setSelectedIndex(0);
    }

    
    /**
     * Called only when an element was found, so it marks the panel as configured before copying
     * each descriptor value into its control.
     */
    private void loadFromDD () { 
        configuredCheckBox.setSelected(true);
        homeCallRouterClassNameField.setText(statefulClustering.getHomeCallRouterClassName());
        // Only the exact string "True" ticks the box; null, "False" or any other casing leaves it
        // unticked as created.
        if("True".equals(statefulClustering.getHomeIsClusterable())) {
            homeIsClusterableCheckBox.setSelected(true);
        }

        // A value other than the three known names matches no branch and leaves the selection at
        // index 0, set by initLoadAlgorithmComboBox. A later fillDD would then write null for it.
        String algorithm = statefulClustering.getHomeLoadAlgorithm();
        if(algorithm == null) {
            homeLoadAlgorithmComboBox.setSelectedIndex(0);
        } else if(algorithm.equals("RoundRobin")) {
            homeLoadAlgorithmComboBox.setSelectedIndex(1);
        } else if(algorithm.equals("WeightBased")) {
            homeLoadAlgorithmComboBox.setSelectedIndex(2);
        } else if(algorithm.equals("Random")) {
            homeLoadAlgorithmComboBox.setSelectedIndex(3);
        }
        
        // As with the algorithm, an unrecognised replication type leaves the combo at its current
        // selection.
        String replicationType = statefulClustering.getReplicationType();
        if(replicationType == null) {
            replicationTypeComboBox.setSelectedIndex(0);
        } else if(replicationType.equals("InMemory")) {
            replicationTypeComboBox.setSelectedIndex(1);
        }
    }

    
    /**
     * Writes every control back into statefulClustering, the inverse of loadFromDD. It is called
     * only from getPropertyValue when the configured box is ticked.
     */
    private void fillDD() {

        // The flag is always written explicitly as "True" or "False", even when the descriptor
        // originally had no value.
        if(homeIsClusterableCheckBox.isSelected()) {
            statefulClustering.setHomeIsClusterable("True");
        } else {
            statefulClustering.setHomeIsClusterable("False");
        }
        
        // An empty field stores the empty string rather than null.
        statefulClustering.setHomeCallRouterClassName(homeCallRouterClassNameField.getText());
        
        // For example, selecting "Weight Based" gives index 2, which stores "WeightBased";
        // loadFromDD maps that string back to index 2 on the next open.
        int index = homeLoadAlgorithmComboBox.getSelectedIndex();
        if(index == 0) {
            // Index 0 stores null for the descriptor property.
            statefulClustering.setHomeLoadAlgorithm(null);
        } else if(index == 1) {
            statefulClustering.setHomeLoadAlgorithm("RoundRobin");
        } else if(index == 2) {
            statefulClustering.setHomeLoadAlgorithm("WeightBased");
        } else if(index == 3) {
            statefulClustering.setHomeLoadAlgorithm("Random");
        }
        
        index = replicationTypeComboBox.getSelectedIndex();
        if(index == 0) {
            statefulClustering.setReplicationType(null);
        } else if(index == 1) {
            statefulClustering.setReplicationType("InMemory");
        }
        
    }
   
    /**
     * Looks the element up by property name on the generic BaseBean and casts the result; a null
     * result means the element is not present.
     */
    private StatefulSessionClustering getStatefulSessionClustering() {
        return (StatefulSessionClustering) dd.getValue("StatefulSessionClustering");
    }
    
    /**
     * Stores the given element, or null, under the same property name that
     * getStatefulSessionClustering reads.
     */
    private void setStatefulSessionClustering(StatefulSessionClustering statefulClustering) {
        dd.setValue("StatefulSessionClustering", statefulClustering);
    }    
    

    // ---------------------------------------------------------------------------------------
    //  PROPERTY EDITOR METHODS
    // ---------------------------------------------------------------------------------------

    public Object getPropertyValue() throws IllegalStateException {
        // The configured box decides the result. When ticked, the controls are copied into the
        // working element and that element is placed in dd. When cleared, null is stored under the
        // property name, whatever the other controls show.
        if(configuredCheckBox.isSelected()) {
            fillDD();
            setStatefulSessionClustering(statefulClustering);
        } else {
            setStatefulSessionClustering(null);
        }
        // Returns the same BaseBean passed to the constructor, now updated in place.
        return dd;
    }

    
    // ---------------------------------------------------------------------------------------
    //  INIT METHODS
    // ---------------------------------------------------------------------------------------
    
    private void initAccessibility() {
        // The panel's accessible name and description come from bundle keys so screen readers
        // announce the editor.
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatefulSessionClusteringPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatefulSessionClusteringPanel"));
        // Each mnemonic is the first character of its bundle string, so an empty mnemonic string
        // would throw StringIndexOutOfBoundsException during construction.
        homeCallRouterClassNameLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeCallRouterClassName_Mnemonic").charAt(0));
        homeCallRouterClassNameLabel.setToolTipText(bundle.getString("LBL_HomeCallRouterClassName_Tip"));
        homeLoadAlgorithmLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeLoadAlgorithm_Mnemonic").charAt(0));
        replicationTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_ReplicationType_Mnemonic").charAt(0));
        homeIsClusterableCheckBox.setMnemonic(bundle.getString("LBL_HomeIsClusterable_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }

    /**
     * Enables the four editing controls and their three labels together when the configured box is
     * ticked and disables them otherwise. It runs once at construction and again on every toggle
     * of that box.
     */
    private void setEditingState() {
        if(configuredCheckBox.isSelected()) {
            homeIsClusterableCheckBox.setEnabled(true);
            homeCallRouterClassNameField.setEnabled(true);
            homeLoadAlgorithmComboBox.setEnabled(true);
            replicationTypeComboBox.setEnabled(true);
            homeCallRouterClassNameLabel.setEnabled(true);
            homeLoadAlgorithmLabel.setEnabled(true);
            replicationTypeLabel.setEnabled(true);
        } else {
            homeIsClusterableCheckBox.setEnabled(false);
            homeCallRouterClassNameField.setEnabled(false);
            homeLoadAlgorithmComboBox.setEnabled(false);
            replicationTypeComboBox.setEnabled(false);
            homeCallRouterClassNameLabel.setEnabled(false);
            homeLoadAlgorithmLabel.setEnabled(false);
            replicationTypeLabel.setEnabled(false);
        }
    }
    
    // ---------------------------------------------------------------------------------------
    //  BUILDER AUTO CODE
    // ---------------------------------------------------------------------------------------
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Every control is created before any is configured or added, so later lines can reference
        // them, for example in setLabelFor.
        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new javax.swing.JPanel();
        homeIsClusterableCheckBox = new javax.swing.JCheckBox();
        homeCallRouterClassNameLabel = new javax.swing.JLabel();
        homeCallRouterClassNameField = new javax.swing.JTextField();
        homeLoadAlgorithmLabel = new javax.swing.JLabel();
        homeLoadAlgorithmComboBox = new javax.swing.JComboBox();
        replicationTypeLabel = new javax.swing.JLabel();
        replicationTypeComboBox = new javax.swing.JComboBox();

        // One listener instance serves every control that fires action events; it tells them apart
        // by event source.
        FormListener formListener = new FormListener();

        setLayout(new java.awt.GridBagLayout());

        // The empty border gives a 12-pixel margin on every side of the panel.
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(350, 200));
        setMinimumSize(new java.awt.Dimension(300, 150));
        configuredCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.addActionListener(formListener);

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        // The checkbox takes the first grid cell because its gridx and gridy keep their RELATIVE
        // defaults.
        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new java.awt.GridBagLayout());

        // The line border visually groups the controls that the configured box enables and
        // disables.
        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        homeIsClusterableCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeIsClusterable_Tip"));
        homeIsClusterableCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
        editPanel.add(homeIsClusterableCheckBox, gridBagConstraints2);

        homeCallRouterClassNameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName"));
        homeCallRouterClassNameLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName_Tip"));
        // Linking the label to the field lets the label's mnemonic move focus to the field.
        homeCallRouterClassNameLabel.setLabelFor(homeCallRouterClassNameField);
        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeCallRouterClassNameLabel, gridBagConstraints3);

        homeCallRouterClassNameField.addActionListener(formListener);
        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        // weightx 1.0 gives the value column any extra width, so the labels in column 0 stay at
        // their preferred size.
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeCallRouterClassNameField, gridBagConstraints4);

        homeLoadAlgorithmLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm"));
        homeLoadAlgorithmLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm_Tip"));
        homeLoadAlgorithmLabel.setLabelFor(homeLoadAlgorithmComboBox);
        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeLoadAlgorithmLabel, gridBagConstraints5);

        homeLoadAlgorithmComboBox.addActionListener(formListener);
        java.awt.GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        // The combo fills only horizontally and anchors NORTHWEST, so it keeps its preferred
        // height instead of stretching vertically.
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeLoadAlgorithmComboBox, gridBagConstraints6);

        replicationTypeLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReplicationType"));
        replicationTypeLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReplicationType_Tip"));
        replicationTypeLabel.setLabelFor(replicationTypeComboBox);
        java.awt.GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(replicationTypeLabel, gridBagConstraints7);

        replicationTypeComboBox.addActionListener(formListener);
        java.awt.GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(replicationTypeComboBox, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints9;
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        // Placed at gridy 1, below the configured checkbox in the outer grid; weightx lets it
        // widen with the panel.
        add(editPanel, gridBagConstraints9);

    }//GEN-END:initComponents
    
    /**
     * Inner class that routes action events by comparing the event source against each field by
     * reference and calls the matching handler method. A source that matches no field is ignored.
     */
    private class FormListener implements java.awt.event.ActionListener {
        FormListener() {}
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            if (evt.getSource() == configuredCheckBox) {
                StatefulSessionClusteringPanel.this.configuredCheckBoxActionPerformed(evt);
            }
            else if (evt.getSource() == replicationTypeComboBox) {
                StatefulSessionClusteringPanel.this.replicationTypeComboBoxActionPerformed(evt);
            }
            else if (evt.getSource() == homeLoadAlgorithmComboBox) {
                StatefulSessionClusteringPanel.this.homeLoadAlgorithmComboBoxActionPerformed(evt);
            }
            else if (evt.getSource() == homeCallRouterClassNameField) {
                StatefulSessionClusteringPanel.this.homeCallRouterClassNameFieldActionPerformed(evt);
            }
        }
    }

    /**
     * Toggling the configured box only refreshes which controls are enabled; descriptor values are
     * not touched until getPropertyValue.
     */
    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    /**
     * Does nothing; the field's text is read only when fillDD runs.
     */
    private void homeCallRouterClassNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_homeCallRouterClassNameFieldActionPerformed
        
    }//GEN-LAST:event_homeCallRouterClassNameFieldActionPerformed

    /**
     * Does nothing; the selected index is read only when fillDD runs.
     */
    private void replicationTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_replicationTypeComboBoxActionPerformed
        
    }//GEN-LAST:event_replicationTypeComboBoxActionPerformed

    /**
     * Does nothing; the chosen algorithm is read only when fillDD maps the index to a descriptor
     * value.
     */
    private void homeLoadAlgorithmComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_homeLoadAlgorithmComboBoxActionPerformed
        
    }//GEN-LAST:event_homeLoadAlgorithmComboBoxActionPerformed

    
}
