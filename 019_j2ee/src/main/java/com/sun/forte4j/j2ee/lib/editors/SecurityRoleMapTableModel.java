/*
 * Supplies the role reference table for the security role map panel, reading and writing through a
 * shared EJBSecurityRoleData. Rows are the data's role references. The three columns are named and
 * given tool tips by model type, and they are fixed when the model is built. Only the role link
 * column accepts edits, which are passed to the data and announced with a cell update. setSettings
 * swaps the data without notifying listeners, so the caller must fire a table change afterwards.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

class SecurityRoleMapTableModel extends AbstractTableModel {
    // Names of columns in the table.
	ArrayList colNames;
    /**
     * Holds sample strings by column index and is handed, with colNames, to the panel's
     * initColumnSizes. It uses the same index order as colNames and colToolTips.
     */
    ArrayList colLongValues;
	ArrayList colToolTips;

	EJBSecurityRoleData theData;
    
    public void setSettings(EJBSecurityRoleData newData) {
		// No event is fired. The headers and tool tips built by initialize stay as they were, even
		// if the new data has a different model type.
		theData = newData;
    }
    
	public SecurityRoleMapTableModel(EJBSecurityRoleData theData) {
        super();
        this.theData = theData;
		initialize();
    }

	public int getRowCount() {
		return theData.roleRefsSize();
    } // ---END getRowCount---

	public int getColumnCount() {
		return colNames.size();
    } // ---END getColumnCount---

	public Object getValueAt(int row, int col) {
    	Object val = null;
    	return theData.getRoleRefValueAt(row, col);
    } // ---END getValueAt---
    

    // Determines the default renderer/editor for each cell.
    public Class getColumnClass(int c) {
		// Every column reports String, so cells use the default string renderer; the panel sets
		// the link column's combo editor separately.
		return String.class;
    }

	public String getColumnName(int col)
	{
		return (String)colNames.get(col);
    }

	// Indicates which Cells are editable: only the role link column.
	public boolean isCellEditable(int row, int col) {
        if (col == EJBSecurityRoleData.COL_LINK_ROLE_NAME) {
	    return true;
	}
	return false;
    }
    
    // This method is called whenever "value" is edited in the table at [row,col].
	public void setValueAt(Object value, int row, int col)
	{
		// Writes to any other column are dropped without an event, matching isCellEditable.
		if (col == EJBSecurityRoleData.COL_LINK_ROLE_NAME) {
			theData.setRoleRefValueAt(value, row, col);
	        fireTableCellUpdated(row, col);
	    }
    } // ---END setValueAt---


	private void initialize() {
		colNames = new ArrayList();
	    colLongValues = new ArrayList();
	    colToolTips = new ArrayList();

	    // Each branch adds three names and three tool tips, so getColumnCount is 3 in both cases.
	    // The third entry in each list belongs to the role link column.
	    if (theData.getModelType() == UtilityMethods.CONTEXT_EJBMODULE) {
			colNames.add(NbBundle.getMessage(getClass(), "ESR_Label_EJB"));
	        colNames.add(NbBundle.getMessage(getClass(), "ESR_TableTitle_RoleNameInCode"));
	        colNames.add(NbBundle.getMessage(getClass(), "ESR_TableTitle_LinkedModuleRole"));

    		colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "LBL_ToolTip_EJBName"), UtilityMethods.TAG_EJB_NAME));
            colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "ESR_ToolTip_BeanRoleName"), UtilityMethods.TAG_ROLE_NAME));
            colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "ESR_ToolTip_LinkToModuleRoleName"), UtilityMethods.TAG_ROLE_LINK));
		} else {
			colNames.add(NbBundle.getMessage(getClass(), "ERO_TableTitle_EJBName"));
            colNames.add(NbBundle.getMessage(getClass(), "LBL_Role_Name"));
            colNames.add(NbBundle.getMessage(getClass(), "LBL_Equivalent_To"));

            colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "LBL_ToolTip_ComponentName"), UtilityMethods.TAG_EJB_NAME));
            colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "LBL_Role_Name_Tip"), UtilityMethods.TAG_ROLE_NAME));
            colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "LBL_Equivalent_To_Tip"), UtilityMethods.TAG_ROLE_LINK));
		}

        colLongValues.add("123456789012"); // for EJB name column
        colLongValues.add("1234567890123456"); // for role name column
		colLongValues.add("1234567890123456"); // for role link column
    }

} // ---END SecurityRoleMapTableModel class---
