/*
 * Swing panel that edits the optional Persistence element of an EJB descriptor held in a
 * schema2beans BaseBean, and serves as a custom property editor. The constructor reads the element
 * from dd, works on the result of its clone(), fills the widgets from it, and enables or disables
 * the edit controls according to the Configured checkbox. Nothing is written back until
 * getPropertyValue. That method either copies the widget values into the working object and stores
 * it under "Persistence", or stores null there when Configured is cleared. It then returns the
 * same dd instance. The two flags are kept as the strings "True" and "False".
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** The panel for configuring the persistence used by an EJB.
 *
 *
 */
public class PersistencePanel 
	extends JPanel 
	implements EnhancedCustomPropertyEditor, WeblogicConstants
{
	/**
	 * Descriptor bean passed to the constructor; read once there, then written to and returned by
	 * getPropertyValue.
	 */
	private BaseBean dd;
	
	/**
	 * Working Persistence object that fillDD writes into; never null after the constructor,
	 * because a fresh Persistence is made when dd holds none.
	 */
	private Persistence persistence;

	/**
	 * Bundle for accessible names and mnemonics, loaded once per class through NbBundle relative
	 * to WeblogicConstants.
	 */
	private static final ResourceBundle bundle = 
	NbBundle.getBundle(com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants.class);
	private javax.swing.JTextField isModifiedMethodNameField;
	private javax.swing.JPanel editPanel;
	private javax.swing.JCheckBox configuredCheckBox;
	private javax.swing.JCheckBox findersLoadBeanCheckBox;
	private javax.swing.JCheckBox delayUpdatesUntilEndOfTxCheckBox;
	private javax.swing.JLabel isModifiedMethodNameLabel;

	/** 
	 * Creates new form PersistencePanel
	 */
	public PersistencePanel(BaseBean dd) 
	{
		this.dd = dd;
		// The widgets must exist before initAccessibility and loadFromDD touch them, so this call
		// comes first.
		initComponents ();
		initAccessibility();

		// dd.getValue may return null when the descriptor has no Persistence element yet. That
		// case takes the else branch and leaves every widget at its default, with Configured
		// cleared.
		persistence = getPersistence();

		if (persistence != null) 
		{
			// Edits are made on the result of clone(), and the element is put back into dd only by
			// getPropertyValue.
			persistence = (Persistence) persistence.clone();
			loadFromDD();
		} 
		else 
		{
			persistence = new Persistence();
		}
		
		// Runs after loadFromDD because loading selects Configured, and Configured decides whether
		// the edit controls start enabled.
		setEditingState();

		HelpCtx.setHelpIDString(this,"weblogic7plgn_persistence_prop_ed");
	}

	/**
	 * Called only when dd already holds a Persistence element, so Configured is selected
	 * unconditionally here.
	 */
	private void loadFromDD() 
	{
		configuredCheckBox.setSelected(true);
		
		isModifiedMethodNameField.setText(persistence.getIsModifiedMethodName());

		// Only the exact, case-sensitive string "True" checks the box. "False", null or any other
		// text leaves it at its unselected default.
		if ("True".equals(persistence.getFindersLoadBean()))
			findersLoadBeanCheckBox.setSelected(true);

		if ("True".equals(persistence.getDelayUpdatesUntilEndOfTx()))
			delayUpdatesUntilEndOfTxCheckBox.setSelected(true);
	}

	/**
	 * Copies widget state into persistence, mapping each checkbox to "True" or "False". An
	 * unchecked box always writes "False" rather than leaving the value unset. For example, with
	 * only Finders Load Bean ticked and the field holding "isDirty", the element gets
	 * FindersLoadBean "True", DelayUpdatesUntilEndOfTx "False" and IsModifiedMethodName "isDirty".
	 */
	private void fillDD() 
	{
		if (findersLoadBeanCheckBox.isSelected()) 
		{
			persistence.setFindersLoadBean("True");
		} 
		else 
		{
			persistence.setFindersLoadBean("False");
		}
		

		if (delayUpdatesUntilEndOfTxCheckBox.isSelected()) 
		{
			persistence.setDelayUpdatesUntilEndOfTx("True");
		} 
		else 
		{
			persistence.setDelayUpdatesUntilEndOfTx("False");
		}

		// The text is stored as typed, with no check of its contents; an empty field stores an
		// empty string.
		persistence.setIsModifiedMethodName(isModifiedMethodNameField.getText());
	}

	private Persistence getPersistence() 
	{
		// Looks up the child bean by the property name "Persistence"; the cast assumes dd holds a
		// Persistence under that name.
		return (Persistence) dd.getValue("Persistence");
	}

	private void setPersistence(Persistence persistence) 
	{
		dd.setValue("Persistence", persistence);
	}

	// EnhancedCustomPropertyEditor  --------------------------------------------------------------------

	public Object getPropertyValue() throws IllegalStateException 
	{
		// With Configured set, widget values are copied in first so the stored element reflects
		// the current form. Otherwise null is stored under "Persistence" and whatever was typed is
		// discarded.
		if (configuredCheckBox.isSelected()) 
		{
			fillDD();
			setPersistence(persistence);
		} 
		else
		{
			setPersistence(null);
		}

		// Returns the same dd passed to the constructor, now changed in place, rather than a new
		// bean.
		return dd;
	}

	// Private Methods  --------------------------------------------------------------------

	private void initAccessibility() 
	{
		getAccessibleContext().setAccessibleName(bundle.getString("ACSN_PersistencePanel"));
		getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_PersistencePanel"));
		
		// Each mnemonic is the first character of its bundle value; an empty value would make
		// charAt(0) throw StringIndexOutOfBoundsException.
		isModifiedMethodNameLabel.setDisplayedMnemonic(
			bundle.getString("LBL_IsModifiedMethodName_Mnemonic").charAt(0));
		delayUpdatesUntilEndOfTxCheckBox.setMnemonic(
			bundle.getString("LBL_DelayUpdatesUntilEndOfTx_Mnemonic").charAt(0));
		findersLoadBeanCheckBox.setMnemonic(
			bundle.getString("LBL_FindersLoadBean_Mnemonic").charAt(0));
		configuredCheckBox.setMnemonic(
			bundle.getString("LBL_Configured_Mnemonic").charAt(0));
	}

	/**
	 * Enables or disables the two checkboxes, the field and its label together. Only the enabled
	 * state changes, never the values, so input survives when Configured is cleared and ticked
	 * again.
	 */
	private void setEditingState() 
	{
		if (configuredCheckBox.isSelected()) 
		{
			delayUpdatesUntilEndOfTxCheckBox.setEnabled(true);
			findersLoadBeanCheckBox.setEnabled(true);
			isModifiedMethodNameField.setEnabled(true);
			isModifiedMethodNameLabel.setEnabled(true);
		} 
		else 
		{
			delayUpdatesUntilEndOfTxCheckBox.setEnabled(false);
			findersLoadBeanCheckBox.setEnabled(false);
			isModifiedMethodNameField.setEnabled(false);
			isModifiedMethodNameLabel.setEnabled(false);
		}
	}

	private void initComponents () 
	{//GEN-BEGIN:initComponents
		configuredCheckBox = new javax.swing.JCheckBox();
		editPanel = new javax.swing.JPanel();
		delayUpdatesUntilEndOfTxCheckBox = new javax.swing.JCheckBox();
		findersLoadBeanCheckBox = new javax.swing.JCheckBox();
		isModifiedMethodNameLabel = new javax.swing.JLabel();
		isModifiedMethodNameField = new javax.swing.JTextField();

		// Outer grid: Configured sits at column 0 row 0 and editPanel beneath it at row 1; both
		// take extra width through weightx 1.0.
		setLayout(new java.awt.GridBagLayout());

		setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));

		setPreferredSize(new java.awt.Dimension(400, 220));

		setMinimumSize(new java.awt.Dimension(400, 150));

		configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));

		configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
		configuredCheckBox.addActionListener(new java.awt.event.ActionListener () 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				configuredCheckBoxActionPerformed(evt);
			}
		}
		);

		java.awt.GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
		add(configuredCheckBox, gridBagConstraints1);

		editPanel.setLayout(new java.awt.GridBagLayout());

		editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));

		editPanel.setPreferredSize(new java.awt.Dimension(350, 155));

		editPanel.setMinimumSize(new java.awt.Dimension(350, 154));

		delayUpdatesUntilEndOfTxCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DelayUpdatesUntilEndOfTx_Tip"));

		delayUpdatesUntilEndOfTxCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DelayUpdatesUntilEndOfTx"));

		java.awt.GridBagConstraints gridBagConstraints2;
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
		editPanel.add(delayUpdatesUntilEndOfTxCheckBox, gridBagConstraints2);

		findersLoadBeanCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FindersLoadBean_Tip"));

		findersLoadBeanCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FindersLoadBean"));
		findersLoadBeanCheckBox.addActionListener(new java.awt.event.ActionListener () 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				findersLoadBeanCheckBoxActionPerformed(evt);
			}
		}
		);

		java.awt.GridBagConstraints gridBagConstraints3;
		gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints3.insets = new java.awt.Insets(0, 12, 12, 12);
		editPanel.add(findersLoadBeanCheckBox, gridBagConstraints3);

		isModifiedMethodNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IsModifiedMethodName"));

		isModifiedMethodNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IsModifiedMethodName_Tip"));

		isModifiedMethodNameLabel.setLabelFor(isModifiedMethodNameField);

		java.awt.GridBagConstraints gridBagConstraints4;
		gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		// Rows 0 and 1 are used above and nothing occupies row 2. GridBagLayout gives an empty row
		// no height, so the label and field sit directly under Finders Load Bean.
		gridBagConstraints4.gridy = 3;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints4.insets = new java.awt.Insets(0, 12, 12, 12);
		editPanel.add(isModifiedMethodNameLabel, gridBagConstraints4);

		isModifiedMethodNameField.setPreferredSize(new java.awt.Dimension(150, 21));

		isModifiedMethodNameField.setMinimumSize(new java.awt.Dimension(150, 20));
		isModifiedMethodNameField.addActionListener(new java.awt.event.ActionListener () 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				isModifiedMethodNameFieldActionPerformed(evt);
			}
		}
		);

		java.awt.GridBagConstraints gridBagConstraints5;
		gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 3;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
		// Only the text field has weightx in editPanel, so it absorbs extra horizontal space while
		// the label keeps its preferred width.
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new java.awt.Insets(0, 0, 12, 12);
		editPanel.add(isModifiedMethodNameField, gridBagConstraints5);

		java.awt.GridBagConstraints gridBagConstraints6;
		gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(0, 12, 12, 12);
		add(editPanel, gridBagConstraints6);

	}//GEN-END:initComponents

	private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) 
	{//GEN-FIRST:event_configuredCheckBoxActionPerformed
		// Re-evaluates the enabled state each time Configured is toggled.
		setEditingState();
	}//GEN-LAST:event_configuredCheckBoxActionPerformed

	/**
	 * Action events from this checkbox change nothing; its state is read only when fillDD runs.
	 */
	private void findersLoadBeanCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_findersLoadBeanCheckBoxActionPerformed
	}//GEN-LAST:event_findersLoadBeanCheckBoxActionPerformed

	/**
	 * Pressing Enter in the field fires this action with no effect; the text is read only by
	 * fillDD.
	 */
	private void isModifiedMethodNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_isModifiedMethodNameFieldActionPerformed
	}//GEN-LAST:event_isModifiedMethodNameFieldActionPerformed

}
