/*
 * Edits one EJB reference row of a DD table in six labelled fields laid out in a two-column grid.
 * setValue fills the fields from an existing EjbRef, which is only read. getValue copies the
 * fields into the object createEjbRef returns. The DD passed in supplies both the help ID and, by
 * default, that object.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The row editor of the remote EJB references: name, description, type, home and remote
 * interfaces and the linked bean, as the local form (EjbLocalRefEditor) has them.
 */
public class EjbRefEditor extends JPanel implements DDTableModelEditor {

    private static final ResourceBundle bundle = NbBundle.getBundle(EjbRefEditor.class);

    /**
     * The only reference types the combo offers, hence the only ones getValue can write.
     */
    static final String[] EJB_TYPES = { "Session", "Entity" };

    /** Supplies the help ID and creates the objects returned by getValue. */
    DD dd;

    private final JTextField nameField = new JTextField(25);
    private final JTextField descField = new JTextField(25);
    private final JComboBox typeCombo = new JComboBox(EJB_TYPES);
    private final JTextField homeField = new JTextField(25);
    private final JTextField remoteField = new JTextField(25);
    private final JTextField linkField = new JTextField(25);

    public EjbRefEditor(DD dd) {
        super(new GridBagLayout());
        this.dd = dd;
        // Rows 0 to 5 fix the top-to-bottom order, and each tag also selects the bundle keys for
        // the row's label and hint.
        addRow(0, UtilityMethods.TAG_EJB_REF_NAME, nameField);
        addRow(1, UtilityMethods.TAG_DESCRIPTION, descField);
        addRow(2, UtilityMethods.TAG_EJB_REF_TYPE, typeCombo);
        addRow(3, UtilityMethods.TAG_HOME, homeField);
        addRow(4, UtilityMethods.TAG_REMOTE, remoteField);
        addRow(5, UtilityMethods.TAG_EJB_LINK, linkField);
        HelpCtx.setHelpIDString(this, dd.getEjbRefEditorHelpID());
    }

    /**
     * Puts the label in column 0, anchored west, and the field in column 1, where it stretches
     * horizontally and takes all spare width. Both get 6 pixels above and 12 at the panel's outer
     * edge. Label and tool tip texts come from keys LAB_ and HINT_ plus the tag, and setLabelFor
     * ties the label to its field.
     */
    private void addRow(int row, String tag, JComponent field) {
        JLabel label = new JLabel(bundle.getString("LAB_" + tag));
        label.setLabelFor(field);
        field.setToolTipText(bundle.getString("HINT_" + tag));
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(6, 12, 0, 6);
        add(label, c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(6, 0, 0, 12);
        add(field, c);
    }

    public JPanel getPanel() {
        return this;
    }

    /** Nothing is committed here; the caller reads the result through getValue. */
    public void dialogClosed(boolean okPressed) {
    }

    public void setValue(Object oref) {
        // Anything but an EjbRef leaves the fields as they were.
        if (!(oref instanceof EjbRef))
            return;
        EjbRef ref = (EjbRef) oref;
        nameField.setText(ref.getEjbRefName());
        descField.setText(ref.getDescription());
        // A type not in EJB_TYPES leaves the non-editable combo's selection unchanged.
        typeCombo.setSelectedItem(ref.getEjbRefType());
        homeField.setText(ref.getHome());
        remoteField.setText(ref.getRemote());
        linkField.setText(ref.getEjbLink());
    }

    public Object getValue() {
        EjbRef ref = createEjbRef();
        // Text values are trimmed, so a field holding only spaces is stored as an empty string.
        ref.setEjbRefName(nameField.getText().trim());
        ref.setDescription(descField.getText().trim());
        ref.setEjbRefType(typeCombo.getSelectedItem().toString());
        ref.setHome(homeField.getText().trim());
        ref.setRemote(remoteField.getText().trim());
        ref.setEjbLink(linkField.getText().trim());
        return ref;
    }

    /** A subclass may return its own reference object; getValue fills in every field afterwards. */
    protected EjbRef createEjbRef() {
        return dd.createEjbRef();
    }
}
