/*
 * Swing form for editing one environment entry: its name, description, Java wrapper type and
 * value. setValue copies an EnvEntry into the fields, and getValue builds a fresh entry through
 * createEnvEntry, which by default asks the DD given to the constructor. Numeric values are
 * normalized by parsing them. The value area is a CardLayout holding a text field and a True/False
 * combo, and choosing a type in typeCombo runs typeComboActionPerformed, which shows the combo
 * only for java.lang.Boolean. The dialog gets the panel through the DDTableModelEditor methods.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class EnvEntryEditor
        extends JPanel
        implements DDTableModelEditor {

    /**
     * Supplies every label, mnemonic, tooltip and the accessible description; each mnemonic key
     * needs at least one character because only charAt(0) is read.
     */
    private static final ResourceBundle bundle =
            NbBundle.getBundle(EnvEntryEditor.class);

    /**
     * Compared against typeCombo's selection to decide whether the boolean combo or the text field
     * holds the value.
     */
    public static final String BOOL_TYPE                        = "java.lang.Boolean"; //NOI18N
    /**
     * Order matters: getValue switches on the selected index, so index 1 is Integer, 3 Double and
     * so on; reordering or inserting entries changes which parser each type gets.
     */
    public static final String[] ENV_TYPES                      = {
        "java.lang.String",     //NOI18N
        "java.lang.Integer",    //NOI18N
        "java.lang.Boolean",    //NOI18N
        "java.lang.Double",     //NOI18N
        "java.lang.Byte",       //NOI18N
        "java.lang.Short",      //NOI18N
        "java.lang.Long",       //NOI18N
        "java.lang.Float",      //NOI18N
        "java.lang.Character"   //NOI18N
    };

    // The DD that this editor is associated with
    private DD dd;

    /** Creates new form EnvEntryEditor */
    public EnvEntryEditor(DD dd) {
        // Stored first because the help ID below and createEnvEntry both read it; a null DD fails
        // at the help-ID line.
        this.dd = dd;
        // Components must exist before the accessible description and help ID are attached to this
        // panel.
        initComponents();
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_env-entry-editor")); // NOI18N
        HelpCtx.setHelpIDString(this, dd.getEnvEntryEditorHelpID());
    }

    ///////// DDTableModelEditor Support Methods ////////////////////
    public JPanel getPanel() {
        // The editor is itself the panel, so the dialog shows this instance and later reads it
        // back through getValue.
        return this;
    }

    /**
     * Nothing to do on close; the fields are read only when getValue is called.
     */
    public void dialogClosed(boolean okPressed) {
    }

    /** Set the object value. If the type of the value is not compatible
     * with this editor, then the value will be ignored.
     */
    public void setValue(Object value) {
        // Null or non-EnvEntry values leave every field as it was.
        if (value == null || !(value instanceof EnvEntry)) {
            return;
        }
        EnvEntry ref = (EnvEntry) value;
        nameField.setText(ref.getEnvEntryName());
        descField.setText(ref.getDescription());
        // A null type keeps whatever type is already selected, and the value is then shown
        // according to that type.
        if (ref.getEnvEntryType() != null) {
            typeCombo.setSelectedItem(ref.getEnvEntryType());
        }
        // For Boolean the value goes to the combo and its card is brought forward; other types
        // write the stored string into the text field.
        if (typeCombo.getSelectedItem().toString().equals(BOOL_TYPE)) { //NOI18N
            // The items are "True" and "False"; a stored value that matches neither exactly leaves
            // the combo on its current item, since a non-editable JComboBox ignores unknown items.
            boolCombo.setSelectedItem(ref.getEnvEntryValue());
            CardLayout cl = (CardLayout)(valuePanel.getLayout());
            cl.show(valuePanel, "boolCombo");
        } else {
            valueField.setText(ref.getEnvEntryValue());
        }
    }

    /** Get the object value that is displayed in this editor */
    public Object getValue() {
        // Always builds a new entry rather than changing the one given to setValue; name and
        // description are trimmed.
        EnvEntry ref = createEnvEntry();
        ref.setEnvEntryName(nameField.getText().trim());
        ref.setDescription(descField.getText().trim());
        ref.setEnvEntryType(typeCombo.getSelectedItem().toString());
        if (typeCombo.getSelectedItem().toString().equals(BOOL_TYPE)) {
            // Boolean values are stored as the combo's text, "True" or "False".
            ref.setEnvEntryValue(boolCombo.getSelectedItem().toString());
        } else {
            // Numeric types are parsed and re-rendered so stored values are canonical: Integer "
            // 007 " becomes "7", and Double "1" becomes "1.0".
            String val = null;
            String text = valueField.getText().trim();
            // Text that fails to parse, e.g. "abc" for Integer or "300" for Byte, falls back to
            // the trimmed text as typed, so getValue never rejects input.
            try {
                // Indexes follow ENV_TYPES; String (0) and Character (8) keep the trimmed text
                // unchanged.
                switch (typeCombo.getSelectedIndex()) {
                    case 0:
                        val = text;
                        break;
                    case 1:
                        val = Integer.valueOf(text).toString();
                        break;
                    // Index 2 is Boolean, which the branch above already takes, so it never
                    // reaches this switch.
                    case 2: // this case shouldn't happen
                        break;
                    case 3:
                        val = Double.valueOf(text).toString();
                        break;
                    case 4:
                        val = Byte.valueOf(text).toString();
                        break;
                    case 5:
                        val = Short.valueOf(text).toString();
                        break;
                    case 6:
                        val = Long.valueOf(text).toString();
                        break;
                    case 7:
                        val = Float.valueOf(text).toString();
                        break;
                    case 8:
                        val = text;
                        break;
                }
            } catch (NumberFormatException ex) {
                // perhaps we should do a more complete validation...
                val = text;
            }
            ref.setEnvEntryValue(val);
        }

        return ref;
    }

    /** This method will return, by default, an EnvEntry.  Subclasses
     * should override this method to create the type of EnvEntry object
     * that is necessary for the target DD.
     */
    protected EnvEntry createEnvEntry() {
        return dd.createEnvEntry();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds a two-column GridBag form with labels in column 0 and editors in column 1; rows 0
        // to 3 hold name, description, type and value.
        nameLabel = new JLabel();
        descLabel = new JLabel();
        typeLabel = new JLabel();
        valueLabel = new JLabel();
        nameField = new JTextField();
        descField = new JTextField();
        typeCombo = new JComboBox(ENV_TYPES);
        valuePanel = new JPanel();
        valueField = new JTextField();
        boolCombo = new JComboBox();

        setLayout(new GridBagLayout());

        nameLabel.setText(bundle.getString("LAB_env-entry-name") + ":");
        nameLabel.setDisplayedMnemonic(bundle.getString("LAB_env-entry-name_Mnemonic").charAt(0));
        nameLabel.setLabelFor(nameField);

        // The name row uses the default RELATIVE positions, which place the label and field side
        // by side in the first row; only this row gets a 12-pixel top inset.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(nameLabel, gridBagConstraints1);

        descLabel.setText(bundle.getString("LAB_description") + ":");
        descLabel.setDisplayedMnemonic(bundle.getString("LAB_description_Mnemonic").charAt(0));
        descLabel.setLabelFor(descField);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(descLabel, gridBagConstraints1);

        typeLabel.setText(bundle.getString("LAB_env-entry-type") + ":");
        typeLabel.setDisplayedMnemonic(bundle.getString("LAB_env-entry-type_Mnemonic").charAt(0));
        typeLabel.setLabelFor(typeCombo);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(typeLabel, gridBagConstraints1);

        valueLabel.setText(bundle.getString("LAB_env-entry-value") + ":");
        valueLabel.setDisplayedMnemonic(bundle.getString("LAB_env-entry-value_Mnemonic").charAt(0));
        // Points at the container at first; typeComboActionPerformed later redirects it to
        // whichever card is visible.
        valueLabel.setLabelFor(valuePanel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(valueLabel, gridBagConstraints1);

        nameField.setColumns(20);
        nameField.setToolTipText(bundle.getString("HINT_env-entry-name"));

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(12, 0, 12, 12);
        // weightx 1.0 on the column-1 editors makes that column take up any extra width.
        gridBagConstraints1.weightx = 1.0;
        add(nameField, gridBagConstraints1);

        descField.setColumns(40);
        descField.setToolTipText(bundle.getString("HINT_description"));

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        gridBagConstraints1.weightx = 1.0;
        add(descField, gridBagConstraints1);

        typeCombo.setToolTipText(bundle.getString("HINT_env-entry-type"));
        typeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                typeComboActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        // No fill, so the type combo stays at its preferred width.
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        add(typeCombo, gridBagConstraints1);

        // Cards are keyed "valueField" and "boolCombo", and setValue and typeComboActionPerformed
        // show them by these names; the first card added, the text field, is visible at start.
        valuePanel.setLayout(new CardLayout());

        valueField.setColumns(20);
        valueField.setToolTipText(bundle.getString("HINT_env-entry-value"));
        valuePanel.add(valueField, "valueField");

        // These strings are exactly what getValue stores for Boolean entries.
        boolCombo.setModel(new DefaultComboBoxModel(new String[] { "True", "False" }));
        valuePanel.add(boolCombo, "boolCombo");

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(valuePanel, gridBagConstraints1);

    }//GEN-END:initComponents

    private void typeComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_typeComboActionPerformed
        // Keeps the visible card and the value label's mnemonic target in step with the selected
        // type.
        CardLayout cl = (CardLayout)(valuePanel.getLayout());
        if (typeCombo.getSelectedItem().toString().equals(BOOL_TYPE)) {
            cl.show(valuePanel, "boolCombo");
            valueLabel.setLabelFor(boolCombo);
        } else {
            cl.show(valuePanel, "valueField");
            valueLabel.setLabelFor(valueField);
        }
    }//GEN-LAST:event_typeComboActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox boolCombo;
    private JTextField nameField;
    private JTextField descField;
    private JLabel nameLabel;
    private JLabel descLabel;
    private JLabel typeLabel;
    private JComboBox typeCombo;
    /**
     * CardLayout container holding valueField and boolCombo.
     */
    private JPanel valuePanel;
    private JTextField valueField;
    private JLabel valueLabel;
    // End of variables declaration//GEN-END:variables

}
