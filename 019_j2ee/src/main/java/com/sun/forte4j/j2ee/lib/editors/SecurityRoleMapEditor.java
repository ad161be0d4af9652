/*
 * Provides a property editor whose value is security role data, shown as a summary string and
 * edited in a custom panel. getData adapts the stored value on every call: an EJBSecurityRoleData
 * is used as is, and a DataValueSet is wrapped in EJBSecurityRoleDVData. The panel builds a table
 * of role references through SecurityRoleMapTableModel and puts a combo box of known roles on the
 * link column. It shows the selected row's description and lets the user edit the role list on a
 * clone, which replaces the shared data only when the role dialog asks for a reload.
 * getPropertyValue commits any open cell edit, then returns the data's property value.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.util.HelpCtxHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
* Property editor for binding ejb security roles to other roles.
*/
public class SecurityRoleMapEditor extends RefArrayEditor {
	private int editorType;
    
	// Helper method for retrieving the security role data contained in the
	// Data Layer.
	private EJBSecurityRoleData getData() {
		// A DataValueSet value gets a new EJBSecurityRoleDVData wrapper on each call, so two
		// getData calls yield two separate wrapper objects.
		return CreateData(super.getValue());
    }
    
	private EJBSecurityRoleData CreateData(Object dataLayer) {
		// dataLayer must be an EJBSecurityRoleData or a DataValueSet
        EJBSecurityRoleData rsdData = null;
        // Any other value, including null, falls through and yields null, which getPaintableString
        // reports as the text null.
        if (dataLayer instanceof EJBSecurityRoleData) {
			rsdData = (EJBSecurityRoleData)dataLayer;
        }
        else if (dataLayer instanceof DataValueSet) {
			rsdData = new EJBSecurityRoleDVData((DataValueSet)dataLayer);
        } 
        
        return rsdData;
    } // ---END CreateData---
    
    /**
     * Example: with 3 roles of which 1 is unlinked, the result is "3", the plural role text, then
     * ", 1" and the singular unlinked text. With no unlinked roles the second part is left out.
     * The suffixes come from the bundle, so their wording and spacing are set there.
     */
    protected String getPaintableString() {
		if (getData() == null) // the value is not set
		return "null";
        
        int roleCount = getData().rolesSize();
        
        StringBuffer returnText = new StringBuffer(Integer.toString(roleCount));
        
        if (roleCount == 1)
            returnText.append(NbBundle.getMessage(getClass(), "ESR_Text_Role_Singular"));
        else
            returnText.append(NbBundle.getMessage(getClass(), "ESR_Text_Role_Plural"));
            
		int unlinked = 0;

		unlinked = getData().getUnlinkedCount();

        if (unlinked > 0) {
			returnText.append(", " + Integer.toString(unlinked));
            if (unlinked == 1)
                returnText.append(NbBundle.getMessage(getClass(), "ESR_Text_Unlinked_Singular"));
            else
                returnText.append(NbBundle.getMessage(getClass(), "ESR_Text_Unlinked_Plural"));
        }

        return returnText.toString();
    }

	public Component getCustomEditor() {
		// The panel needs a non-null data object, because building it reads the data's model type.
		return new SecurityRoleMapPanel(this.getData(), this);
    }

	class SecurityRoleMapPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor {
		
        SecurityRoleMapTableModel tblModel;
		EJBSecurityRoleData theData;
        SecurityRoleMapEditor editor;
        
		/**
		 * Filled lazily by getOwnerDialog with the nearest enclosing Dialog and reused afterwards.
		 */
		Dialog ownerDialog = null;
    
        /**
         * Empty border widths follow the argument order of createEmptyBorder: 12 on top and left,
         * 11 on bottom and right.
         */
        static final int BORDER_TL = 12;
        static final int BORDER_LR = 11;
    
		public SecurityRoleMapPanel(EJBSecurityRoleData theData, SecurityRoleMapEditor editor) {
			super();
			this.theData = theData;
            this.editor = editor;
            // Order matters: initComponents creates the widgets that initComponentsMore then
            // configures and relabels.
            initComponents();
            initComponentsMore();
            // The help topic follows the data's model type: the EJB module topic for
            // CONTEXT_EJBMODULE, and the application role editor topic otherwise.
            HelpCtxHelper.setHelpIDString(this, theData.getModelType()==UtilityMethods.CONTEXT_EJBMODULE ? "working_with_ejbmodules_linking_module_security_roles_html" : "propertyeditors_j2ee_app_security_role_editor_html");
        } // ---END CTOR---
        
        private void initComponentsMore() {
			setBorder(BorderFactory.createEmptyBorder(BORDER_TL, BORDER_TL, BORDER_LR, BORDER_LR));
            
            // The model keeps its own reference to theData; editBtnActionPerformed later swaps
            // both references together.
            tblModel = new SecurityRoleMapTableModel(theData);
            roleMapTable.setModel(tblModel);
            
            adjustTableSize(roleMapTable, 4, 500);
            
            roleMapTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
            initColumnSizes(roleMapTable, tblModel, tblModel.colLongValues, tblModel.colNames);

            // column 2 holds the role link
            setUpMatchingRoleColumn(roleMapTable.getColumnModel().getColumn(EJBSecurityRoleData.COL_LINK_ROLE_NAME));

            setWidgetState();
            addListeners();
            
            // Selecting the first row fires the selection listener added just above, which fills
            // the description area. With no rows, nothing is selected and the area stays empty.
            if (tblModel.getRowCount() > 0) {
                roleMapTable.setRowSelectionInterval(0, 0);
				roleMapTable.requestFocus();
            }
      
            // pass tool tip text onto headers
            TableColumnModel tableColumnModel = roleMapTable.getColumnModel();
            for (int i = 0; i < tblModel.getColumnCount(); i++) {
                // A column without its own header renderer returns null here, fails the instanceof
                // test and gets no tool tip. colToolTips is read by the same column index.
                TableCellRenderer headerRenderer = tableColumnModel.getColumn(i).getHeaderRenderer();
                if (headerRenderer instanceof JComponent) {
	                ((JComponent)headerRenderer).setToolTipText((String)tblModel.colToolTips.get(i));
				}
			}

            // Localize non-table strings
            descLabel.setText(NbBundle.getMessage(getClass(), "LBL_Description"));
            // Each mnemonic is the first character of its bundle value, so that value must not be
            // empty.
            descLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_Description_Mnemonic").charAt(0));
            descLabel.setToolTipText(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "ESR_ToolTip_Description"), UtilityMethods.TAG_DESCRIPTION));

            String temp;
            String tempA11yDesc;
            // The button text, its accessible description and both intro lines are chosen together
            // by model type, replacing the placeholder text set in initComponents.
            if (theData.getModelType() == UtilityMethods.CONTEXT_EJBMODULE) {
                temp = NbBundle.getMessage(getClass(), "LBL_Edit_Module_Roles_Button");
                tempA11yDesc = NbBundle.getMessage(getClass(), "LBL_Edit_Module_Roles");
                introLabel1.setText(NbBundle.getMessage(getClass(), "LBL_IntroLabel1"));
                introLabel2.setText(NbBundle.getMessage(getClass(), "LBL_IntroLabel2"));
            } else {
				temp = NbBundle.getMessage(getClass(), "LBL_Edit_Application_Roles_Button");
                tempA11yDesc = NbBundle.getMessage(getClass(), "LBL_Edit_Application_Roles");
                introLabel1.setText(NbBundle.getMessage(getClass(), "LBL_IntroLabel1_App"));
                introLabel2.setText(NbBundle.getMessage(getClass(), "LBL_IntroLabel2_App"));
			} // end else

			editBtn.setText(temp);
            editBtn.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Edit_Roles_Mnemonic").charAt(0));
            editBtn.getAccessibleContext().setAccessibleDescription(tempA11yDesc);
			
			// add accessibility descriptions
            getAccessibleContext().setAccessibleDescription(introLabel1.getText() + introLabel2.getText());
            roleMapTable.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "ACS_SecTable_Name"));
            roleMapTable.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "ACS_SecTable_Desc"));
        } // ---END initComponentsMore---
        
        private void setWidgetState() {
        } // ---END setWidgetState---
    
		private void addListeners() {
			ListSelectionModel rowSM = roleMapTable.getSelectionModel();

			rowSM.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
	                //Ignore extra messages.
					if (e.getValueIsAdjusting()) return;

					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					
					if (!lsm.isSelectionEmpty()) {
						// Single selection mode makes the minimum index the one selected row. The
						// row is read from the current theData, which after a role edit is the
						// installed clone.
						int row = lsm.getMinSelectionIndex();
	                    
						description.setText((String)theData.getRoleRefValueAt(row, EJBSecurityRoleData.COL_REF_DESC));
						setWidgetState();
					}
				}
			});
		} // ---END addListeners---
    
		private void setUpMatchingRoleColumn(TableColumn matchCol) {
			// Set up the editor for the role link column's cells, a combo box of the known roles.
            JComboBox comboBox = new JComboBox();
            // The combo is filled once here; editBtnActionPerformed clears and refills this same
            // combo after the roles change.
            fillRoleCombo(comboBox);
            matchCol.setCellEditor(new DefaultCellEditor(comboBox));
        } // ---END setUpMatchingRoleColumn---
    
		private void fillRoleCombo(JComboBox comboBox)
		{
			// getRoles must return an ArrayList, or this cast throws ClassCastException.
			ArrayList roleList = (ArrayList)theData.getRoles();

		    if (LogFlags.debug)
        		LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI, 1, "SecurityRoleMapEditor::fillRoleCombo() roleList.size() " + roleList.size());

			// Roles are added in list order, so the combo order matches theData.getRoles.
			for (int i=0; i<roleList.size(); i++)
        		comboBox.addItem(roleList.get(i));

			// Add an empty choice unless the model type is 7.
			if (theData.getModelType() != UtilityMethods.CONTEXT_APPLICATION)
				comboBox.addItem("");
		}

        public Object getPropertyValue() throws IllegalStateException {
			// if we're in the middle of editing a cell, we have to save the current value in the model
			saveLastCellValue(roleMapTable);

			// The value comes from theData, which may be the edited clone installed by
			// editBtnActionPerformed rather than the data the panel was built with.
			return theData.getPropertyValue();
        } // ---END getPropertyValue---

		private void initComponents() {
			introLabel1 = new JLabel();
			introLabel2 = new JLabel();
			descLabel = new JLabel();
			descArea = new JScrollPane();
			description = new JTextArea();
			tableArea = new JScrollPane();
			roleMapTable = new JTable() {
				protected void initializeLocalVars() {
					// We handle the tool tip help in a customized
					// table header, so disable the default tool tip
					// manager's handling.
					super.initializeLocalVars();
					// initializeLocalVars runs inside the JTable constructor, so the table is
					// unregistered from the shared tool tip manager before it is ever shown.
					ToolTipManager.sharedInstance().unregisterComponent(this);
				}
			};
			editBtn = new JButton();
			setLayout(new GridBagLayout());
			introLabel1.setLabelFor(roleMapTable);
			// Placeholder text; initComponentsMore overwrites both intro labels from the bundle.
			introLabel1.setText("Link EJB Security Role References to Security Roles.  The Security Roles for this module");
			GridBagConstraints gridBagConstraints1;

			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			add(introLabel1, gridBagConstraints1);

			introLabel2.setText("are listed in the \\\"Security Role Link\\\" Combo Box.");
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
			add(introLabel2, gridBagConstraints1);

			descLabel.setText("Description:");
			// getBundle throws MissingResourceException if the bundle or key is absent. This tool
			// tip is later replaced in initComponentsMore.
			descLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/lib/editors/Bundle").getString("LBL_Role_Ref_Desc"));
			descLabel.setLabelFor(description);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			// Shares grid row 3 with editBtn; the label anchors WEST and the button EAST, so they
			// sit at opposite ends of the row.
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			add(descLabel, gridBagConstraints1);

			description.setEditable(false);
			description.setRows(2);
			description.setPreferredSize(new Dimension(28, 34));
			descArea.setViewportView(description);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
			add(descArea, gridBagConstraints1);

			roleMapTable.setPreferredScrollableViewportSize(new Dimension(300, 64));
			tableArea.setViewportView(roleMapTable);
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			// The table takes row 2, between the intro lines and the description. It is the only
			// component with weightx or weighty, so it takes all extra space.
			gridBagConstraints1.gridy = 2;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 0.65;
			gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
			add(tableArea, gridBagConstraints1);

			editBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/lib/editors/Bundle").getString("LBL_Edit_Module_Roles_Button"));
			editBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					editBtnActionPerformed(evt);
				}
			});

			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.anchor = GridBagConstraints.EAST;
			gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
			add(editBtn, gridBagConstraints1);

		}

		private void editBtnActionPerformed(ActionEvent evt) {
		    // Editing happens on a clone, so if the role dialog reports no reload, theData and the
		    // table are left as they were.
		    EJBSecurityRoleData tempData = theData.getClone();
		    SecurityRolePanel ed = new SecurityRolePanel(tempData);
		    ed.showPanel();

		    // shouldReloadCombo decides whether the edits are kept; only then are the panel data,
		    // the model data and the combo all moved to the clone.
		    if (ed.shouldReloadCombo()) {
				// need to fill theData with the edited clone, or
				// it will still point to the object used for this
				// table model.
				theData = tempData;
				tblModel.setSettings(tempData);

				if (LogFlags.debug)
			        LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI, 1, "SecurityRoleMapEditor() paintable string: " + editor.getPaintableString());

				// setSettings fires no event itself, so this call is what makes the table re-read
				// its row count and cells from the new data.
				tblModel.fireTableDataChanged();

				// reload the role link combo with the edited roles
				JComboBox combo = (JComboBox)((DefaultCellEditor)roleMapTable.getColumnModel().getColumn(EJBSecurityRoleData.COL_LINK_ROLE_NAME).getCellEditor()).getComponent();
				// Cleared first so the refill does not append a second copy of each role and of
				// the empty choice.
				combo.removeAllItems();

				fillRoleCombo(combo);
			}

			// Repaints in both branches, including when the dialog closed without a reload.
			roleMapTable.repaint();
        } // ---END edit---

		private void cancelBtnActionPerformed(ActionEvent evt) {
		} // ---END cancelBtnActionPerformed---

		private void okBtnActionPerformed(ActionEvent evt) {
		} // ---END okBtnActionPerformed---

		private Dialog getOwnerDialog() {
			Container parent = this;

			// The walk up the parent chain stops at the first Dialog. If none is found, the field
			// stays null and the walk repeats on the next call.
			if (ownerDialog == null) {
				while (parent != null) {
					if (parent instanceof Dialog) {
						ownerDialog = (Dialog)parent;

						break;
					}
					parent = parent.getParent();
				}
			}
			return ownerDialog;
        } // ---END getOwnerDialog---
    
		private JLabel introLabel1;
		private JLabel introLabel2;
		private JLabel descLabel;
		private JScrollPane descArea;
		private JTextArea description;
		private JScrollPane tableArea;
		private JTable roleMapTable;
		private JButton editBtn;
        
    } // ---END SecurityRoleMapPanel class---

} // ---END SecurityRoleMapEditor class---
