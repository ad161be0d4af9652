/*
 * A Swing panel that works as a custom property editor for the entity clustering part of a
 * deployment descriptor bean: a Configured box turns the section on or off, and further controls
 * edit the clusterable flag, the home call router class name and the home load algorithm. The
 * constructor reads the descriptor's "EntityClustering" value, clones it and copies its fields
 * into the widgets. getPropertyValue copies the widget state back into that working bean and
 * stores it in the descriptor, or sets the value to null when Configured is cleared.
 * setEditingState enables the edit controls only while Configured is checked.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityClustering;

import java.util.ResourceBundle;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Entity clustering configuration.
 */
public class EntityClusteringPanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Read once in the constructor and written in getPropertyValue, which also returns this same
     * object as the edited value.
     */
    private BaseBean dd; // The weblogic deployment descriptor
    /**
     * Working bean that fillDD writes into; after the constructor it is never null, holding either
     * a clone of the descriptor's value or a new empty bean.
     */
    private EntityClustering clustering; // The entity clustering settings
    
    private static final ResourceBundle bundle = 
        NbBundle.getBundle( EntityClusteringPanel.class );

    // Variables declaration - do not modify
    private javax.swing.JComboBox homeLoadAlgorithmComboBox;
    private javax.swing.JLabel homeLoadAlgorithmLabel;
    private javax.swing.JPanel editPanel;
    private javax.swing.JLabel homeCallRouterClassNameLabel;
    private javax.swing.JTextField homeCallRouterClassNameField;
    private javax.swing.JCheckBox configuredCheckBox;
    private javax.swing.JCheckBox homeIsClusterableCheckBox;
    // End of variables declaration
    
    /** Creates new entity clustering customizer panel */
    public EntityClusteringPanel( BaseBean bean ) {
        // dd must be set before getEntityClustering runs below, because that call reads from it.
        dd = bean;
        
        // Creates every widget, so it has to run before any other step that touches them.
        initComponents();
        initAccessibility();
        // The combo items must exist before loadFromDD selects index 1 to 3, or those selections
        // would fall outside the list.
        initLoadAlgorithmComboBox();
        
        clustering = getEntityClustering();
        if ( clustering != null ) {
            // Working on a clone means fillDD does not change the descriptor's own bean; the
            // descriptor sees edits only when getPropertyValue stores the clone.
            clustering = (EntityClustering) clustering.clone();
            loadFromDD();
        }
        else
            clustering = new EntityClustering();
        
        // Runs after loadFromDD because that method ticks Configured; with no existing value the
        // box stays clear and the edit controls start disabled.
        setEditingState();
        
        HelpCtx.setHelpIDString( this, "weblogicplgn_entity_clustering_prop_ed" );
    }
    
    
    /**
     * Item order fixes the index mapping that loadFromDD and fillDD both hard-code: 0 none, 1
     * RoundRobin, 2 WeightBased, 3 Random. Reordering these lines means changing both methods.
     */
    private void initLoadAlgorithmComboBox() {        
        homeLoadAlgorithmComboBox.addItem ( bundle.getString( "LBL_None" ) );
        homeLoadAlgorithmComboBox.addItem ( bundle.getString( "LBL_RoundRobin" ) ); 
        homeLoadAlgorithmComboBox.addItem ( bundle.getString( "LBL_WeightBased" ) );        
        homeLoadAlgorithmComboBox.addItem ( bundle.getString( "LBL_Random" ) );      
        homeLoadAlgorithmComboBox.setSelectedIndex ( 0 );
    }
    
    /**
     * Called only when the descriptor already had a clustering value, which is why Configured is
     * ticked without any check.
     */
    private void loadFromDD() {
        
        configuredCheckBox.setSelected ( true );
        
        homeCallRouterClassNameField.setText ( clustering.getHomeCallRouterClassName() ); 

        // The match is exact and case-sensitive, so "true" or null leaves the box clear, and
        // fillDD would then write "False".
        if ( "True".equals( clustering.getHomeIsClusterable() ) )
            homeIsClusterableCheckBox.setSelected( true );
        
        String algorithm = clustering.getHomeLoadAlgorithm();
        // A null algorithm selects index 0. An unknown string matches no branch and leaves the
        // selection made in initLoadAlgorithmComboBox (index 0), so saving turns it into null.
        if ( algorithm == null )
            homeLoadAlgorithmComboBox.setSelectedIndex( 0 );
        else if ( algorithm.equals( "RoundRobin" ) )
            homeLoadAlgorithmComboBox.setSelectedIndex( 1 );
        else if ( algorithm.equals ( "WeightBased" ) )
            homeLoadAlgorithmComboBox.setSelectedIndex( 2 );
        else if ( algorithm.equals ( "Random" ) )
            homeLoadAlgorithmComboBox.setSelectedIndex( 3 );
    }
    
    /**
     * Copies widget state into clustering. The clusterable flag is always written as "True" or
     * "False", even if the descriptor had no value for it.
     */
    private void fillDD() {
                
        if ( homeIsClusterableCheckBox.isSelected() )
            clustering.setHomeIsClusterable( "True" );
        else 
            clustering.setHomeIsClusterable( "False" );
        
        // The text is stored as typed, so an empty field becomes an empty string rather than null.
        clustering.setHomeCallRouterClassName( homeCallRouterClassNameField.getText() );        
        
        int index = homeLoadAlgorithmComboBox.getSelectedIndex();
        
        // Reverse of the mapping in loadFromDD: a descriptor holding "Random" loads as index 3 and
        // saves back as "Random", while index 0 clears the algorithm to null.
        if ( index == 0 )
            clustering.setHomeLoadAlgorithm( null );
        else if ( index == 1 )
            clustering.setHomeLoadAlgorithm( "RoundRobin" );
        else if ( index == 2 )
            clustering.setHomeLoadAlgorithm( "WeightBased" );
        else if ( index == 3 )
            clustering.setHomeLoadAlgorithm( "Random" );        
    }
    
    /**
     * Reads the "EntityClustering" property from the descriptor, and the cast assumes it holds
     * that bean type or null.
     */
    private EntityClustering getEntityClustering() {
        return (EntityClustering)dd.getValue( "EntityClustering" );
    }
    
    private void setEntityClustering( EntityClustering bean ) {
        dd.setValue( "EntityClustering", bean ); 
    }
            
    // EnhancedCustomPropertyEditor implementation -----------------------------
    
    public Object getPropertyValue() throws IllegalStateException {
        // Returns the whole descriptor rather than the clustering bean. Each call refills the same
        // clone and stores it again, so repeated calls give the same result; clearing Configured
        // removes the section by storing null.
        if ( configuredCheckBox.isSelected() ) {
            fillDD();
            setEntityClustering( clustering );
        } else
            setEntityClustering( null );
        
        return dd;
    }

        
    // GUI stuff ---------------------------------------------------------------
    
    private void initAccessibility() {
        this.getAccessibleContext().setAccessibleName( bundle.getString( "ACSN_EntityClusteringPanel" ) );
        this.getAccessibleContext().setAccessibleDescription( bundle.getString( "ACSD_EntityClusteringPanel" ) );
        // Each mnemonic takes the first character of its bundle string, so these strings must not
        // be empty, or charAt(0) throws StringIndexOutOfBoundsException.
        homeCallRouterClassNameLabel.setDisplayedMnemonic( bundle.getString( "LBL_HomeCallRouterClassName_Mnemonic" ).charAt(0) );
        homeLoadAlgorithmLabel.setDisplayedMnemonic( bundle.getString( "LBL_HomeLoadAlgorithm_Mnemonic" ).charAt(0) );
        homeIsClusterableCheckBox.setMnemonic( bundle.getString( "LBL_HomeIsClusterable_Mnemonic" ).charAt(0) );
        configuredCheckBox.setMnemonic( bundle.getString( "LBL_Configured_Mnemonic" ).charAt(0) );
    }
    
    /**
     * Only enablement changes here. The widgets keep their values while disabled, so ticking
     * Configured again brings back what was entered. editPanel itself is not disabled.
     */
    private void setEditingState() {
        if ( configuredCheckBox.isSelected() ) {
            homeIsClusterableCheckBox.setEnabled ( true );
            homeCallRouterClassNameField.setEnabled( true );
            homeLoadAlgorithmComboBox.setEnabled( true ); 
            homeCallRouterClassNameLabel.setEnabled( true );
            homeLoadAlgorithmLabel.setEnabled( true );
        }
        else {
            homeIsClusterableCheckBox.setEnabled ( false );
            homeCallRouterClassNameField.setEnabled( false );
            homeLoadAlgorithmComboBox.setEnabled( false ); 
            homeCallRouterClassNameLabel.setEnabled( false );
            homeLoadAlgorithmLabel.setEnabled( false );
        }        
    }
    
    // <editor-fold defaultstate="collapsed" desc="  Generated Code  "> //GEN-BEGIN:initComponents
    private void initComponents() {
      
        configuredCheckBox = new javax.swing.JCheckBox();
        editPanel = new javax.swing.JPanel();
        homeIsClusterableCheckBox = new javax.swing.JCheckBox();
        homeCallRouterClassNameLabel = new javax.swing.JLabel();
        homeCallRouterClassNameField = new javax.swing.JTextField();
        homeLoadAlgorithmLabel = new javax.swing.JLabel();
        homeLoadAlgorithmComboBox = new javax.swing.JComboBox<Object>();

        setLayout(new java.awt.GridBagLayout());

        // The outer panel gets a 12-pixel empty margin on each side, on top of the insets set for
        // each component below.
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(350, 200));
        setMinimumSize(new java.awt.Dimension(300, 150));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        }
        );

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        // With no gridx or gridy set, the Configured box is the first component and takes the
        // top-left cell, above editPanel.
        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new java.awt.GridBagLayout());

        // A line border outlines the group of controls that Configured enables and disables.
        editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
        homeIsClusterableCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeIsClusterable_Tip"));
        homeIsClusterableCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_StatelessBeanIsClusterable"));
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
        editPanel.add(homeIsClusterableCheckBox, gridBagConstraints2);

        homeCallRouterClassNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName"));
        homeCallRouterClassNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeCallRouterClassName_Tip"));
        homeCallRouterClassNameLabel.setLabelFor(homeCallRouterClassNameField);
        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeCallRouterClassNameLabel, gridBagConstraints3);

        // Pressing Enter in the field goes to a handler with an empty body; the text is read only
        // by fillDD.
        homeCallRouterClassNameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeCallRouterClassNameFieldActionPerformed(evt);
            }
        }
        );

        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        // weightx 1.0 gives this column the extra width, so the text field and combo box stretch
        // while the labels keep their size.
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeCallRouterClassNameField, gridBagConstraints4);

        homeLoadAlgorithmLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm"));
        homeLoadAlgorithmLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_HomeLoadAlgorithm_Tip"));
        homeLoadAlgorithmLabel.setLabelFor(homeLoadAlgorithmComboBox);
        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 12, 12, 12);
        editPanel.add(homeLoadAlgorithmLabel, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 12, 12);
        editPanel.add(homeLoadAlgorithmComboBox, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        // editPanel sits in row 1, below the Configured box, and stretches across the available
        // width.
        add(editPanel, gridBagConstraints7);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Toggling Configured only refreshes enablement; the descriptor is not touched until
     * getPropertyValue runs.
     */
    private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void homeCallRouterClassNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_homeCallRouterClassNameFieldActionPerformed
    }//GEN-LAST:event_homeCallRouterClassNameFieldActionPerformed

}
