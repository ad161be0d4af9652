/*
 * Edits a single EntityClustering element of a deployment descriptor bean in a Swing panel that
 * serves as a custom property editor. The constructor reads the element from dd, works on a clone
 * of it and shows its values in a configured check box, a clusterable check box, a router class
 * text field and a four-entry load algorithm combo box. The configured check box decides which
 * controls are enabled and whether getPropertyValue writes the edited element back into dd or
 * removes it. Values go from element to controls in loadFromDD and back in fillDD, which share one
 * index-to-name table for the algorithm.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityClustering;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

/** CustomPropertyEditor for single EntityClustering element.
 */
public class EntityClusteringPanel
extends JPanel
implements EnhancedCustomPropertyEditor,
           WeblogicConstants {

    // ##### Private Fields #####

    private BaseBean dd;

    // the descriptor being edited
    private EntityClustering clustering;
	
    // get default java resource bundle
    private static final ResourceBundle bundle
    = NbBundle.getBundle(WeblogicConstants.class);



    // module local variables
    private javax.swing.JComboBox homeLoadAlgorithmComboBox;
    private javax.swing.JLabel homeLoadAlgorithmLabel;
    private javax.swing.JPanel editPanel;
    private javax.swing.JLabel homeCallRouterClassNameLabel;
    private javax.swing.JTextField homeCallRouterClassNameField;
    private JCheckBox configuredCheckBox;
    private JCheckBox homeIsClusterableCheckBox;
    
    /**
     * The call order matters: initComponents creates every control the later steps use, and the
     * combo box must hold its four items before loadFromDD selects indexes 1 to 3. setEditingState
     * comes last so it sees the configured state that loadFromDD may have set.
     */
    public EntityClusteringPanel(BaseBean dd) {
        this.dd = dd;
        initComponents();
        initAccessibility();
        initLoadAlgorithmComboBox();
        clustering
            = getEntityClustering();
        if (clustering != null) {
            // Edits go to the object returned by clone(), and that object reaches dd only through
            // setEntityClustering in getPropertyValue.
            clustering = (EntityClustering)clustering.clone();
            loadFromDD();
        } else {
            // nothing configured yet: edit a new, empty element
            clustering = new EntityClustering();
        }
        // JCheckBox.setSelected does not fire action events, so the ticking done in loadFromDD
        // never reaches configuredCheckBoxActionPerformed, and the enabled state has to be set
        // here directly.
        setEditingState();
        HelpCtx.setHelpIDString(this, "weblogic7plgn_entity_clustering_prop_ed");
    }
    
    // ###### private methods ######

    private void initLoadAlgorithmComboBox() {
    	// The item order is the index table that loadFromDD and fillDD rely on: 0 means no
    	// algorithm, 1 RoundRobin, 2 WeightBased, 3 Random. Inserting or reordering items breaks
    	// both mappings.
    	this.homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
        this.homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
        this.homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
        this.homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));
		this.homeLoadAlgorithmComboBox.setSelectedIndex(0);
    }

    private void loadFromDD() {
        // An existing element in the descriptor counts as configured.
        configuredCheckBox.setSelected(true);
        homeCallRouterClassNameField.setText(clustering.getHomeCallRouterClassName());
		// Only the exact, case-sensitive string "True" ticks the box; "true", "False" or null
		// leave it unticked.
		if ("True".equals(clustering.getHomeIsClusterable()))
			homeIsClusterableCheckBox.setSelected(true);
        String algorithm = clustering.getHomeLoadAlgorithm();
        // A value that matches none of the three names leaves the selection at index 0, as set in
        // initLoadAlgorithmComboBox, so fillDD would then store null for it.
        if (algorithm == null)
        	homeLoadAlgorithmComboBox.setSelectedIndex(0);
        else if (algorithm.equals("RoundRobin"))
        	homeLoadAlgorithmComboBox.setSelectedIndex(1);
        else if (algorithm.equals("WeightBased"))
        	homeLoadAlgorithmComboBox.setSelectedIndex(2);
        else if (algorithm.equals("Random"))
        	homeLoadAlgorithmComboBox.setSelectedIndex(3);
    }

    private void fillDD() {
    	// The flag is always written as "True" or "False", so an element that had no value for it
    	// gains an explicit "False".
    	if (homeIsClusterableCheckBox.isSelected()==true)
    		clustering.setHomeIsClusterable("True");
    	else	
        	clustering.setHomeIsClusterable("False");
        // An empty field is stored as the empty string returned by getText, not as null.
        clustering.setHomeCallRouterClassName(homeCallRouterClassNameField.getText());
        int index = homeLoadAlgorithmComboBox.getSelectedIndex();
        // For example, with "Weight based" chosen the index is 2 and "WeightBased" is stored;
        // index 0 stores null, which matches the null case that loadFromDD reads back as index 0.
        if	(index == 0)
        	clustering.setHomeLoadAlgorithm(null);
        else if (index == 1)
        	clustering.setHomeLoadAlgorithm("RoundRobin");
		else if (index == 2)
        	clustering.setHomeLoadAlgorithm("WeightBased");
		else if (index == 3)
        	clustering.setHomeLoadAlgorithm("Random");
    }

    /**
     * Reads the EntityClustering property of dd by name; the constructor treats a null result as
     * "not configured".
     */
    private EntityClustering getEntityClustering() {
        return (EntityClustering)dd.getValue("EntityClustering"); // NOI18N
    }

    /**
     * Passing null here is how getPropertyValue removes the element from dd.
     */
    private void setEntityClustering(EntityClustering clustering) {
        dd.setValue("EntityClustering", clustering); // NOI18N
    }

    // EnhancedCustomPropertyEditor
    public Object getPropertyValue()
        throws IllegalStateException {

        // store the edited element, or remove it when not configured
        if (configuredCheckBox.isSelected()) {
            // fillDD must run first so the clone holds the current control values before it is
            // stored in dd.
            fillDD();
            setEntityClustering(clustering);
        } else {
            // Unticking the configured box drops the element, whatever the other controls still
            // show.
            setEntityClustering(null);
        }
        // The whole descriptor bean is returned, not the EntityClustering element.
        return dd;
    }

    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_EntityClusteringPanel")); //NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_EntityClusteringPanel")); //NOI18N
        // Each mnemonic is the first character of its bundle string.
        homeCallRouterClassNameLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeCallRouterClassName_Mnemonic").charAt(0));
        homeLoadAlgorithmLabel.setDisplayedMnemonic(bundle.getString("LBL_HomeLoadAlgorithm_Mnemonic").charAt(0));
        homeIsClusterableCheckBox.setMnemonic(bundle.getString("LBL_HomeIsClusterable_Mnemonic").charAt(0)); //NOI18N
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0)); //NOI18N
   }

    /**
     * The labels are enabled and disabled with their controls so an unconfigured panel shows all
     * its inputs as inactive.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            homeIsClusterableCheckBox.setEnabled(true);
            homeCallRouterClassNameField.setEnabled(true);
            homeLoadAlgorithmComboBox.setEnabled(true);
            homeCallRouterClassNameLabel.setEnabled(true);
            homeLoadAlgorithmLabel.setEnabled(true);
        } else {
            homeIsClusterableCheckBox.setEnabled(false);
            homeCallRouterClassNameField.setEnabled(false);
            homeLoadAlgorithmComboBox.setEnabled(false);
            homeCallRouterClassNameLabel.setEnabled(false);
            homeLoadAlgorithmLabel.setEnabled(false);
        }
    }

    private void initComponents() {

        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        homeIsClusterableCheckBox = new JCheckBox();
        homeCallRouterClassNameLabel = new JLabel();
        homeCallRouterClassNameField = new JTextField();
        homeLoadAlgorithmLabel = new JLabel();
        homeLoadAlgorithmComboBox = new JComboBox();

        GridBagConstraints gridBagConstraints;

        // The outer panel stacks the configured check box above editPanel, and editPanel holds a
        // clusterable row followed by two label and input rows.
        setLayout(new GridBagLayout());

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(350, 200));
        setMinimumSize(new Dimension(300, 150));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        // Toggling the check box only refreshes the enabled state; the descriptor changes only
        // when getPropertyValue is called.
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints);

        editPanel.setLayout(new GridBagLayout());

        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        homeIsClusterableCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeIsClusterable_Tip"));
        homeIsClusterableCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));

        // Row 0 of editPanel holds the clusterable check box alone in column 0.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        editPanel.add(homeIsClusterableCheckBox, gridBagConstraints);

        homeCallRouterClassNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName"));
        homeCallRouterClassNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName_Tip"));
        homeCallRouterClassNameLabel.setLabelFor(homeCallRouterClassNameField);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(homeCallRouterClassNameLabel, gridBagConstraints);

        homeCallRouterClassNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeCallRouterClassNameFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // weightx 1.0 lets the input column take any extra width while the label column keeps its
        // preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(homeCallRouterClassNameField, gridBagConstraints);

        homeLoadAlgorithmLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm"));
        homeLoadAlgorithmLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm_Tip"));
        homeLoadAlgorithmLabel.setLabelFor(homeLoadAlgorithmComboBox);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(homeLoadAlgorithmLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(homeLoadAlgorithmComboBox, gridBagConstraints);

        // editPanel goes in the second row of the outer panel and, with weightx 1.0, stretches
        // horizontally.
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
     * Called from the listener registered in initComponents on each click of the configured check
     * box.
     */
    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {

        setEditingState();
    }

    private void homeCallRouterClassNameFieldActionPerformed(java.awt.event.ActionEvent evt) {

    }

}
