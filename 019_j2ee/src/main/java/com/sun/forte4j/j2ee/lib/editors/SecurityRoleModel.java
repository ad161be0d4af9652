package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.security.KeyStoreException;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

/**
 * Read-only table model over the roles themselves, not role refs, with a single visible name
 * column.
 */
class SecurityRoleModel extends AbstractTableModel {
   private EJBSecurityRoleData theData;// attribute data layer, connected containing source
   ArrayList colNames;
   ArrayList colMap;
   ArrayList colLongValues;
    
    /**
     * Constructor
     *
     * @param	theData
     *	attribute data layer that connects the attribute to the containing source
     */
	public SecurityRoleModel(EJBSecurityRoleData theData) {
        this.theData = theData;
        initialize();
    } // ---END SecurityRoleModel---

    public boolean isModuleInApp() {
        return (theData.getModelType() == UtilityMethods.CONTEXT_EJBMODULE);
    }
      
    //InitializeObjects
	private void initialize() {
		colNames = new ArrayList();

        colLongValues = new ArrayList();
        colNames.add(NbBundle.getMessage(getClass(), "ESR_TableTitle_RoleName"));

        colLongValues.add("1234567890123456"); // what is the max width you ever want the role name column to be?  Don't worry, it will shrink as needed
    }

	public int getColumnCount() {
		return colNames.size();
    } // ---END getColumnCount---

	public int getRowCount() {
		return theData.rolesSize();
    } // ---END getRowCount---

	public String getColumnName(int col) {
		return (String)colNames.get(col);
    } // ---END getColumnName---

	//Return the data for this cell. This method gets called a *lot*, so
	//please make it efficient.
	public Object getValueAt(int row, int col) {
        // Returns null when there are no roles, and getColumnClass relies on that when it probes
        // row 0.
        if (theData.rolesSize() == 0)
			return null;

        return theData.getRoleValueAt(row, col);
    }

	public int insertRow(String name, String description) throws KeyStoreException {
		//create objects that are then given to the data layer
		int newRow = -1;

        // putRole gives the new row index, and a negative result means nothing was added. The
        // insert event fires only for a real row.
        newRow = theData.putRole(name, description);

		if (newRow > -1) {
			fireTableRowsInserted(newRow, newRow);
        }

		if (LogFlags.debug)
	    	LogFlags.lgr.putLine(7, LogFlags.module, LogFlags.DBG_UI, 1, "SecurityRoleModel.insertRow() name: " + name + ", new row " + newRow);

		return newRow;
    }

	public void deleteRow(int index) {
    	theData.removeRole(index);
    	// The delete event is fired for index without a check, so callers must pass an existing
    	// row.
    	fireTableRowsDeleted(index, index);
    }

    public Class	getColumnClass(int c) {
		// The class is taken from row 0's value. With no rows it falls back to String, so the
		// reported class can change once rows exist.
		Object obj = getValueAt(0, c);
	
        if (obj == null)
            obj = new String();
		return obj.getClass();
    } // ---END getColumnClass---
	
	public boolean isCellEditable(int row, int col) {
		return (false);

    } // ---END isCellEditable---
	
    public void setValueAt(Object value, int row, int col) {
		if (theData.setRoleValueAt(value, row, col))
			fireTableCellUpdated(row, col);
	}

	/**
	 * Column 1 holds the description, which is kept in the data but not shown as a table column.
	 */
	public boolean isTableColumn(int col) {
    	boolean isTableCol = true;
        
        switch (col) {
			case 1: // description
            isTableCol = false;
            break;
		}
        
        return (isTableCol);
    } // ---END isTableColumn---

    private void printDebugData() {
		int numRows = getRowCount();
        int numCols = getColumnCount();
        
		for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
			for (int j=0; j < numCols; j++) {
                System.out.print("  " + (getValueAt(i, j)).toString());
            }
            
            System.out.println();
        }
        System.out.println("--------------------------");
    }

	protected int clearRoleLinks(String roleName) {
    	int count = theData.getRefToRoleCount(roleName, true);
        return (count);
    }
} // ---END SecurityRoleModel class ---
