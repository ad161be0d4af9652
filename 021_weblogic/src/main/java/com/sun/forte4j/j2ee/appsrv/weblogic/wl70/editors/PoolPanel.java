/*
 * Swing panel that edits the optional Pool element of an EJB descriptor: the maximum and initial
 * number of beans in the free pool, both kept as text. The constructor reads "Pool" from the
 * BaseBean, edits the result of its clone(), loads the two fields, and sets which controls are
 * enabled from the Configured checkbox. getPropertyValue is the only place that writes back. With
 * Configured set, it validates both fields, checks initial against maximum, copies the text into
 * the Pool and stores it in dd; otherwise it stores null. A failed check moves focus to the
 * offending field and throws IllegalStateException.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** The panel for configuring the pool used by an EJB.
 *
 *
 */
public class PoolPanel 
	extends JPanel 
	implements EnhancedCustomPropertyEditor, WeblogicConstants 
{
		/**
		 * Bundle for accessible names, mnemonics and the initial-over-maximum message, loaded once
		 * per class through NbBundle.
		 */
		private static final ResourceBundle bundle = 
	NbBundle.getBundle(com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants.class);
	
	/**
	 * Descriptor bean given to the constructor; getPropertyValue changes it in place and returns
	 * it.
	 */
	private BaseBean dd;
	
	/**
	 * Working Pool object; never null after the constructor, because a new Pool is created when dd
	 * holds none.
	 */
	private Pool pool;
	
	private javax.swing.JPanel editPanel;
	private javax.swing.JCheckBox configuredCheckBox;
	private javax.swing.JLabel maxBeansInFreePoolLabel;
	private javax.swing.JTextField maxBeansInFreePoolField;
	private javax.swing.JLabel initialBeansInFreePoolLabel;
	private javax.swing.JTextField initialBeansInFreePoolField;
	

	/** 
	 * Creates new form PoolPanel
	 */
	public PoolPanel(BaseBean dd) 
	{
		this.dd = dd;
		// Widgets are built before initAccessibility and loadFromDD use them.
		initComponents ();
		initAccessibility();

		// A null result means dd has no Pool yet, so the fields stay empty and Configured stays
		// cleared.
		pool = getPool();

		if (pool != null) 
		{
			// Edits go into the result of clone(); dd receives it only through getPropertyValue.
			pool = (Pool) pool.clone();
			loadFromDD();
		} 
		else 
		{
			pool = new Pool();
		}
		
		// Must follow loadFromDD, which may select Configured and so decide whether the fields
		// start enabled.
		setEditingState();

		HelpCtx.setHelpIDString(this,"weblogic7plgn_pool_prop_ed");
	}

	private void loadFromDD() 
	{
		configuredCheckBox.setSelected(true);
		
		// Counts are shown as the strings the bean holds, with no parsing here.
		maxBeansInFreePoolField.setText(pool.getMaxBeansInFreePool());
		initialBeansInFreePoolField.setText(pool.getInitialBeansInFreePool());
	}

	private void fillDD () 
	{
		// Stores the field text unchanged. This runs only after validateAll has passed, so an
		// empty field yields an empty string rather than a number.
		pool.setMaxBeansInFreePool(maxBeansInFreePoolField.getText());
		pool.setInitialBeansInFreePool(initialBeansInFreePoolField.getText());
	}

	private Pool getPool () 
	{
		// Fetches the child bean stored under the property name "Pool"; the cast assumes it is a
		// Pool.
		return (Pool) dd.getValue("Pool");
	}

	private void setPool(Pool pool) 
	{
		dd.setValue("Pool", pool);
	}

	// EnhancedCustomPropertyEditor  --------------------------------------------------------------------

	public Object getPropertyValue() throws IllegalStateException 
	{
		// Validation runs before fillDD, so a thrown IllegalStateException leaves pool and dd
		// unchanged and reaches the caller of getPropertyValue.
		if (configuredCheckBox.isSelected()) 
		{
			validateAll();
			fillDD();
			setPool(pool);
		} 
		else 
		{
			// Clearing Configured stores null under "Pool", and the typed counts are dropped.
			setPool(null);
		}

		return dd;
	}

	// Private Methods  --------------------------------------------------------------------

	private void initAccessibility() 
	{
		getAccessibleContext().setAccessibleName(bundle.getString("ACSN_PoolPanel"));
		getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_PoolPanel"));
		
		maxBeansInFreePoolLabel.setDisplayedMnemonic(
			bundle.getString("LBL_MaxBeansInFreePool_Mnemonic").charAt(0));
		initialBeansInFreePoolLabel.setDisplayedMnemonic(
			bundle.getString("LBL_InitialBeansInFreePool_Mnemonic").charAt(0));
		// Each mnemonic is the first character of its bundle value; an empty value would make
		// charAt(0) throw.
		configuredCheckBox.setMnemonic(
			bundle.getString("LBL_Configured_Mnemonic").charAt(0));
	}
	
	private boolean validateInitialBeansInFreePool() 
	{
		// Returns false and focuses the field when InputValidator.validate rejects the text under
		// this key; what is accepted is decided by InputValidator.
		if (!InputValidator.validate(
			"initialBeansInFreePool", initialBeansInFreePoolField.getText())) 
		{
			initialBeansInFreePoolField.requestFocus();
			return false;
		}

		return true;
	}

	private boolean validateMaxBeansInFreePool() 
	{
		if (!InputValidator.validate(
			"maxBeansInFreePool", maxBeansInFreePoolField.getText())) 
		{
			maxBeansInFreePoolField.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * Validates both fields and checks that the initial bean count does not
	 * exceed the maximum; throws IllegalStateException otherwise.
	 */
	private void validateAll() 
	{
		// Max is checked before initial, so when both are rejected, focus lands on the max field
		// and the initial field is never checked.
		if (!validateMaxBeansInFreePool())
			throw new IllegalStateException();
		if (!validateInitialBeansInFreePool())
			throw new IllegalStateException();
			
		String maxBeansText = maxBeansInFreePoolField.getText();
		
		// An empty max skips the comparison, so a blank maximum accepts any initial value that
		// passed validation; an empty initial does the same below.
		if (maxBeansText == null || maxBeansText.equals(""))
			return;
			
		String initialBeansText = initialBeansInFreePoolField.getText();
		
		if (initialBeansText == null || initialBeansText.equals(""))
			return;
		
		// Worked example: initial "10" with max "5" gives 10 <= 5 false, so the error is reported,
		// focus moves to the initial field and the exception is thrown. Initial "5" with max "5"
		// passes, since equal counts are allowed.
		if (Integer.parseInt(initialBeansText) <= Integer.parseInt(maxBeansText))
			return;
		
		InputValidator.reportError(bundle.getString("MSG_InitialBeansGreaterThanMaxBeans"));
		
		initialBeansInFreePoolField.requestFocus();
			
		throw new IllegalStateException();
	}

	/**
	 * Enables both fields and labels only while Configured is selected; values are never cleared,
	 * so typed text survives toggling.
	 */
	private void setEditingState() 
	{
		if (configuredCheckBox.isSelected())
		{
			maxBeansInFreePoolField.setEnabled(true);
			initialBeansInFreePoolField.setEnabled(true);
			maxBeansInFreePoolLabel.setEnabled(true);
			initialBeansInFreePoolLabel.setEnabled(true);
		} 
		else 
		{
			maxBeansInFreePoolField.setEnabled(false);
			initialBeansInFreePoolField.setEnabled(false);
			maxBeansInFreePoolLabel.setEnabled(false);
			initialBeansInFreePoolLabel.setEnabled(false);
		}
	}

	private void initComponents () 
	{//GEN-BEGIN:initComponents
		configuredCheckBox = new javax.swing.JCheckBox();
		editPanel = new javax.swing.JPanel();
		maxBeansInFreePoolLabel = new javax.swing.JLabel();
		maxBeansInFreePoolField = new javax.swing.JTextField();
		initialBeansInFreePoolLabel = new javax.swing.JLabel();
		initialBeansInFreePoolField = new javax.swing.JTextField();

		// Outer layout: Configured is added first with relative placement, landing at column 0 row
		// 0, and editPanel goes to row 1 with weightx 1.0.
		setLayout(new java.awt.GridBagLayout());

		setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));

		setPreferredSize(new java.awt.Dimension(350, 150));

		setMinimumSize(new java.awt.Dimension(350, 109));

		configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));

		configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
		configuredCheckBox.addActionListener(new ActionListener () 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				configuredCheckBoxActionPerformed(evt);
			}
		}
		);

		GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
		add(configuredCheckBox, gridBagConstraints1);

		editPanel.setLayout(new java.awt.GridBagLayout());

		editPanel.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 153)));

		maxBeansInFreePoolLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInFreePool"));

		maxBeansInFreePoolLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInFreePool_Tip"));

		maxBeansInFreePoolLabel.setLabelFor(maxBeansInFreePoolField);

		// No gridx or gridy is set, so the max label, the first component added to editPanel, goes
		// to column 0 row 0, beside its field at column 1.
		GridBagConstraints gridBagConstraints2;
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
		editPanel.add(maxBeansInFreePoolLabel, gridBagConstraints2);

		maxBeansInFreePoolField.setPreferredSize(new java.awt.Dimension(50, 21));

		maxBeansInFreePoolField.setMinimumSize(new java.awt.Dimension(50, 20));
		maxBeansInFreePoolField.addActionListener(new ActionListener () 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				maxBeansInFreePoolFieldActionPerformed(evt);
			}
		}
		);

		GridBagConstraints gridBagConstraints3;
		gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
		// Both text fields carry weightx 1.0 in column 1, so that column takes the extra width
		// while the labels keep their preferred size.
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(12, 0, 12, 13);
		editPanel.add(maxBeansInFreePoolField, gridBagConstraints3);

		initialBeansInFreePoolLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_InitialBeansInFreePool"));

		initialBeansInFreePoolLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_InitialBeansInFreePool_Tip"));

		initialBeansInFreePoolLabel.setLabelFor(initialBeansInFreePoolField);

		GridBagConstraints gridBagConstraints5;
		gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints5.insets = new java.awt.Insets(0, 12, 12, 12);
		editPanel.add(initialBeansInFreePoolLabel, gridBagConstraints5);

		initialBeansInFreePoolField.setPreferredSize(new java.awt.Dimension(50, 20));

		initialBeansInFreePoolField.setMinimumSize(new java.awt.Dimension(50, 20));
		initialBeansInFreePoolField.addActionListener(new java.awt.event.ActionListener () 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				initialBeansInFreePoolFieldActionPerformed(evt);
			}
		}
		);

		java.awt.GridBagConstraints gridBagConstraints6;
		gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(0, 0, 12, 12);
		editPanel.add(initialBeansInFreePoolField, gridBagConstraints6);

		GridBagConstraints gridBagConstraints4;
		gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new java.awt.Insets(0, 12, 12, 12);
		add(editPanel, gridBagConstraints4);
	}

	private void configuredCheckBoxActionPerformed(ActionEvent evt) 
	{//GEN-FIRST:event_configuredCheckBoxActionPerformed
		// Re-evaluates the enabled state each time Configured is toggled.
		setEditingState();
	}

	/**
	 * Pressing Enter here has no effect; the field text is read only in getPropertyValue.
	 */
	private void initialBeansInFreePoolFieldActionPerformed (ActionEvent evt) 
	{//GEN-FIRST:event_initialBeansInFreePoolFieldActionPerformed
	}

	/**
	 * Same as above: the max field's action does nothing, and its text is read only during
	 * validation and fillDD.
	 */
	private void maxBeansInFreePoolFieldActionPerformed (ActionEvent evt) 
	{//GEN-FIRST:event_maxBeansInFreePoolFieldActionPerformed
	}
}
