/*
 * Provides a Swing panel for editing a string property that distinguishes three outcomes: text
 * typed into a scrollable area, an empty string, or null. Three radio buttons in one ButtonGroup
 * choose the outcome, and a check box toggles word wrapping. The constructor builds the widgets
 * first, then picks the radio button and the text area's enabled state from the initial string. It
 * also records which button should take focus once the panel is shown. The radio handlers only
 * enable or disable the text area. getPropertyValue later reads just the selected button, and the
 * area's text only when the user-value button is chosen.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

public class StringEditorPanel extends JPanel implements EnhancedCustomPropertyEditor {

    /** Creates new form StringEditorPanel */
    public StringEditorPanel(String s, boolean editable, boolean showNullChoice) {
	// Must run before anything else here, because every later statement dereferences fields that
	// initComponents creates.
	initComponents();

	// Only hides the button; the null case below still selects it when s is null.
	nullValueRadioButton.setVisible(showNullChoice);


	initAccessibility();

	// JTextArea treats null as empty text, so a null s leaves the area blank rather than failing.
	textArea.setText(s);

	textArea.setEditable(editable);
        // The check box starts selected in initComponents, so wrapping starts on; these two calls
        // repeat what the check box handler does so the area and the box agree from the start.
        textArea.setLineWrap(wrapCheckBox.isSelected());
        textArea.setWrapStyleWord(wrapCheckBox.isSelected());

	// Maps the initial value to a button, for example null selects the null button, "" selects the
	// blank button and "abc" selects the user button; the area is enabled only in the last case,
	// and only if editable.
	if(s == null) {
	    nullValueRadioButton.setSelected(true);
	    nullValueRadioButton.setEnabled(editable);
	    // Read by formComponentShown, which moves focus to the matching button when the panel
	    // becomes visible.
	    focusedComponent = nullValueRadioButton;
            textArea.setEnabled(false);
	} else if(s.length() == 0) {
	    blankStringRadioButton.setSelected(true);
	    blankStringRadioButton.setEnabled(editable);
	    focusedComponent = blankStringRadioButton;
            textArea.setEnabled(false);
	} else {
	    userValueRadioButton.setSelected(true);
	    userValueRadioButton.setEnabled(editable);
	    focusedComponent = userValueRadioButton;
            textArea.setEnabled(editable);
	}

        // Set mnemonics on radio buttons and the wrap check box
        userValueRadioButton.setMnemonic(bundle.getString("MNE_String_Editor_User_Value_mnemonic").charAt(0));
        blankStringRadioButton.setMnemonic(bundle.getString("MNE_String_Editor_Blank_Value_mnemonic").charAt(0));
        nullValueRadioButton.setMnemonic(bundle.getString("MNE_String_Editor_Null_Value_mnemonic").charAt(0));
        wrapCheckBox.setMnemonic(bundle.getString("MNE_String_Editor_Wrap_Value_mnemonic").charAt(0));
    }

     // Accessible descriptions of components - used by screen readers.
    private void initAccessibility() {
        // Uses the static bundle, which is already loaded when the class is initialized, so it is
        // available during construction.
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_String_Editor__Panel_DESC"));
        getAccessibleContext().setAccessibleName(bundle.getString("ACSD_String_Editor__Panel_NAME"));
        userValueRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_String_Editor_User_Value_DESC"));
        userValueRadioButton.getAccessibleContext().setAccessibleName(bundle.getString("ACSD_String_Editor_User_Value_DESC"));
        blankStringRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_String_Editor_Blank_Value_DESC"));
        blankStringRadioButton.getAccessibleContext().setAccessibleName(bundle.getString("ACSD_String_Editor_Blank_Value_NAME"));
        nullValueRadioButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_String_Editor_Null_Value_DESC"));
        nullValueRadioButton.getAccessibleContext().setAccessibleName(bundle.getString("ACSD_String_Editor_Null_NAME"));
        wrapCheckBox.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_String_Editor_Wrap_DESC"));
        wrapCheckBox.getAccessibleContext().setAccessibleName(bundle.getString("ACSD_String_Editor_Wrap_NAME"));
    }

    /**
     * The result is decided by the button state alone: with the blank button selected it returns
     * "" even if the area still holds text, and with the null button selected it returns null.
     */
    public Object getPropertyValue() throws IllegalStateException {
        if(userValueRadioButton.isSelected()) {
            return textArea.getText();
        } else if(blankStringRadioButton.isSelected()) {
            return "";
        } else {
            return null;
        }
    }
        
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new ButtonGroup();
        textAreaScroll = new JScrollPane();
        textArea = new JTextArea();
        jPanel1 = new JPanel();
        userValueRadioButton = new JRadioButton();
        blankStringRadioButton = new JRadioButton();
        nullValueRadioButton = new JRadioButton();
        wrapCheckBox = new JCheckBox();
        GridBagConstraints gridBagConstraints1;

        setLayout(new BorderLayout());

        // Leaves 12 pixels at the top and left, none at the bottom and 11 on the right around the
        // panel's contents.
        setBorder(new EmptyBorder(new Insets(12, 12, 0, 11)));

        setPreferredSize(new Dimension(500, 300));
        // Focus is requested on show rather than in the constructor because a component that is
        // not yet displayed cannot take focus.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        }
);

        textAreaScroll.setViewportView(textArea);

        add(textAreaScroll, BorderLayout.CENTER);

        jPanel1.setLayout(new GridBagLayout());

        // Only a default; the constructor then selects the button that matches the initial string.
        userValueRadioButton.setSelected(true);
        userValueRadioButton.setText(ResourceBundle.getBundle ("com/sun/forte4j/j2ee/lib/editors/Bundle").getString("LBL_StringEditorPanel_customValueRadioButton"));
        // Group membership keeps at most one of the three buttons selected, which is what the
        // if/else chain in getPropertyValue depends on.
        buttonGroup1.add(userValueRadioButton);
        userValueRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                userValueRadioButtonActionPerformed(evt);
            }
        }
);
        
        jPanel1.add(userValueRadioButton, new GridBagConstraints());

        blankStringRadioButton.setText(ResourceBundle.getBundle ("com/sun/forte4j/j2ee/lib/editors/Bundle").getString("LBL_StringEditorPanel_blankStringRadioButton"));
        buttonGroup1.add(blankStringRadioButton);
        blankStringRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                blankStringRadioButtonActionPerformed(evt);
            }
        }
);
        
        jPanel1.add(blankStringRadioButton, new GridBagConstraints());

        nullValueRadioButton.setText(ResourceBundle.getBundle ("com/sun/forte4j/j2ee/lib/editors/Bundle").getString("LBL_StringEditorPanel_nullValueRadioButton"));
        buttonGroup1.add(nullValueRadioButton);
        nullValueRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nullValueRadioButtonActionPerformed(evt);
            }
        }
);
        
        gridBagConstraints1 = new GridBagConstraints();
        // RELATIVE makes this button the next-to-last cell of the row, so the wrap check box added
        // with REMAINDER closes the same row.
        gridBagConstraints1.gridwidth = GridBagConstraints.RELATIVE;
        jPanel1.add(nullValueRadioButton, gridBagConstraints1);

        wrapCheckBox.setSelected(true);
        wrapCheckBox.setText(ResourceBundle.getBundle ("com/sun/forte4j/j2ee/lib/editors/Bundle").getString("LBL_StringEditorPanel_wrapCheckBox"));
        wrapCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wrapCheckBoxActionPerformed(evt);
            }
        }
);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        // A weight of 1.0 gives the check box all extra horizontal space, and the EAST anchor
        // pushes it to the right edge, away from the radio buttons.
        gridBagConstraints1.weightx = 1.0;
        jPanel1.add(wrapCheckBox, gridBagConstraints1);

        add(jPanel1, BorderLayout.NORTH);

    }//GEN-END:initComponents

    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        if(focusedComponent != null) {
            focusedComponent.requestFocus();
        }
    }//GEN-LAST:event_formComponentShown

    private void wrapCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_wrapCheckBoxActionPerformed
        // Line wrap and word-style wrap are switched together, so when wrapping is on, lines break
        // at word boundaries.
        textArea.setLineWrap(wrapCheckBox.isSelected());
        textArea.setWrapStyleWord(wrapCheckBox.isSelected());
    }//GEN-LAST:event_wrapCheckBoxActionPerformed

    private void nullValueRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nullValueRadioButtonActionPerformed
        // Clicking an already selected radio button leaves it selected, so this only ever disables
        // the area, since the handler fires just for this button.
        textArea.setEnabled(!nullValueRadioButton.isSelected());
    }//GEN-LAST:event_nullValueRadioButtonActionPerformed

    private void blankStringRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_blankStringRadioButtonActionPerformed
        textArea.setEnabled(!blankStringRadioButton.isSelected());
    }//GEN-LAST:event_blankStringRadioButtonActionPerformed

    private void userValueRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_userValueRadioButtonActionPerformed
        // Re-enables typing when the user returns to a custom value; text entered earlier stays in
        // the area.
        textArea.setEnabled(userValueRadioButton.isSelected());
    }//GEN-LAST:event_userValueRadioButtonActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JRadioButton blankStringRadioButton;
    private ButtonGroup buttonGroup1;
    private JPanel jPanel1;
    private JRadioButton nullValueRadioButton;
    private JTextArea textArea;
    private JScrollPane textAreaScroll;
    private JRadioButton userValueRadioButton;
    private JCheckBox wrapCheckBox;
    // End of variables declaration//GEN-END:variables
    
    private JComponent focusedComponent;
    /**
     * Loaded once for the class; initComponents looks up the same bundle path separately for the
     * button labels.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/j2ee/lib/editors/Bundle");
}
