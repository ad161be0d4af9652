/*
 * Provides a Swing panel that edits the stateful session clustering settings held in a
 * schema2beans deployment-descriptor bean. The constructor reads the existing
 * "StatefulSessionClustering" value from that bean and clones it. It copies the clone's fields
 * into a checkbox, a text field and two combo boxes. The property sheet later calls
 * getPropertyValue, which writes the widget state back into the clone (or drops the entry when
 * unconfigured) and returns the same bean. A "configured" checkbox decides both which widgets are
 * enabled and whether any clustering element is written at all.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionClustering;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Acts as the custom editor the property sheet shows, and its getPropertyValue result is what the
 * sheet stores; the WeblogicConstants interface is also implemented, so its constants are
 * reachable here without qualification.
 */
public class StatefulSessionClusteringPanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Descriptor bean that owns the clustering value; it is both read from at construction and
     * modified in place by getPropertyValue.
     */
    private BaseBean dd;
    /**
     * Working copy edited by fillDD; it is never null after the constructor, because an absent
     * value is replaced by a fresh empty object.
     */
    private StatefulSessionClustering statefulClustering;

    /**
     * Loads the "Bundle" resources from the package of WeblogicConstants, which is the same bundle
     * that initComponents reads by its path, so labels and mnemonics come from one source.
     */
    private final static ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);
    
    /** Creates new form StatefulSessionClusteringPanel */
    public StatefulSessionClusteringPanel(BaseBean dd) {
        this.dd = dd;
        // Widgets must exist before anything below touches them, so this call has to stay first.
        initComponents();
        initAccessibility();
        // Combo items are added before loadFromDD runs, so the indexes it selects (up to 3 here, 1
        // for replication) are valid.
        initLoadAlgorithmComboBox();
        initReplicationTypeComboBox();
        statefulClustering = getStatefulSessionClustering();
        if (statefulClustering != null) {
            // Edits go to the object returned by clone() rather than to the one read from dd, so
            // the descriptor only changes when getPropertyValue sets the value back.
            statefulClustering = (StatefulSessionClustering) statefulClustering.clone();
            loadFromDD();
        } else {
            // A missing element leaves configuredCheckBox unchecked, so the fresh object is only
            // written to dd if the user ticks it.
            statefulClustering = new StatefulSessionClustering();
        }
        // Runs after loading so the enabled state matches the checkbox that loadFromDD may have
        // just selected.
        setEditingState();
        HelpCtx.setHelpIDString(this, "weblogic7plgn_stateful_clustering_prop_ed");
    }

    /**
     * Item order is the index contract shared with loadFromDD and fillDD: 0 none, 1 RoundRobin, 2
     * WeightBased, 3 Random.
     */
    private void initLoadAlgorithmComboBox() {
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_None")); // NOI18N
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin")); // NOI18N
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased")); // NOI18N
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_Random")); // NOI18N
        homeLoadAlgorithmComboBox.setSelectedIndex(0);
    }
    
    /**
     * Index 0 means no replication type and index 1 means "InMemory", matching the checks in
     * loadFromDD and fillDD.
     */
    private void initReplicationTypeComboBox() {
        replicationTypeComboBox.addItem(bundle.getString("LBL_None")); // NOI18N
        replicationTypeComboBox.addItem(bundle.getString("LBL_InMemory")); // NOI18N
        homeLoadAlgorithmComboBox.setSelectedIndex(0);
    }

    /**
     * Only called when a clustering element exists, hence configured is forced on;
     * homeIsClusterable is only ever set to true here, so any value other than exactly "True"
     * leaves the checkbox at its default unselected state.
     */
    private void loadFromDD() {
        configuredCheckBox.setSelected(true);
        homeCallRouterClassNameField.setText(statefulClustering.getHomeCallRouterClassName());
        if ("True".equals(statefulClustering.getHomeIsClusterable())) // NOI18N
            homeIsClusterableCheckBox.setSelected(true);
        // An algorithm string matching none of the three names selects nothing new, so the box
        // keeps index 0 from initLoadAlgorithmComboBox and a later save writes null for it.
        String algorithm = statefulClustering.getHomeLoadAlgorithm();
        if (algorithm == null)
            homeLoadAlgorithmComboBox.setSelectedIndex(0);
        else if (algorithm.equals("RoundRobin")) // NOI18N
            homeLoadAlgorithmComboBox.setSelectedIndex(1);
        else if (algorithm.equals("WeightBased")) // NOI18N
            homeLoadAlgorithmComboBox.setSelectedIndex(2);
        else if (algorithm.equals("Random")) // NOI18N
            homeLoadAlgorithmComboBox.setSelectedIndex(3);
        // Same mapping for replication: null keeps index 0 and "InMemory" selects 1; any other
        // text also leaves index 0.
        String replicationType = statefulClustering.getReplicationType();
        if (replicationType == null)
            replicationTypeComboBox.setSelectedIndex(0);
        else if (replicationType.equals("InMemory")) // NOI18N
            replicationTypeComboBox.setSelectedIndex(1);
    }

    /**
     * Mirrors loadFromDD in reverse, writing every field of the working copy from the widgets; for
     * example a load-algorithm index of 2 stores "WeightBased", and index 0 stores null so the
     * element is left out.
     */
    private void fillDD() {
        // Clusterability is always written explicitly as the string "True" or "False", never null.
        if (homeIsClusterableCheckBox.isSelected())
            statefulClustering.setHomeIsClusterable("True");
        else
            statefulClustering.setHomeIsClusterable("False");
        statefulClustering.setHomeCallRouterClassName(homeCallRouterClassNameField.getText());
        // The index can only be 0 to 3, since initLoadAlgorithmComboBox adds exactly four items
        // and the box is not editable here.
        int index = homeLoadAlgorithmComboBox.getSelectedIndex();
        if (index == 0) 
            statefulClustering.setHomeLoadAlgorithm(null);
        else if (index == 1) 
            statefulClustering.setHomeLoadAlgorithm("RoundRobin");
        else if (index == 2) 
            statefulClustering.setHomeLoadAlgorithm("WeightBased");
        else if (index == 3) 
            statefulClustering.setHomeLoadAlgorithm("Random");
        // Reuses index for the replication box, whose only items are 0 and 1.
        index = replicationTypeComboBox.getSelectedIndex();
        if (index == 0) 
            statefulClustering.setReplicationType(null);
        else if (index == 1) 
            statefulClustering.setReplicationType("InMemory");
    }
    
    /**
     * Reads the child by its property name; the cast means the bean must store a
     * StatefulSessionClustering under that name.
     */
    private StatefulSessionClustering getStatefulSessionClustering() {
        return (StatefulSessionClustering) dd.getValue("StatefulSessionClustering");
    }
    
    /**
     * Passing null here is how getPropertyValue removes the clustering element from the
     * descriptor.
     */
    private void setStatefulSessionClustering(StatefulSessionClustering statefulClustering) {
        dd.setValue("StatefulSessionClustering", statefulClustering);
    }

    /**
     * Returns dd itself rather than the clustering object, after updating it in place.
     */
    public Object getPropertyValue() throws IllegalStateException {
        // With the box ticked, the widget values are first copied into the clone and the clone is
        // then stored, so the order fillDD then set matters.
        if (configuredCheckBox.isSelected()) {
            fillDD();
            setStatefulSessionClustering(statefulClustering);
        } else
            setStatefulSessionClustering(null);
        return dd;
    }

    /**
     * Sets the panel's accessible name and description and gives each label and checkbox a
     * keyboard mnemonic taken from the first character of its bundle string.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatefulSessionClusteringPanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatefulSessionClusteringPanel")); // NOI18N
        // Labels carry mnemonics because setLabelFor in initComponents makes each one move focus
        // to its field or combo box.
        homeCallRouterClassNameLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeCallRouterClassName_Mnemonic").charAt(0)); // NOI18N
        homeCallRouterClassNameLabel.setToolTipText(bundle.getString("LBL_HomeCallRouterClassName_Tip")); // NOI18N
        homeLoadAlgorithmLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeLoadAlgorithm_Mnemonic").charAt(0)); // NOI18N
        replicationTypeLabel.setDisplayedMnemonic(bundle.getString("LBL_ReplicationType_Mnemonic").charAt(0)); // NOI18N
        homeIsClusterableCheckBox.setMnemonic(bundle.getString("LBL_HomeIsClusterable_Mnemonic").charAt(0)); // NOI18N
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0)); // NOI18N
    }
    
    /**
     * Toggles the three editors and their labels together, so nothing can be edited while the
     * element is switched off; the field values themselves are kept.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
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

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the layout: configuredCheckBox on top and a bordered editPanel below holding a
        // four-row grid of label and control pairs.
        java.awt.GridBagConstraints gridBagConstraints;

        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new javax.swing.JPanel();
        homeIsClusterableCheckBox = new javax.swing.JCheckBox();
        homeCallRouterClassNameLabel = new javax.swing.JLabel();
        homeCallRouterClassNameField = new javax.swing.JTextField();
        homeLoadAlgorithmLabel = new javax.swing.JLabel();
        homeLoadAlgorithmComboBox = new javax.swing.JComboBox();
        replicationTypeLabel = new javax.swing.JLabel();
        replicationTypeComboBox = new javax.swing.JComboBox();

        // GridBagLayout lets the text field and combo boxes stretch, through weightx 1.0, while
        // labels keep their natural width.
        setLayout(new java.awt.GridBagLayout());

        // Twelve-pixel empty border on every side, matching the 12-pixel insets used between
        // components.
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(350, 200));
        setMinimumSize(new java.awt.Dimension(300, 150));
        configuredCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        // The checkbox's only action is re-running setEditingState, so enabling follows each
        // click.
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints);

        // The inner panel has its own GridBagLayout; its grid rows 0 to 3 are independent of the
        // outer panel's grid.
        editPanel.setLayout(new java.awt.GridBagLayout());

        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        homeIsClusterableCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeIsClusterable_Tip"));
        homeIsClusterableCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        editPanel.add(homeIsClusterableCheckBox, gridBagConstraints);

        homeCallRouterClassNameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName"));
        homeCallRouterClassNameLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName_Tip"));
        // Linking the label to the field makes its mnemonic focus the field.
        homeCallRouterClassNameLabel.setLabelFor(homeCallRouterClassNameField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeCallRouterClassNameLabel, gridBagConstraints);

        homeCallRouterClassNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeCallRouterClassNameFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Gives the text field's column the spare horizontal space in editPanel.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeCallRouterClassNameField, gridBagConstraints);

        homeLoadAlgorithmLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm"));
        homeLoadAlgorithmLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm_Tip"));
        homeLoadAlgorithmLabel.setLabelFor(homeLoadAlgorithmComboBox);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeLoadAlgorithmLabel, gridBagConstraints);

        homeLoadAlgorithmComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeLoadAlgorithmComboBoxActionPerformed(evt);
            }
        });

        // HORIZONTAL fill stretches the combo box across the column but keeps its natural height.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeLoadAlgorithmComboBox, gridBagConstraints);

        replicationTypeLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReplicationType"));
        replicationTypeLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReplicationType_Tip"));
        replicationTypeLabel.setLabelFor(replicationTypeComboBox);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(replicationTypeLabel, gridBagConstraints);

        replicationTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                replicationTypeComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(replicationTypeComboBox, gridBagConstraints);

        // Places editPanel in the outer grid below the checkbox and lets it take the panel's spare
        // width.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(editPanel, gridBagConstraints);

    }

    /**
     * Keeps widget enablement in step with the configured checkbox on every toggle.
     */
    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        setEditingState();
    }

    /**
     * These handlers are wired in initComponents but have empty bodies, so selection changes are
     * only read when fillDD runs.
     */
    private void replicationTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void homeLoadAlgorithmComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void homeCallRouterClassNameFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }


    /**
     * Widgets created in initComponents; they are null until that method runs in the constructor.
     */
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JPanel editPanel;
    private javax.swing.JTextField homeCallRouterClassNameField;
    private javax.swing.JLabel homeCallRouterClassNameLabel;
    private javax.swing.JComboBox homeLoadAlgorithmComboBox;
    private javax.swing.JLabel homeLoadAlgorithmLabel;
    private javax.swing.JCheckBox homeIsClusterableCheckBox;
    private javax.swing.JComboBox replicationTypeComboBox;
    private javax.swing.JLabel replicationTypeLabel;

}
