/*
 * Edits one resource environment reference in a Swing form with a name field, a description field
 * and an editable type combo box. setValue copies an existing ResourceEnvRef into the widgets.
 * getValue builds a fresh object through createResourceEnvRef and copies the trimmed widget
 * contents back into it, so these methods do not write to the object passed to setValue. The DD2
 * given to the constructor supplies both the new objects and the help ID.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ResourceEnvRefEditor  extends JPanel
                        implements DDTableModelEditor {

    /**
     * Source of the label texts, mnemonics and tooltip hints used when the widgets are built.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(ResourceEnvRefEditor.class);
 
    private DD2 dd;

    /**
     * Choices preloaded into the type combo box; the first, the JMS queue type, is what a new form
     * shows until setValue selects another.
     */
    public static final String[] RES_TYPES = new String[] {
        "javax.jms.Queue",
        "javax.jms.Topic"
    };

    public ResourceEnvRefEditor(DD2 dd) {
        super();
        this.dd = dd;
        initComponents();
        // Editable, so a type not in RES_TYPES can be typed in, and getValue returns it through
        // getSelectedItem.
        typeField.setEditable(true);
        // The help ID is set on this panel so that the row editor in the Srv array editor can read
        // it back with HelpCtx.findHelp and copy it to its own wrapper panel.
        HelpCtx.setHelpIDString(this, dd.getResourceEnvRefEditorHelpID());
    }


   // Implementation of the DDTableModelEditor interface ----------------

    public JPanel getPanel() {
        return this;
    }

    public void dialogClosed (boolean okPressed) {
    }

    /**
     * Null, or any object that is not a ResourceEnvRef, is silently ignored and the fields keep
     * their current contents; otherwise the given object is only read.
     */
    public void setValue(Object o) {
        if ((o == null) || ( !(o instanceof ResourceEnvRef)))
            return;
        ResourceEnvRef theRef = (ResourceEnvRef) o;
        nameField.setText(theRef.getResourceEnvRefName());
        descField.setText(theRef.getDescription());
        typeField.setSelectedItem(theRef.getResourceEnvRefType());
    }

    /**
     * Always builds a new ResourceEnvRef instead of updating the one given to setValue; name and
     * description are trimmed, so " jms/q " becomes "jms/q", while the type is stored as shown in
     * the combo box.
     */
    public Object getValue() {
        ResourceEnvRef theRef = createResourceEnvRef();
        theRef.setResourceEnvRefName(nameField.getText().trim());
        theRef.setDescription(descField.getText().trim());
        theRef.setResourceEnvRefType(typeField.getSelectedItem().toString());
        return theRef;
    }

    /**
     * Factory hook called by getValue; subclasses override it to supply the object that receives
     * the form values.
     */
    protected ResourceEnvRef createResourceEnvRef() {
        return dd.createResourceEnvRef();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        nameLabel = new JLabel();
        descLabel = new JLabel();
        typeLabel = new JLabel();
        nameField = new JTextField();
        descField = new JTextField();
        typeField = new JComboBox(RES_TYPES);
        GridBagConstraints gridBagConstraints1;
        
        setLayout(new GridBagLayout());
        
        nameLabel.setText(bundle.getString("LAB_res-ref-name") + ":");
        // The mnemonic is the first character of the bundle's mnemonic string, and setLabelFor
        // moves focus to the name field when that key is used.
        nameLabel.setDisplayedMnemonic(bundle.getString("LAB_res-ref-name_Mnemonic").charAt(0) );
        nameLabel.setLabelFor(nameField);
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // Labels sit in column 0, rows 0 to 2. Only the first row gets a 12-pixel top inset and
        // later rows use 0, so the rows stay 12 pixels apart through their bottom insets.
        gridBagConstraints1.insets = new Insets (12, 12, 12, 12);
        add(nameLabel, gridBagConstraints1);
        
        descLabel.setText(bundle.getString("LAB_description") + ":");
        descLabel.setDisplayedMnemonic(bundle.getString("LAB_description_Mnemonic").charAt(0));
        descLabel.setLabelFor(descField);
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets (0, 12, 12, 12);
        add(descLabel, gridBagConstraints1);
        
        typeLabel.setText(bundle.getString("LAB_res-type") + ":");
        typeLabel.setDisplayedMnemonic(bundle.getString("LAB_res-type_Mnemonic").charAt(0));
        typeLabel.setLabelFor(typeField);
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets (0, 12, 12, 12);
        add(typeLabel, gridBagConstraints1);
        
        nameField.setColumns(20);
        nameField.setToolTipText(bundle.getString("HINT_res-ref-name"));
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // A weightx of 1.0 on the text fields lets them take up the extra width when the panel
        // grows.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets (12, 0, 12, 12);
        add(nameField, gridBagConstraints1);
        
        descField.setColumns(40);
        descField.setToolTipText(bundle.getString("HINT_description"));
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets (0, 0, 12, 12);
        add(descField, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets (0, 0, 12, 12);
        // No fill is set for the type box, so it keeps its preferred width and stays anchored to
        // the west side of its cell.
        add(typeField, gridBagConstraints1);
        
    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel nameLabel;
    private JLabel descLabel;
    private JComboBox typeField;
    private JLabel typeLabel;
    private JTextField nameField;
    private JTextField descField;
    // End of variables declaration//GEN-END:variables

}
