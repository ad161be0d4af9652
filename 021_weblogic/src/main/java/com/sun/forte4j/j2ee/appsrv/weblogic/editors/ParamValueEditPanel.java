/*
 * Shows a modal dialog for editing one name/value parameter held in a schema2beans bean, with
 * choices driven by a map of ParamValueDescriptor entries. The name combo lists the map's
 * descriptor names after a blank entry. Descriptors marked selected are left out, except the one
 * being edited. Picking a name refills the value combo from that descriptor's values, editability
 * and default. On OK, getPropertyValue checks integer-typed values, writes name and value into the
 * same bean and returns it; a failed check throws IllegalStateException, which makes launchWindow
 * show the dialog again.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CharsetParamPanel.ParamValueDescriptor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * General purpose edit panel.
 *
 */
public class ParamValueEditPanel extends JPanel
    implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Supplies the dialog title and the accessibility and mnemonic strings.
     */
    private static final ResourceBundle bundle =
	NbBundle.getBundle(ParamValueEditPanel.class);
    
    /**
     * Bean being edited; getPropertyValue writes into this same instance and returns it, so on OK
     * the caller gets back the object it passed in.
     */
    private BaseBean param;
    /**
     * Maps a parameter name to its ParamValueDescriptor; it is looked up with whatever string the
     * name combo currently holds.
     */
    private HashMap paramValueMap;
    /**
     * Read only by validateParamValue, which skips its check while this is false; it is cleared
     * during initParamValueComboBox.
     */
    private boolean enableValidation;
    
    public ParamValueEditPanel(BaseBean param, HashMap paramValueMap,
			       String helpID) {
	this.param = param;
	this.paramValueMap = paramValueMap;

	// initComponents must run before initAccessibility and initComponentsMore, because both use
	// the labels and combo boxes it creates.
	enableValidation();
        initComponents();
	initAccessibility();
	initComponentsMore();

	HelpCtx.setHelpIDString (this, helpID);
    }
    
    /**
     * Returns the edited bean on OK, or null for any other way of closing the dialog or when no
     * name was chosen.
     */
    public static BaseBean launchWindow(BaseBean param, HashMap paramValueMap,
					String helpID) {
	ParamValueEditPanel thePanel =
	    new ParamValueEditPanel(param, paramValueMap, helpID);

	DialogDescriptor descriptor = new DialogDescriptor
	    (thePanel, bundle.getString("TTL_Parameter"));
	
	Dialog dialog = DialogDisplayer.getDefault().createDialog
	    (descriptor);
	
	// DialogDescriptor is modal by default, so this returns only after the user closes the dialog.
	dialog.setVisible(true);

	// The loop repeats only when getPropertyValue throws; each pass re-reads the option from the
	// same descriptor after the dialog is shown again.
	while (true) {
	    try {
		Object ret = descriptor.getValue();
		
		if (ret == NotifyDescriptor.OK_OPTION) {
		    // Get value from panel and return it
		    return (BaseBean) thePanel.getPropertyValue();
		} 
		else {
		    // Cancel or closing the window leaves the bean untouched.
		    return null;
		}
	    }
	    catch (IllegalStateException e) {
		ErrorManager.getDefault().log(e.toString());
		// Reopens the dialog so the user can correct the value; validateParamValue has already
		// moved focus to the value combo.
		dialog.show();
	    }
	}

    }

    private void disableValidation() {
	enableValidation = false;
    }
    
    private void enableValidation() {
	enableValidation = true;
    }
    
    /**
     * Clears the value combo and refills it from the named descriptor; a name with no descriptor
     * leaves it empty.
     */
    private void initParamValueComboBox(String name) {
	
	// The flag stays off while items are removed, added and the default is selected.
	disableValidation();  // For initialization of Param Value JComboBox
	
	paramValueComboBox.removeAllItems();
	
	ParamValueDescriptor desc = (ParamValueDescriptor)
	    paramValueMap.get(name);
	
	// The blank first entry of the name combo has no descriptor, so choosing it ends here with an
	// empty value list.
	if( null == desc ){
	    return;
	}
	
	String[] tags = desc.getParamValues();
	for( int i=0; i<tags.length; i++ )	{
	    paramValueComboBox.addItem(tags[i]);
	}
	    
	if( desc.isEditable() ) {
	    paramValueComboBox.setEditable(true);
	}
	else {
	    paramValueComboBox.setEditable(false);
	}
	
	// Selects the descriptor default; in edit mode initComponentsMore replaces it with the stored
	// value afterwards.
	paramValueComboBox.setSelectedItem(desc.getDefaultValue());
	
	enableValidation();
    }
    
    /**
     * Item order after the blank entry follows HashMap iteration of the descriptors, not any
     * sorting.
     */
    private void initComponentsMore() {
	String name = ParamValuePanel.getParameterName(param);
	String value = ParamValuePanel.getParameterValue(param);

	Iterator iter = paramValueMap.values().iterator();
	
	paramNameComboBox.addItem("");
	
	while( iter.hasNext() ) {
	    ParamValueDescriptor desc = (ParamValueDescriptor) iter.next();
	    String paramName = desc.getName();
	    
	    // Don't list selected parameters
	    if( desc.isSelected() ) {
		// A selected descriptor stays listed only when it is the parameter being edited, so a bean
		// named X can still show X while other selected names are hidden.
		if( null != name && name.equals(paramName) ) {
		    paramNameComboBox.addItem(paramName);
		}
	    }
	    else { // Parameter is not selected
		paramNameComboBox.addItem(paramName);
	    }
	}
	
	// A null name means a new parameter; the value list is then filled only once the user picks a
	// name.
	if( null != name ) {  // Edit params
	    paramNameComboBox.setSelectedItem(name);
	    
	    initParamValueComboBox(name);
	    
	    // On a non-editable combo, a stored value missing from the list leaves the descriptor
	    // default selected.
	    paramValueComboBox.setSelectedItem(value);
	}
    }
    
    /**
     * Only descriptors of TYPE_INT are checked; text types, unknown names and the disabled state
     * all pass.
     */
    private boolean validateParamValue() {
	if( enableValidation ) {
	    String name = (String) paramNameComboBox.getSelectedItem();
	    if( null != name ) {
		ParamValueDescriptor desc = (ParamValueDescriptor)
		    paramValueMap.get(name);
		    
		String value = (String) paramValueComboBox.getSelectedItem();
		
		if( null != desc && desc.getType() == ParamValueDescriptor.TYPE_INT ) {
		    // When the value fails this check, focus moves to the value combo before returning
		    // false.
		    if(!InputValidator.validateNonNull(desc, value)) {
			paramValueComboBox.requestFocus();
			
			return false;
		    }
		}
	    }
	}
	
	return true;
    }
    
    // Implementation of EnhancedCustomPropertyEditor
    public Object getPropertyValue() throws IllegalStateException {
	// Throwing here is how this editor reports an unacceptable value; launchWindow catches it and
	// reopens the dialog.
	if( !validateParamValue() ) {
	    throw new IllegalStateException();
	}
	
	// Parameter is not selected
	String name = (String) paramNameComboBox.getSelectedItem();
	    
	// A blank or whitespace-only name returns null without changing the bean, so OK then yields
	// null from launchWindow.
	if( null == name || 0 == name.trim().length() ) {
	    return null;
	}
	
	String value = (String) paramValueComboBox.getSelectedItem();

	// Writes go into the caller's bean directly; no copy is made.
	ParamValuePanel.setParameterName(param, name);
	ParamValuePanel.setParameterValue(param, value);
	
	return param;
    }

    private void initAccessibility() {
	getAccessibleContext().setAccessibleName
        (bundle.getString("ACSN_ParamValueEditPanel"));
	getAccessibleContext().setAccessibleDescription
        (bundle.getString("ACSD_ParamValueEditPanel"));
	// Only the first character of each mnemonic string is used; an empty string would make charAt
	// throw.
	paramNameLabel.setDisplayedMnemonic
	    (bundle.getString("LBL_ParameterName_Colon_Mnemonic").charAt(0));
	paramValueLabel.setDisplayedMnemonic
	    (bundle.getString("LBL_ParameterValue_Colon_Mnemonic").charAt(0));
    }
    
    /**
     * Two-row grid: labels in column 0, combos in column 1, where weightx 1.0 gives the combos all
     * extra width.
     */
    private void initComponents() {
        paramNameLabel = new JLabel ();
        paramNameComboBox = new JComboBox ();
        paramValueLabel = new JLabel ();
        paramValueComboBox = new JComboBox ();
        GridBagConstraints gridBagConstraints;

        setLayout (new GridBagLayout ());

        setBorder (new EmptyBorder (new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize (new java.awt.Dimension(300, 109));
        setMinimumSize (new java.awt.Dimension(300, 109));
        paramNameLabel.setText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ParameterName_Colon"));
        paramNameLabel.setToolTipText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ParameterName_Colon_Tip"));
        paramNameLabel.setLabelFor(paramNameComboBox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add (paramNameLabel, gridBagConstraints);

        paramNameComboBox.setPreferredSize (new java.awt.Dimension(200, 25));
        paramNameComboBox.addActionListener (new java.awt.event.ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                paramNameComboBoxActionPerformed(evt);
            }
        }
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        add (paramNameComboBox, gridBagConstraints);

        paramValueLabel.setText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ParameterValue_Colon"));
        paramValueLabel.setToolTipText (ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ParameterValue_Colon_Tip"));
        paramValueLabel.setLabelFor(paramValueComboBox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add (paramValueLabel, gridBagConstraints);

        paramValueComboBox.setPreferredSize (new java.awt.Dimension(200, 25));
        paramValueComboBox.addActionListener (new java.awt.event.ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                paramValueComboBoxActionPerformed(evt);
            }
        }
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add (paramValueComboBox, gridBagConstraints);

    }

    private void paramValueComboBoxActionPerformed(ActionEvent evt)
    {
    }

    /**
     * Choosing a name rebuilds the value list, replacing any value the user had typed or chosen.
     */
    private void paramNameComboBoxActionPerformed(ActionEvent evt)
    {
	String paramName = (String) paramNameComboBox.getSelectedItem();
	
	if( null != paramName ) {
	    initParamValueComboBox(paramName);
	}
    }

    // Variables declaration - do not modify
    private JLabel paramNameLabel;
    private JComboBox paramValueComboBox;
    private JComboBox paramNameComboBox;
    private JLabel paramValueLabel;
    // End of variables declaration
}
