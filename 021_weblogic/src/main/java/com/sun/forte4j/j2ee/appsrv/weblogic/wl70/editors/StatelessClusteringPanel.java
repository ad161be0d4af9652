/*
 * Edits the StatelessClustering element of a deployment-descriptor bean through a Swing form. The
 * constructor builds the widgets and fills the combo box. It then reads the element from the
 * descriptor, and if one exists, edits a clone and copies its values into the widgets; otherwise
 * it starts from a new empty element. The "configured" check box switches the other fields on or
 * off. getPropertyValue copies the widgets back into the working element and stores it on the
 * descriptor, or stores null when unconfigured.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessClustering;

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

/** Custom editor used for editing the StatelessClustering.
*/
public class StatelessClusteringPanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /** Base bean carrying the deployment descriptor. */
    private BaseBean dd;
    
    /** StatelessClustering object representing deployment descriptor bean. */
    private StatelessClustering statelessClustering;
    
    /**
     * Loaded through NbBundle for the package of WeblogicConstants; the tooltips and texts in
     * initComponents are read by path from the Bundle resource of that same package.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);
    
    /**
     * Bordered sub-panel that holds every field except configuredCheckBox, placed in row 1 below
     * it.
     */
    private JPanel editPanel;
    private JLabel callRouterClassNameLabel;
    private JCheckBox configuredCheckBox;
    private JCheckBox methodsAreIdempotentCheckBox;
    private JLabel loadAlgorithmLabel;
    private JTextField callRouterClassNameField;
    private JCheckBox isClusterableCheckBox;
    private JComboBox loadAlgorithmComboBox;

    /** Creates a new StatelessClusteringPanel with the given
     * deployment descriptor as parameter. */
    public StatelessClusteringPanel(BaseBean dd) {
        // The descriptor is kept so that getPropertyValue can write the edited element back and
        // return it.
        this.dd = dd;
        
        // Must run first, because every later step dereferences widget fields that are still null
        // until initComponents creates them.
        initComponents();
        initAccessibility();
        // The combo must hold its four items before loadFromDD selects indexes 1 to 3; otherwise
        // setSelectedIndex would be out of range.
        initLoadAlgorithmComboBox();
        statelessClustering = getStatelessClustering();
        if (statelessClustering != null) {
            // The form edits a clone, and changes reach the descriptor only through
            // setStatelessClustering in getPropertyValue.
            statelessClustering = (StatelessClustering) statelessClustering.clone();
            loadFromDD();
        } else {
            // With no element present, configuredCheckBox stays unselected, so a later
            // getPropertyValue stores null unless the user ticks it.
            statelessClustering = new StatelessClustering();
        }
        // Runs after loadFromDD so the enabled state matches the check box that loadFromDD may
        // have just ticked.
        setEditingState();
        HelpCtx.setHelpIDString (this, "weblogic7plgn_stateless_clustering_prop_ed");
    }
    
    /** Initializes items in loadAlgorithmComboBox. */
    private void initLoadAlgorithmComboBox() {
        // The insertion order defines the index mapping that loadFromDD and fillDD share: 0 none,
        // 1 RoundRobin, 2 WeightBased, 3 Random.
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));
        // Index 0 is the fallback when the descriptor holds no algorithm or one that matches none
        // of the three names.
        loadAlgorithmComboBox.setSelectedIndex(0);
    }
    
    /** Loads data from deployment descriptor. */
    private void loadFromDD() {
        // Called only when an element exists, so its presence alone marks the panel as configured.
        configuredCheckBox.setSelected(true);
        callRouterClassNameField.setText(statelessClustering.getStatelessBeanCallRouterClassName());

        // Only the exact string "True" ticks the box; "False", null or any other spelling leaves
        // it as initComponents created it, which is unselected.
        if ("True".equals(statelessClustering.getStatelessBeanIsClusterable()))
            isClusterableCheckBox.setSelected(true);
        
        if ("True".equals(statelessClustering.getStatelessBeanMethodsAreIdempotent()))
            methodsAreIdempotentCheckBox.setSelected(true);

        // A null algorithm selects index 0; an unrecognised value matches no branch and keeps the
        // index 0 chosen in initLoadAlgorithmComboBox.
        String algorithm = statelessClustering.getStatelessBeanLoadAlgorithm();
        if (algorithm == null)
            loadAlgorithmComboBox.setSelectedIndex(0);
        else if (algorithm.equals("RoundRobin"))
            loadAlgorithmComboBox.setSelectedIndex(1);
        else if (algorithm.equals("WeightBased"))
            loadAlgorithmComboBox.setSelectedIndex(2);
        else if (algorithm.equals("Random"))
            loadAlgorithmComboBox.setSelectedIndex(3);
    }
    
    /** Writes data to deployment descriptor. */
    private void fillDD() {
        
        // Both states are written explicitly, so an attribute that was absent becomes "False"
        // after saving when its box is unticked.
        if (isClusterableCheckBox.isSelected())
            statelessClustering.setStatelessBeanIsClusterable("True");
        else
            statelessClustering.setStatelessBeanIsClusterable("False");
        
        if (methodsAreIdempotentCheckBox.isSelected())
            statelessClustering.setStatelessBeanMethodsAreIdempotent("True");
        else
            statelessClustering.setStatelessBeanMethodsAreIdempotent("False");
        
        // Inverse of the mapping in loadFromDD; index 0 stores null, so "none" round-trips as an
        // absent algorithm and not as a string.
        int index = loadAlgorithmComboBox.getSelectedIndex();
        if (index == 0)
            statelessClustering.setStatelessBeanLoadAlgorithm(null);
        else if (index == 1)
            statelessClustering.setStatelessBeanLoadAlgorithm("RoundRobin");
        else if (index == 2)
            statelessClustering.setStatelessBeanLoadAlgorithm("WeightBased");
        else if (index == 3)
            statelessClustering.setStatelessBeanLoadAlgorithm("Random");

        // The text is stored as typed, so an empty field saves an empty string rather than
        // removing the class name.
        statelessClustering.setStatelessBeanCallRouterClassName(callRouterClassNameField.getText());
    }
    
    /** Gets StatelessClustering from the deployment descriptor. */
    private StatelessClustering getStatelessClustering() {
        // Looks up the element by its property name on the generic bean, and casts the result,
        // which may be null when the descriptor has none.
        return (StatelessClustering) dd.getValue("StatelessClustering");
    }
    
    /** Updates DD with values of StatelessClustering. */
    private void setStatelessClustering(StatelessClustering statelessClustering) {
        // Passing null removes the element from the descriptor, which is how an unconfigured panel
        // is saved.
        dd.setValue("StatelessClustering", statelessClustering);
    }

    /** Returns value of the property being edited. */
    public Object getPropertyValue() throws IllegalStateException 
    {
        // Each call repeats fillDD from the current widgets, so repeated calls always store the
        // latest form values.
        if (configuredCheckBox.isSelected()) {
            fillDD();
            setStatelessClustering(statelessClustering);
        } else {
            setStatelessClustering(null);
        }
        // Returns the whole descriptor, not the StatelessClustering element, as the edited
        // property value.
        return dd;
    }
    
    /** Initializes accessibility. */
    private void initAccessibility() {
        // Sets the screen-reader name and description for the panel as a whole.
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatelessClusteringPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatelessClusteringPanel"));
        // Each mnemonic is the first character of its bundle string, so an empty resource value
        // would make charAt(0) throw.
        callRouterClassNameLabel.setDisplayedMnemonic(bundle.getString("LBL_StatelessBeanCallRouterClassName_Mnemonic").charAt(0));
        loadAlgorithmLabel.setDisplayedMnemonic(bundle.getString("LBL_StatelessBeanLoadAlgorithm_Mnemonic").charAt(0));
        isClusterableCheckBox.setMnemonic(bundle.getString("LBL_StatelessBeanIsClusterable_Mnemonic").charAt(0));
        methodsAreIdempotentCheckBox.setMnemonic(bundle.getString("LBL_StatelessBeanMethodsAreIdempotent_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }

    /** Enable / disable items according to state of configuredCheckBox. */
    private void setEditingState() {
        // All four inputs and both labels follow configuredCheckBox; the check box itself always
        // stays enabled so the state can be toggled back.
        if (configuredCheckBox.isSelected()) {
            isClusterableCheckBox.setEnabled(true); 
            methodsAreIdempotentCheckBox.setEnabled(true);
            callRouterClassNameField.setEnabled(true);
            loadAlgorithmComboBox.setEnabled(true);
            callRouterClassNameLabel.setEnabled(true);
            loadAlgorithmLabel.setEnabled(true);
        } else {
            isClusterableCheckBox.setEnabled(false); 
            methodsAreIdempotentCheckBox.setEnabled(false);
            callRouterClassNameField.setEnabled(false);
            loadAlgorithmComboBox.setEnabled(false);
            callRouterClassNameLabel.setEnabled(false);
            loadAlgorithmLabel.setEnabled(false);
        }
    }
    
        /** This method is called from within the constructor to
         * initialize the form.
         */
        private void initComponents() {//GEN-BEGIN:initComponents
                // One constraints object is created anew for each component, so settings from one
                // cell never leak into the next.
                java.awt.GridBagConstraints gridBagConstraints;

                configuredCheckBox = new javax.swing.JCheckBox();
                editPanel = new javax.swing.JPanel();
                isClusterableCheckBox = new javax.swing.JCheckBox();
                methodsAreIdempotentCheckBox = new javax.swing.JCheckBox();
                callRouterClassNameLabel = new javax.swing.JLabel();
                callRouterClassNameField = new javax.swing.JTextField();
                loadAlgorithmLabel = new javax.swing.JLabel();
                loadAlgorithmComboBox = new javax.swing.JComboBox();

                setLayout(new java.awt.GridBagLayout());

                // The empty border and the insets below give a 12-pixel margin around and between
                // the controls.
                setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
                setPreferredSize(new java.awt.Dimension(350, 200));
                setMinimumSize(new java.awt.Dimension(300, 150));
                configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
                configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
                // Toggling the check box re-runs setEditingState through
                // configuredCheckBoxActionPerformed.
                configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                configuredCheckBoxActionPerformed(evt);
                        }
                });

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
                // Row 0 of the outer grid holds the configured check box, and row 1 holds
                // editPanel.
                add(configuredCheckBox, gridBagConstraints);

                editPanel.setLayout(new java.awt.GridBagLayout());

                // The line border visually groups the fields that configuredCheckBox enables or
                // disables.
                editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
                isClusterableCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable_Tip"));
                isClusterableCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
                editPanel.add(isClusterableCheckBox, gridBagConstraints);

                methodsAreIdempotentCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanMethodsAreIdempotent_Tip"));
                methodsAreIdempotentCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanMethodsAreIdempotent"));

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
                editPanel.add(methodsAreIdempotentCheckBox, gridBagConstraints);

                callRouterClassNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanCallRouterClassName"));
                callRouterClassNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanCallRouterClassName_Tip"));
                // Binding the label to the field lets the label's mnemonic from initAccessibility
                // move focus to the text field.
                callRouterClassNameLabel.setLabelFor(callRouterClassNameField);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
                editPanel.add(callRouterClassNameLabel, gridBagConstraints);

                callRouterClassNameField.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                callRouterClassNameFieldActionPerformed(evt);
                        }
                });

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                // In rows 2 and 3 the labels sit in column 0 and the inputs in column 1; weightx
                // 1.0 gives the inputs the spare width.
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
                editPanel.add(callRouterClassNameField, gridBagConstraints);

                loadAlgorithmLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanLoadAlgorithm"));
                loadAlgorithmLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanLoadAlgorithm_Tip"));
                // Binding lets the load-algorithm mnemonic move focus to the combo box.
                loadAlgorithmLabel.setLabelFor(loadAlgorithmComboBox);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
                editPanel.add(loadAlgorithmLabel, gridBagConstraints);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
                editPanel.add(loadAlgorithmComboBox, gridBagConstraints);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                // Only editPanel gets horizontal weight in the outer grid, so it stretches with
                // the panel while the check box keeps its natural size.
                gridBagConstraints.weightx = 1.0;
                add(editPanel, gridBagConstraints);

        }//GEN-END:initComponents

    private void callRouterClassNameFieldActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_callRouterClassNameFieldActionPerformed
    }//GEN-LAST:event_callRouterClassNameFieldActionPerformed

    /**
     * Keeps the enabled state of the fields in step with the check box each time the user toggles
     * it.
     */
    private void configuredCheckBoxActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

}
