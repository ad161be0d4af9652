/*
 * Edits the optional Persistence element of a WebLogic EJB deployment descriptor bean. It offers
 * three flag check boxes and a method-name text field, all gated by a Configured check box. The
 * constructor reads the element under the name "Persistence", works on the object returned by its
 * clone(), and fills the controls from it. getPropertyValue later writes the controls back into
 * that object and stores it in the descriptor, or stores null when Configured is unticked. It
 * returns the same descriptor bean it was given, and toggling Configured only switches which
 * controls are enabled.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The property sheet obtains the edited result through getPropertyValue from
 * EnhancedCustomPropertyEditor, so that method is where the descriptor is actually changed.
 */
public class PersistencePanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

	/**
	 * Descriptor bean given to the constructor, written by setPersistence and returned unchanged
	 * in identity by getPropertyValue.
	 */
	private BaseBean dd;
	/**
	 * Working Persistence object that fillDD writes into; after the constructor it is never null,
	 * either a clone of the stored element or a new empty one.
	 */
	private com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence persistence;
	/**
	 * Supplies the accessible name, description and mnemonic strings used in initAccessibility.
	 */
	private static final ResourceBundle bundle = NbBundle.getBundle(PersistencePanel.class);

	
	/**
	 * initComponents must run first because initAccessibility, loadFromDD and setEditingState all
	 * touch the widgets it creates; setEditingState comes last so the enabled state matches the
	 * Configured box loadFromDD may have ticked.
	 */
	public PersistencePanel(BaseBean dd)	{
		this.dd = dd;
		initComponents();
		initAccessibility();
		persistence = getPersistence();
		if (persistence != null) {
			persistence = (com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence)persistence.clone();
			loadFromDD();
		} else {
			// With no stored element Configured stays unticked and every edit control starts
			// disabled, but this empty object is ready for fillDD if the user ticks Configured.
			persistence = new com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence();
		}			
		setEditingState();
		HelpCtx.setHelpIDString (this, "weblogicplgn_persistence_prop_ed");
	}


	/**
	 * Runs only when the descriptor already holds a Persistence element, which is why Configured
	 * is ticked unconditionally.
	 */
	private void loadFromDD() {
		configuredCheckBox.setSelected(true);
		isModifiedMethodNameField.setText(persistence.getIsModifiedMethodName());
		// Only the exact string "True" ticks a box, so "true" or any other value leaves it clear.
		// A missing flag also leaves its box clear.
		if ("True".equals(persistence.getDbIsShared())) dbIsSharedCheckBox.setSelected(true);
		if ("True".equals(persistence.getFindersLoadBean())) findersLoadBeanCheckBox.setSelected(true);
		if ("True".equals(persistence.getDelayUpdatesUntilEndOfTx())) delayUpdatesUntilEndOfTxCheckBox.setSelected(true);
	}


	/**
	 * Each flag is always written as "True" or "False", so a stored "true" loads as unticked and,
	 * if left alone, is saved back as "False". The text field is copied as typed, so an empty
	 * field stores an empty string.
	 */
	private void fillDD() {
		if (dbIsSharedCheckBox.isSelected()) persistence.setDbIsShared("True");
		else persistence.setDbIsShared("False");
		if (findersLoadBeanCheckBox.isSelected()) persistence.setFindersLoadBean("True");
		else persistence.setFindersLoadBean("False");
		if (delayUpdatesUntilEndOfTxCheckBox.isSelected()) persistence.setDelayUpdatesUntilEndOfTx("True");
		else persistence.setDelayUpdatesUntilEndOfTx("False");
		persistence.setIsModifiedMethodName(isModifiedMethodNameField.getText());
	}


	/**
	 * Returns null when the descriptor holds no Persistence element, which the constructor treats
	 * as not configured; the cast fails with ClassCastException if another type is stored under
	 * that name.
	 */
	private com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence getPersistence() {
		return (com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence)dd.getValue("Persistence");
	}


	/**
	 * Passing null, as getPropertyValue does when Configured is unticked, stores null under
	 * "Persistence" in place of the element.
	 */
	private void setPersistence(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence persistence) {
		dd.setValue("Persistence", persistence);
	}


	/** Return edited valued
	*/
	public Object getPropertyValue() throws IllegalStateException {
		// Each call rewrites the descriptor from the current control state, so calling it twice
		// with the same controls gives the same result. Values left in disabled controls are
		// ignored while Configured is unticked.
		if (configuredCheckBox.isSelected()) {
			fillDD();
			setPersistence(persistence);
		}
		else setPersistence(null);
		return dd;
	}

	/**
	 * Each mnemonic uses only the first character of its bundle string, so an empty string there
	 * would throw StringIndexOutOfBoundsException during construction.
	 */
	private void initAccessibility() {
		getAccessibleContext().setAccessibleName( bundle.getString( "ACSN_PersistencePanel" ) ); //NOI18N
		getAccessibleContext().setAccessibleDescription( bundle.getString( "ACSD_PersistencePanel" ) ); //NOI18N
		isModifiedMethodNameLabel.setDisplayedMnemonic (bundle.getString("LBL_IsModifiedMethodName_Mnemonic").charAt(0));
		delayUpdatesUntilEndOfTxCheckBox.setMnemonic (bundle.getString("LBL_DelayUpdatesUntilEndOfTx_Mnemonic").charAt(0));
		dbIsSharedCheckBox.setMnemonic (bundle.getString("LBL_DbIsShared_Mnemonic").charAt(0));
		findersLoadBeanCheckBox.setMnemonic (bundle.getString("LBL_FindersLoadBean_Mnemonic").charAt(0));
		configuredCheckBox.setMnemonic (bundle.getString("LBL_Configured_Mnemonic").charAt(0));
	}


	/**
	 * Enables the three flag boxes, the label and the text field exactly when Configured is
	 * ticked; their contents are kept while disabled, so ticking Configured again restores what
	 * was typed.
	 */
	private void setEditingState() {
		if (configuredCheckBox.isSelected()) {
			delayUpdatesUntilEndOfTxCheckBox.setEnabled(true);
			findersLoadBeanCheckBox.setEnabled(true);
			dbIsSharedCheckBox.setEnabled(true);
			isModifiedMethodNameField.setEnabled(true);
			isModifiedMethodNameLabel.setEnabled(true);
		} else {
			delayUpdatesUntilEndOfTxCheckBox.setEnabled(false);
			findersLoadBeanCheckBox.setEnabled(false);
			dbIsSharedCheckBox.setEnabled(false);
			isModifiedMethodNameField.setEnabled(false);
			isModifiedMethodNameLabel.setEnabled(false);
		}
	}


/** This method is called from within the constructor to
 * initialize the form.
 * WARNING: Do NOT modify this code. The content of this method is
 * always regenerated by the FormEditor.
 */
private void initComponents() {//GEN-BEGIN:initComponents
	java.awt.GridBagConstraints gridBagConstraints1;

	configuredCheckBox = new javax.swing.JCheckBox();
	editPanel = new javax.swing.JPanel();
	delayUpdatesUntilEndOfTxCheckBox = new javax.swing.JCheckBox();
	findersLoadBeanCheckBox = new javax.swing.JCheckBox();
	dbIsSharedCheckBox = new javax.swing.JCheckBox();
	isModifiedMethodNameLabel = new javax.swing.JLabel();
	isModifiedMethodNameField = new javax.swing.JTextField();

	setLayout(new java.awt.GridBagLayout());

	setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
	setPreferredSize(new java.awt.Dimension(400, 220));
	setMinimumSize(new java.awt.Dimension(400, 150));
	configuredCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
	configuredCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
	configuredCheckBox.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			configuredCheckBoxActionPerformed(evt);
		}
	}
	);


	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 0;
	// fill 1 is GridBagConstraints.BOTH and anchor 17 is GridBagConstraints.WEST; the same pair is
	// used for every component below.
	gridBagConstraints1.fill = 1;
	gridBagConstraints1.anchor = 17;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
	// Configured sits in row 0 above editPanel, which is added to row 1 at the end of this method.
	add(configuredCheckBox, gridBagConstraints1);


	editPanel.setLayout(new java.awt.GridBagLayout());

	editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));
	editPanel.setPreferredSize(new java.awt.Dimension(350, 155));
	editPanel.setMinimumSize(new java.awt.Dimension(350, 154));
	delayUpdatesUntilEndOfTxCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DelayUpdatesUntilEndOfTx_Tip"));
	delayUpdatesUntilEndOfTxCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DelayUpdatesUntilEndOfTx"));

	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.fill = 1;
	gridBagConstraints1.anchor = 17;
	gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
	editPanel.add(delayUpdatesUntilEndOfTxCheckBox, gridBagConstraints1);


	findersLoadBeanCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FindersLoadBean_Tip"));
	findersLoadBeanCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FindersLoadBean"));
	findersLoadBeanCheckBox.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			findersLoadBeanCheckBoxActionPerformed(evt);
		}
	}
	);


	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.fill = 1;
	gridBagConstraints1.anchor = 17;
	gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
	editPanel.add(findersLoadBeanCheckBox, gridBagConstraints1);


	dbIsSharedCheckBox.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DbIsShared_Tip"));
	dbIsSharedCheckBox.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_DbIsShared"));
	dbIsSharedCheckBox.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			dbIsSharedCheckBoxActionPerformed(evt);
		}
	}
	);


	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 2;
	gridBagConstraints1.fill = 1;
	gridBagConstraints1.anchor = 17;
	gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
	editPanel.add(dbIsSharedCheckBox, gridBagConstraints1);


	isModifiedMethodNameLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IsModifiedMethodName"));
	isModifiedMethodNameLabel.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IsModifiedMethodName_Tip"));
	// Ties the label to the text field so the label's mnemonic, set in initAccessibility, moves
	// focus to the field.
	isModifiedMethodNameLabel.setLabelFor(isModifiedMethodNameField);

	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 3;
	gridBagConstraints1.fill = 1;
	gridBagConstraints1.anchor = 17;
	gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
	editPanel.add(isModifiedMethodNameLabel, gridBagConstraints1);


	isModifiedMethodNameField.setPreferredSize(new java.awt.Dimension(150, 21));
	isModifiedMethodNameField.setMinimumSize(new java.awt.Dimension(150, 20));
	isModifiedMethodNameField.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			isModifiedMethodNameFieldActionPerformed(evt);
		}
	}
	);


	gridBagConstraints1 = new java.awt.GridBagConstraints();
	// The field shares row 3 with its label but sits in column 1, and weightx 1.0 gives it the
	// spare width of editPanel.
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.gridy = 3;
	gridBagConstraints1.fill = 1;
	gridBagConstraints1.anchor = 17;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
	editPanel.add(isModifiedMethodNameField, gridBagConstraints1);


	gridBagConstraints1 = new java.awt.GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 1;
	gridBagConstraints1.fill = 1;
	gridBagConstraints1.anchor = 17;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
	add(editPanel, gridBagConstraints1);

}
//GEN-END:initComponents

	private void configuredCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
		// Re-applies the enable rule whenever the user toggles Configured; nothing is written to
		// the descriptor here.
		setEditingState();
	}//GEN-LAST:event_configuredCheckBoxActionPerformed

	private void isModifiedMethodNameFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_isModifiedMethodNameFieldActionPerformed
	}//GEN-LAST:event_isModifiedMethodNameFieldActionPerformed

	/**
	 * The flag boxes need no listener work because their states are read only when
	 * getPropertyValue calls fillDD.
	 */
	private void findersLoadBeanCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_findersLoadBeanCheckBoxActionPerformed
	}//GEN-LAST:event_findersLoadBeanCheckBoxActionPerformed

	private void dbIsSharedCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dbIsSharedCheckBoxActionPerformed
	}//GEN-LAST:event_dbIsSharedCheckBoxActionPerformed


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JTextField isModifiedMethodNameField;
	private javax.swing.JPanel editPanel;
	private javax.swing.JCheckBox configuredCheckBox;
	private javax.swing.JCheckBox dbIsSharedCheckBox;
	private javax.swing.JCheckBox findersLoadBeanCheckBox;
	private javax.swing.JCheckBox delayUpdatesUntilEndOfTxCheckBox;
	private javax.swing.JLabel isModifiedMethodNameLabel;
	// End of variables declaration//GEN-END:variables

}
