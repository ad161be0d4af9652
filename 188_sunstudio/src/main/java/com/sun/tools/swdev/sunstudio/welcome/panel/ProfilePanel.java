/*
 * Shows a verification label and a startup-mode combo box whose selected index is the mode value
 * kept by the shared StartPageBridge. The constructor fills the five items with the combo's
 * listener detached, selects the bridge's current mode, and only then reattaches the listener, so
 * only later selection changes reach the bridge. Two empty white filler panels take up spare width
 * and height, keeping the controls at the top left.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.util.NbBundle;

/**
 * The ProfilePanel class.
 */
public class ProfilePanel extends JPanel {

    private JPanel dummy;
    private JPanel dummy2;
    private JComboBox startupComboBox;
    private JLabel startupLabel;
    private JLabel verifyLabel;
    private static ResourceBundle bundle;
    
    /** Creates new form ProfilePanel. */
    public ProfilePanel() {
        // Must run first: it creates the combo box and registers exactly one listener, which the
        // next lines take as element 0 of getActionListeners. Adding the first item to an empty
        // JComboBox selects it and fires an action. With the listener attached, that would call
        // setStartupMode(0) and overwrite a saved mode such as 3.
        initComponents();

        // Get the first listener of the combobox (the one added in
        // initComponents) so it does not fire while the combobox is filled.
        ActionListener listener = 
            startupComboBox.getActionListeners()[0];

        // remove the listener (so it will not interfere)
        startupComboBox.removeActionListener(listener);
        // add all the items to the combobox
        startupComboBox.addItem(getString("STARTUP_MODE_0"));
        // Insertion order defines the mapping: item i stands for startup mode i, from 0 to 4.
        startupComboBox.addItem(getString("STARTUP_MODE_1"));
        startupComboBox.addItem(getString("STARTUP_MODE_2"));
        startupComboBox.addItem(getString("STARTUP_MODE_3"));
        // The bridge's getStartupMode must give -1 to 4 for the setSelectedIndex call that
        // follows; other values make JComboBox throw IllegalArgumentException.
        startupComboBox.addItem(getString("STARTUP_MODE_4"));
        // set item to current selection
        startupComboBox.setSelectedIndex(StartPageBridge.getInstance().
            getStartupMode());
        // add the listener back to the combobox
        startupComboBox.addActionListener(listener);
    }
    
    private void initComponents() {
        verifyLabel = new JLabel();
        startupLabel = new JLabel();
        startupComboBox = new JComboBox<String>();
        dummy = new JPanel();
        dummy2 = new JPanel();

        setLayout(new java.awt.GridBagLayout());
        setBackground(new java.awt.Color(255, 255, 255));

        // The labels read the Bundle directly through ResourceBundle, while the combo items use
        // the cached NbBundle lookup in getString; both name this package's Bundle.
        verifyLabel.setText(ResourceBundle.getBundle(
            "com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").
            getString("VERIFY_LBL")); //NOI18N
        java.awt.GridBagConstraints gridBagConstraints = 
            new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // gridwidth 2 lets the label span the label and combo columns of row 3.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 0, 0);
        add(verifyLabel, gridBagConstraints);

        startupLabel.setDisplayedMnemonic(ResourceBundle.getBundle(
            "com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").
            getString("STARTUP_MODE_MNE").charAt(0)); //NOI18N
        // Links the label's mnemonic to the combo box, so pressing it moves focus to the combo.
        startupLabel.setLabelFor(startupComboBox);
        startupLabel.setText(ResourceBundle.getBundle(
            "com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").
            getString("STARTUP_MODE_TXT"));      //NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 1, 2 and 4 hold nothing and get no height, so the only gap above this row is its
        // 8-pixel top inset.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(8, 12, 0, 0);
        add(startupLabel, gridBagConstraints);

        // This is the single listener the constructor detaches while filling the items.
        startupComboBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startupComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(8, 4, 0, 0);
        add(startupComboBox, gridBagConstraints);

        dummy.setBackground(new java.awt.Color(255, 255, 255));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        // Spanning rows 0 to 4 in column 3 with weightx 1, this filler absorbs all extra width, so
        // the label and combo keep their natural widths on the left; column 2 stays empty.
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(dummy, gridBagConstraints);

        dummy2.setBackground(new java.awt.Color(255, 255, 255));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // weighty 1 on row 5 gives this filler all extra height and pushes the rows above it to
        // the top.
        gridBagConstraints.weighty = 1.0;
        add(dummy2, gridBagConstraints);
    }

    
    /**
     * Forwards the selected index, 0 to 4, as the new startup mode. It runs for user choices and
     * for any setSelectedIndex call made after construction.
     */
    private void startupComboBoxActionPerformed(
        java.awt.event.ActionEvent evt) {
        // this is the combobox selection in the Profile page.
        // it forwards the selection to the Bridge.
        StartPageBridge.getInstance().setStartupMode(
            startupComboBox.getSelectedIndex());
    }

    /**
     * Returns the corresponding string from the Bundle.
     * @param s The string ID.
     * @return The bundles string.
     */
    private static String getString(String s) {
        if (bundle == null) {
            // Loaded on first use and cached in a static field shared by all instances; a missing
            // key makes getString throw MissingResourceException.
            bundle = NbBundle.getBundle(ProfilePanel.class);
        }
        return bundle.getString(s);
    }
    
}
