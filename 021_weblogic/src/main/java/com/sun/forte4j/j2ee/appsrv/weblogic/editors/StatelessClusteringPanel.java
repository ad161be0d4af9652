/*
 * Edits the optional stateless clustering element of a deployment descriptor bean through a Swing
 * panel. The constructor builds the widgets. It then clones the existing element, or creates an
 * empty one, into a working field and fills the widgets from it. The Configured check box enables
 * or disables every editing widget through setEditingState. getPropertyValue commits the edit: it
 * copies the widget values into the working element and stores it under the name
 * StatelessClustering. When Configured is cleared it stores null instead. Either way it returns
 * the same descriptor object.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatelessClustering;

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

/** A custom property editor for editing StatelessClustering
 * sub-elements of weblogic-ejb-jar.xml.
 */

public class StatelessClusteringPanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

    
    /** The deployment descriptor */
    
    private BaseBean dd;
    
    /**
     * Working element the panel edits: the object returned by clone() on the descriptor's element,
     * or a fresh element when there is none. It is put into dd only in getPropertyValue.
     */
    private StatelessClustering statelessClustering;

    
    /** ResourceBundle used in this panel. */
    
    private final static ResourceBundle bundle = NbBundle.getBundle(((StatelessClusteringPanel.statelessClusteringPanelClass == null) ? (StatelessClusteringPanel.statelessClusteringPanelClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.StatelessClusteringPanel")) : StatelessClusteringPanel.statelessClusteringPanelClass));
    
    
    /** Creates a new instance of stateless EJB clustering property editor panel.
     *
     * @param dd a weblogic-ejb-jar.xml deployment descriptor
     */
    
    public StatelessClusteringPanel(BaseBean dd) {

        // Kept so getPropertyValue can write the edited element back into this descriptor and
        // return it.
        this.dd = dd;
        
        // Must run first, because the accessibility, combo-box and loading steps below all
        // dereference widget fields that initComponents creates.
        initComponents();
        initAccessibility();
        
        // Items are added before loadFromDD so its setSelectedIndex calls have entries 0 to 3 to
        // select.
        initLoadAlgorithmComboBox();
        
        // Reads the element named StatelessClustering from dd; null means the descriptor has no
        // such element yet.
        statelessClustering = getStatelessClustering();
        
        if (statelessClustering != null) {
            
            // From here on the panel works on the object returned by clone(), not the element held
            // by dd. The empty element created in the else branch gives fillDD a target if the
            // user ticks Configured later.
            statelessClustering = (StatelessClustering) statelessClustering.clone();
            
            // Only this branch ticks Configured, so a descriptor without the element opens with
            // the editing widgets disabled.
            loadFromDD();
        } else
            statelessClustering = new StatelessClustering();
        
        // Runs after loading so the enabled state matches whatever loadFromDD did to Configured.
        setEditingState();
        
        // Associates the panel with a help topic ID for context help.
        HelpCtx.setHelpIDString(this, "weblogicplgn_stateless_clustering_prop_ed");
    }
    
    
    /** Initialize the load algorithm combo box. */
    
    private void initLoadAlgorithmComboBox() {
        
        // The order of these four items defines indexes 0 to 3, which loadFromDD and fillDD map to
        // algorithm names. Reordering them means changing both methods.
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
        
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
        
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
        
        loadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));
        
        // Index 0 (None) stands for an absent algorithm. It also stays selected when the stored
        // name matches none of the known ones.
        loadAlgorithmComboBox.setSelectedIndex(0);
    }
    
    
    /** Load data from the deployment descriptor and fill the panel widgets. */
    
    private void loadFromDD() {
        
        // Called only when the element exists, so its presence alone counts as configured.
        configuredCheckBox.setSelected(true);
        
        // setText with a null name leaves the field empty.
        callRouterClassNameField.setText(statelessClustering.getStatelessBeanCallRouterClassName());
        
        // Only the exact string True ticks the box. null or a different case such as true leaves
        // it unticked.
        if ("True".equals(statelessClustering.getStatelessBeanIsClusterable()))
            isClusterableCheckBox.setSelected(true);
        
        if ("True".equals(statelessClustering.getStatelessBeanMethodsAreIdempotent()))
            methodsAreIdempotentCheckBox.setSelected(true);
        
        // Maps the stored name to a combo index; for example, WeightBased selects index 2. The
        // comparisons are case-sensitive, and an unlisted name keeps the index 0 set during
        // initialization.
        String algorithm = statelessClustering.getStatelessBeanLoadAlgorithm();
        
        // Checked first, because calling equals on a null algorithm would throw.
        if (algorithm == null)
            loadAlgorithmComboBox.setSelectedIndex(0);
        
        else if (algorithm.equals("RoundRobin"))
            loadAlgorithmComboBox.setSelectedIndex(1);
        
        else if (algorithm.equals("WeightBased"))
            loadAlgorithmComboBox.setSelectedIndex(2);
        
        else if (algorithm.equals("Random"))
            loadAlgorithmComboBox.setSelectedIndex(3);
    }
    
    
    /** Fill the deployment descriptor with data shown in this panel.
     * This method should be called just before closing the property editor. */
    
    private void fillDD() {
        
        // Both flags are always written as True or False, so flags that were absent gain explicit
        // values on save.
        if (isClusterableCheckBox.isSelected())
            statelessClustering.setStatelessBeanIsClusterable("True");
        else
            statelessClustering.setStatelessBeanIsClusterable("False");
        
        if (methodsAreIdempotentCheckBox.isSelected())
            statelessClustering.setStatelessBeanMethodsAreIdempotent("True");
        else
            statelessClustering.setStatelessBeanMethodsAreIdempotent("False");
        
        // Inverse of the loadFromDD mapping: index 0 writes null, and 1 to 3 write the matching
        // names. Any other index, such as -1, leaves the algorithm as it was.
        int index = loadAlgorithmComboBox.getSelectedIndex();
        
        if (index == 0)
            statelessClustering.setStatelessBeanLoadAlgorithm(null);
        else if (index == 1)
            statelessClustering.setStatelessBeanLoadAlgorithm("RoundRobin");
        else if (index == 2)
            statelessClustering.setStatelessBeanLoadAlgorithm("WeightBased");
        else if (index == 3)
            statelessClustering.setStatelessBeanLoadAlgorithm("Random");
        
        // Stored as typed. JTextField returns an empty string, not null, for an empty field, so
        // clearing the field stores an empty name.
        statelessClustering.setStatelessBeanCallRouterClassName(callRouterClassNameField.getText());
    }
    
    
    private StatelessClustering getStatelessClustering() {
        
        // The cast expects dd to hold a StatelessClustering, or null, under this property name.
        return (StatelessClustering) dd.getValue("StatelessClustering");
    }
    
    
    private void setStatelessClustering(StatelessClustering statelessClustering) {
        
        // getPropertyValue passes null here to clear the element.
        dd.setValue("StatelessClustering", statelessClustering);
    }

    /** Stores the edited element in the deployment descriptor, or removes it
     * when the element is not configured, and returns the descriptor.
     * @return  the deployment descriptor
     */
    
    public Object getPropertyValue() throws IllegalStateException {
        
        // When Configured is unticked, the working element and any values left in the disabled
        // widgets are dropped.
        if (configuredCheckBox.isSelected()) {
            
            // fillDD must run before the store so the element carries the current widget values
            // when it is put into dd.
            fillDD();
            setStatelessClustering(statelessClustering);
        } else
            setStatelessClustering(null);
        
        // The same dd instance given to the constructor, changed in place.
        return dd;
    }
    
    
    /** Initializes the Accessibility properties. */
    
    private void initAccessibility() {
        
        // Uses the static bundle field, not the local bundle variable in initComponents.
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_StatelessClusteringPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_StatelessClusteringPanel"));
        
        // Each mnemonic is the first character of its bundle string. An empty string there would
        // make charAt(0) throw StringIndexOutOfBoundsException during construction.
        callRouterClassNameLabel.setDisplayedMnemonic(bundle.getString("LBL_StatelessBeanCallRouterClassName_Mnemonic").charAt(0));
        loadAlgorithmLabel.setDisplayedMnemonic(bundle.getString("LBL_StatelessBeanLoadAlgorithm_Mnemonic").charAt(0));
        
        isClusterableCheckBox.setMnemonic(bundle.getString("LBL_StatelessBeanIsClusterable_Mnemonic").charAt(0));
        methodsAreIdempotentCheckBox.setMnemonic(bundle.getString("LBL_StatelessBeanMethodsAreIdempotent_Mnemonic").charAt(0));
        
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }
    
    
    /** Sets the editing state depending on the "Configured" check box state. */
    
    private void setEditingState() {
        
        // Configured itself and editPanel stay enabled in both branches, so the user can always
        // toggle back.
        if (configuredCheckBox.isSelected()) {
            
            isClusterableCheckBox.setEnabled(true);
            methodsAreIdempotentCheckBox.setEnabled(true);
            callRouterClassNameField.setEnabled(true);
            loadAlgorithmComboBox.setEnabled(true);
            callRouterClassNameLabel.setEnabled(true);
            loadAlgorithmLabel.setEnabled(true);
            
        } else {
            
            // Disabling only greys the widgets out; they keep their values, which getPropertyValue
            // ignores while Configured is unticked.
            isClusterableCheckBox.setEnabled(false);
            methodsAreIdempotentCheckBox.setEnabled(false);
            callRouterClassNameField.setEnabled(false);
            loadAlgorithmComboBox.setEnabled(false);
            callRouterClassNameLabel.setEnabled(false);
            loadAlgorithmLabel.setEnabled(false);
        }
    }

    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // All widgets are created before any are configured, so the listeners and setLabelFor
        // calls below can refer to any of them.
        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        isClusterableCheckBox = new JCheckBox();
        methodsAreIdempotentCheckBox = new JCheckBox();
        callRouterClassNameLabel = new JLabel();
        callRouterClassNameField = new JTextField();
        loadAlgorithmLabel = new JLabel();
        loadAlgorithmComboBox = new JComboBox<>();
        // This local variable shadows the static bundle field and loads this package's resource
        // bundle by path.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle"); // NOI18N
        setLayout(new GridBagLayout());
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(350, 200));
        setMinimumSize(new Dimension(300, 150));
        configuredCheckBox.setToolTipText(bundle.getString("LBL_Configured_Tip")); // NOI18N
        configuredCheckBox.setText(bundle.getString("LBL_Configured")); // NOI18N
        // Each toggle of Configured re-runs setEditingState, so the widgets follow the box
        // immediately.
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });

        // The outer panel has two rows: Configured in row 0 and editPanel in row 1.
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints1);

        editPanel.setLayout(new GridBagLayout());
        // editPanel lays out the editable fields in four rows: the two check boxes in rows 0 and
        // 1, then the label-and-input pairs in rows 2 and 3.
        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        isClusterableCheckBox.setToolTipText(bundle.getString("LBL_StatelessBeanIsClusterable_Tip")); // NOI18N
        isClusterableCheckBox.setText(bundle.getString("LBL_StatelessBeanIsClusterable")); // NOI18N
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        editPanel.add(isClusterableCheckBox, gridBagConstraints1);

        methodsAreIdempotentCheckBox.setToolTipText(bundle.getString("LBL_StatelessBeanMethodsAreIdempotent_Tip")); // NOI18N
        methodsAreIdempotentCheckBox.setText(bundle.getString("LBL_StatelessBeanMethodsAreIdempotent")); // NOI18N
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // Rows after the first use a zero top inset, so the 12-pixel bottom inset of the row above
        // is the only gap between rows.
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        editPanel.add(methodsAreIdempotentCheckBox, gridBagConstraints1);

        callRouterClassNameLabel.setText(bundle.getString("LBL_StatelessBeanCallRouterClassName")); // NOI18N
        callRouterClassNameLabel.setToolTipText(bundle.getString("LBL_StatelessBeanCallRouterClassName_Tip")); // NOI18N
        // Lets the label's mnemonic move focus to the text field.
        callRouterClassNameLabel.setLabelFor(callRouterClassNameField);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        editPanel.add(callRouterClassNameLabel, gridBagConstraints1);

        callRouterClassNameField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                callRouterClassNameFieldActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // weightx 1 gives column 1, which holds the text field and the combo box, all extra width,
        // while the labels keep their preferred width.
        gridBagConstraints1.weightx = 1;
        // No left inset, because the label's 12-pixel right inset already separates the pair.
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        editPanel.add(callRouterClassNameField, gridBagConstraints1);

        loadAlgorithmLabel.setText(bundle.getString("LBL_StatelessBeanLoadAlgorithm")); // NOI18N
        loadAlgorithmLabel.setToolTipText(bundle.getString("LBL_StatelessBeanLoadAlgorithm_Tip")); // NOI18N
        loadAlgorithmLabel.setLabelFor(loadAlgorithmComboBox);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        editPanel.add(loadAlgorithmLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        editPanel.add(loadAlgorithmComboBox, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // editPanel widens with the outer panel. No component sets weighty, so neither row gets
        // extra height.
        gridBagConstraints1.weightx = 1;
        add(editPanel, gridBagConstraints1);

    }// </editor-fold>//GEN-END:initComponents

    private void configuredCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        
        // Reached from the Configured listener added in initComponents.
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    /**
     * Pressing Enter in the call router field lands here and does nothing; the text is read only
     * when fillDD runs.
     */
    private void callRouterClassNameFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_callRouterClassNameFieldActionPerformed

    }//GEN-LAST:event_callRouterClassNameFieldActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel callRouterClassNameLabel;
    /**
     * Its state decides whether getPropertyValue stores or clears the element.
     */
    private JCheckBox configuredCheckBox;
    private JCheckBox methodsAreIdempotentCheckBox;
    private JLabel loadAlgorithmLabel;
    private JPanel editPanel;
    private JTextField callRouterClassNameField;
    private JCheckBox isClusterableCheckBox;
    /**
     * Holds four localized labels. Only the selected index, not the label text, decides the stored
     * algorithm name.
     */
    private JComboBox loadAlgorithmComboBox;
    // End of variables declaration//GEN-END:variables

    // Class specific code--------------------------------------------

    static Class classForName(String n) {
        // Turns the checked ClassNotFoundException into an Error, so this can be called from a
        // static field initializer, which cannot throw checked exceptions.
        try {
            return Class.forName(n);
        }
        catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    
    /**
     * Caches the Class used to load the static bundle. Static fields initialize in source order,
     * and this one has no initializer. It is therefore still null when bundle is built, gets
     * assigned there, and keeps that value.
     */
    static Class statelessClusteringPanelClass;
}
