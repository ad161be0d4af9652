/*
 * Builds a Swing form for editing one resource reference: its name, description, type,
 * authorization and sharing scope. setValue copies a ResourceRef's fields into the widgets, and
 * getValue builds a new ResourceRef through the overridable createResourceRef and fills it from
 * the widgets. The constructor keeps dd so that initComponents can take the authorization choices
 * from it and createResourceRef can make new references. It then builds the widgets, makes the
 * type choice editable, and sets the help ID and accessibility texts.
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

public class ResourceRefEditor extends JPanel
    implements DDTableModelEditor
{
    /**
     * Declared before RES_SHARING_SCOPES because static fields initialize in order of declaration,
     * and that array reads its first entry from this bundle.
     */
    static final ResourceBundle bundle = 
	NbBundle.getBundle(ResourceRefEditor.class);
    
    /**
     * These are only preset choices: typeField is made editable in the constructor, so the user
     * can also type a type that is not in this list.
     */
    public static final String[] RES_TYPES = {"javax.sql.DataSource", // NOI18N
					      "javax.jms.QueueConnectionFactory", // NOI18N
					      "javax.jms.TopicConnectionFactory", // NOI18N
					      "javax.mail.Session", // NOI18N
                                              "javax.resource.cci.ConnectionFactory", // NOI18N
                                              "java.net.URL"}; // NOI18N
    
    /**
     * Index 0 is a localized placeholder meaning no scope. setValue selects it when the scope is
     * null, and getValue never writes it into the reference. The other two strings are stored as
     * they are.
     */
    public static final String[] RES_SHARING_SCOPES = {
	bundle.getString("LAB_NotSet"), // NOI18N
	"Shareable", //NOI18N
	"Unshareable"}; //NOI18N

    private DD dd;
    
    public ResourceRefEditor(DD dd) {
	// Must be assigned before initComponents, which reads dd.getResourceRefAuths().
	this.dd = dd;
	// Creates every widget; the later constructor steps and initAccessibility work on these
	// fields, so they must run after this call.
	initComponents();
	typeField.setEditable(true);
	HelpCtx.setHelpIDString(this, dd.getResourceRefEditorHelpID());
        initAccessibility();
    }
    
    //
    // DDTableModelEditor implementation
    //

    public JPanel getPanel() {
	// The form itself is the editor panel; a subclass may wrap it in another panel.
	return this;
    }
    
    /**
     * The widgets are the only state, so there is nothing to commit or release when the dialog
     * closes.
     */
    public void dialogClosed(boolean okPressed) {
	// noop
    }

    public void setValue(Object oref) {
        // A null or foreign object leaves the widgets unchanged, so the previous contents stay in
        // the form.
        if (oref == null || !(oref instanceof ResourceRef)) return;
        ResourceRef ref= (ResourceRef)oref;
        nameField.setText(ref.getResRefName());
        descField.setText(ref.getDescription());
        // Because typeField is editable, a type that is not in RES_TYPES still appears in it.
        // authCombo is not editable, so an auth value that is missing from dd's list does not
        // change its selection.
        typeField.setSelectedItem(ref.getResType());
        authCombo.setSelectedItem(ref.getResAuth());
	String scope = ref.getResSharingScope();
	if (scope != null) {
	    sharingCombo.setSelectedItem(scope);
	} else {
	    sharingCombo.setSelectedIndex(0);
	}
    }

    /**
     * Returns a new reference on each call, built from the current widget contents.
     */
    public Object getValue() {
        ResourceRef ref = createResourceRef(); 
        // Leading and trailing spaces are removed, so " jdbc/Orders " is stored as "jdbc/Orders".
        ref.setResRefName(nameField.getText().trim());
        ref.setDescription(descField.getText().trim());
        ref.setResType(typeField.getSelectedItem().toString());
        ref.setResAuth(authCombo.getSelectedItem().toString());
	// When the placeholder is selected, setResSharingScope is not called, and the scope stays as
	// createResourceRef left it.
	if (sharingCombo.getSelectedIndex() != 0) {
	    ref.setResSharingScope(sharingCombo.getSelectedItem().toString());
	}
        return ref;
    }

    /**
     * This is the hook that getValue uses to get the object it fills. Subclasses can override it
     * to supply their own reference object.
     */
    protected ResourceRef createResourceRef() {
        return dd.createResourceRef();
    }

    //
    // UI code
    //

    private JLabel nameLabel;
    private JLabel authLabel;
    private JTextField nameField;
    private JLabel typeLabel;
    private JLabel descLabel;
    private JComboBox typeField;
    private JTextField descField;
    private JComboBox sharingCombo;
    private JComboBox authCombo;
    private JLabel sharingLabel;
    
    /**
     * Lays out a two-column grid, with labels in column 0 and inputs in column 1. Only the name
     * and description fields have weightx 1.0 and horizontal fill, so they take the extra width,
     * while the combos stay at their preferred width, anchored west.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        nameLabel = new JLabel();
        descLabel = new JLabel();
        typeLabel = new JLabel();
        authLabel = new JLabel();
        nameField = new JTextField();
        descField = new JTextField();
        // The authorization choices come from dd, so setValue can only select auth values that
        // appear in this list.
        authCombo = new JComboBox(dd.getResourceRefAuths());
        typeField = new JComboBox(RES_TYPES);
        sharingLabel = new JLabel();
        sharingCombo = new JComboBox(RES_SHARING_SCOPES);
        setLayout(new GridBagLayout());
        nameLabel.setText(bundle.getString("LAB_res-ref-name") + ":");
        nameLabel.setLabelFor(nameField);
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        // Only the first row has a top inset; every row has a bottom inset of 12, which gives even
        // 12-pixel gaps between rows.
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints1);
        descLabel.setText(bundle.getString("LAB_description") + ":");
        descLabel.setLabelFor(descField);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        add(descLabel, gridBagConstraints1);
        typeLabel.setText(bundle.getString("LAB_res-type") + ":");
        typeLabel.setLabelFor(typeField);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        add(typeLabel, gridBagConstraints1);
        authLabel.setText(bundle.getString("LAB_res-auth") + ":");
        authLabel.setLabelFor(authCombo);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        add(authLabel, gridBagConstraints1);
        nameField.setToolTipText(bundle.getString("HINT_res-ref-name"));
        nameField.setColumns(20);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints1);
        descField.setToolTipText(bundle.getString("HINT_description"));
        descField.setColumns(40);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        add(descField, gridBagConstraints1);
        authCombo.setToolTipText(bundle.getString("HINT_res-auth"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        add(authCombo, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        add(typeField, gridBagConstraints1);
        sharingLabel.setText(bundle.getString("LAB_res-sharing-scope") + ":");
	sharingLabel.setLabelFor(sharingCombo);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
        add(sharingLabel, gridBagConstraints1);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        add(sharingCombo, gridBagConstraints1);
    }//GEN-END:initComponents

    /**
     * Each label's mnemonic is the first character of its _Mnemonic bundle string. Because of the
     * setLabelFor calls in initComponents, the mnemonic moves focus to the paired input.
     */
    private void initAccessibility() {
	this.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_resource-ref-editor"));
	this.getAccessibleContext().setAccessibleName(bundle.getString("ACS_resource-ref-editor"));
		
	nameLabel.setDisplayedMnemonic(bundle.getString("LAB_res-ref-name_Mnemonic").charAt(0));
	descLabel.setDisplayedMnemonic(bundle.getString("LAB_description_Mnemonic").charAt(0));
	typeLabel.setDisplayedMnemonic(bundle.getString("LAB_res-type_Mnemonic").charAt(0));
	authLabel.setDisplayedMnemonic(bundle.getString("LAB_res-auth_Mnemonic").charAt(0));
	sharingLabel.setDisplayedMnemonic(bundle.getString("LAB_res-sharing-scope_Mnemonic").charAt(0));
    }
}
