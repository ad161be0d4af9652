/*
 * Edits the security role assignments of a deployment descriptor bean with two tables. The left
 * table lists the role names passed to the constructor, and the right table lists the principal
 * names mapped to the selected role. The constructor builds the widgets, reads the bean's
 * SecurityRoleAssignment entries into one principal list per role, installs the table models and
 * then wires the listeners. Selecting a role hands that role's own principal list to the
 * right-hand model, so the add and delete buttons change lists held by the role model directly.
 * getPropertyValue turns those lists back into new assignment beans, writes them into the bean and
 * returns the bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Panel for displaying Security Role mapping to principal names.
 *  It has the main panel, which is security roles to principal mapping
 *  and 2 buttons (add + delete role mapping).
 */

class SecurityRoleAssignmentPanel
                extends JPanelWithTable
                implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /** Current bean to manipulate. */
    private BaseBean dd;
    
    /** Tabel model which handles principals. */
    private PrincipalNameModel principalNameModel;
    
    /** Tabel model which handles security roles. */
    private SecurityRoleModel securityRoleModel;

    /** Type of security role assignment bean. */
    private Class securityRoleType;

    /** Bundle with labels, tool tips and accessibility texts. */
    private static final ResourceBundle bundle =
        NbBundle.getBundle(WeblogicConstants.class);    

    /** Default constructor. */
    public SecurityRoleAssignmentPanel(BaseBean dd, String[] securityRoles, Class securityRoleType, String helpID) {
        super();
        this.dd = dd;
        this.securityRoleType = securityRoleType;
        
        // initComponents must run first because it creates the tables and buttons that every later
        // step uses. loadFromDD must come before initComponentsMore, which installs the models
        // loadFromDD creates and then selects the first role.
        initComponents();
        loadFromDD(securityRoles);
        initComponentsMore();
        initAccessibility();
        
        HelpCtx.setHelpIDString(this, helpID);
    }


    /** Load data from dd, put all the objects in lists. */
    private void loadFromDD(String[] securityRoles) {
        
        // get data from dd
        BaseBean[] roleAssignments = getSecurityRoleAssignment(dd);
        // A missing array is treated as no assignments, so every role starts with an empty
        // principal list.
        if (roleAssignments == null) roleAssignments = new BaseBean[0];
        
        // transfort data for model and create a model
        ArrayList roleList = new ArrayList();
        // roleList and principalsList stay parallel: index i of each belongs to securityRoles[i],
        // and both table models rely on that pairing.
        ArrayList principalsList = new ArrayList();

        // Rows follow the order of securityRoles, duplicates included, and each row gets its own
        // new principal list.
        for (int i=0; i<securityRoles.length; i++) {
            String roleName = securityRoles[i];
            
            roleList.add(roleName);
            
            ArrayList principals = new ArrayList();
            principalsList.add(principals);
            
            // Only the first assignment whose role name matches is read, because the break skips
            // any later assignment for the same role. Assignments that name a role absent from
            // securityRoles are not loaded at all.
            for (int j=0; j<roleAssignments.length; j++) {
                BaseBean roleAssignment = roleAssignments[j];
                if (!roleName.equals(getRoleName(roleAssignment))) continue;
                
                String[] principalNames = getPrincipalName(roleAssignment);
                for (int k=0; k<principalNames.length; k++) {
                    principals.add(principalNames[k]);
                }
                break;
            }
        }
        
        // The principal model starts empty and receives a role's list only when a role row is
        // selected.
        securityRoleModel = new SecurityRoleModel(this, roleList, principalsList);
        principalNameModel = new PrincipalNameModel(this);
    }
    
    /** More ofinitialization,
     * mainly initialization which bases on defaultTabel.
     */
    private void initComponentsMore() {
        // adjust the table
        initTables();

        // and listeners
        addListeners();
        
        // select first row
        selectTableRow(securityRoleTable, 0);
    }

    /** Prepare the tables.  */
    private void initTables() {
        // Replaces the empty placeholder models set in initComponents. Single selection matters
        // because the listeners and deletePrincipalName read only getMinSelectionIndex.
        securityRoleTable.setModel(securityRoleModel);
        adjustTableSize(securityRoleTable, 4, 150);
        securityRoleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // colLongValues holds one sample string per column, which is passed with the column names
        // to the inherited sizing helper.
        initColumnSizes(securityRoleTable, securityRoleModel, securityRoleModel.colLongValues, securityRoleModel.columnNames);
        
        principalNameTable.setModel(principalNameModel);
        adjustTableSize(principalNameTable, 4, 150);
        principalNameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        initColumnSizes(principalNameTable, principalNameModel, principalNameModel.colLongValues, principalNameModel.columnNames);
    }
    
    /** Sync certain size properties of buttons in table. Just a little vis. feature. */
    private void initButtons() {
        int widest = (int)Math.max(addButton.getPreferredSize().getWidth(), deleteButton.getPreferredSize().getWidth());
        Dimension best = new Dimension(widest, (int)addButton.getPreferredSize().getHeight());
        addButton.setPreferredSize(best);
        deleteButton.setPreferredSize(best);
    }
    
    /** Set enable state of widgets. Depends mainly on a selected row in a table. */
    private void setWidgetState() {
        // Add needs a selected role to receive the new name, and delete needs a selected principal
        // row, which deletePrincipalName reads.
        if (isRowSelected(securityRoleTable)) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }

        if (isRowSelected(principalNameTable)) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }
    }

    /** Add listeners to widgets, which need listeners. */
    private void addListeners() {

        ListSelectionModel roleSM =
            securityRoleTable.getSelectionModel();
        // The principal model is given the role's own list, not a copy, so later inserts and
        // deletes land in securityRoleModel's principalsList, which getPropertyValue reads. An
        // empty role selection is ignored, so the last role's principals stay on display.
        roleSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Skips events fired while a selection change is still in progress, so the
                    // list is swapped once per finished change.
                    if (e.getValueIsAdjusting()) return;

                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    if (!lsm.isSelectionEmpty()) {
                        int row = lsm.getMinSelectionIndex();
                        principalNameModel.setPrincipals(securityRoleModel.getPrincipalsAt(row));
                        principalNameTable.revalidate();
                        setWidgetState();
                    }
                }
            });

        ListSelectionModel principalSM =
            principalNameTable.getSelectionModel();
        principalSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) return;

                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    // An empty principal selection only disables delete, because the role
                    // selection, and with it the add button, has not changed.
                    if (!lsm.isSelectionEmpty()) {
                        setWidgetState();
                    } else {
                        deleteButton.setEnabled(false);
                    }
                }
            });
        
        // Both buttons act on principalNameTable; the role table is only read from.
        addButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addPrincipalName(principalNameTable);
                }
            });

        deleteButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    deletePrincipalName(principalNameTable);
                }
            });
    }
    
    /** Invokes table model which add a new row to table on a given position. The principal has to be unique. */
    private void addPrincipalName(JTable tbl) {
        // The cast assumes the table holds a PrincipalNameModel, as set in initTables.
        PrincipalNameModel tblModel = (PrincipalNameModel)tbl.getModel();
        
        String prompt = NbBundle.getMessage(WeblogicConstants.class, "LBL_EnterPrincipalName");
        String title  = NbBundle.getMessage(WeblogicConstants.class, "LBL_AddPrincipalName");
        String newName = new String("");
        int newRow = -1;
        NotifyDescriptor.InputLine ndi =
            new NotifyDescriptor.InputLine(prompt, title);
        
        // Keeps prompting until the user cancels or a name is added. A blank name or a duplicate
        // shows an error and loops back to the same input descriptor.
        while (DialogDisplayer.getDefault().notify(ndi).equals(NotifyDescriptor.OK_OPTION)) {
            // Surrounding whitespace is trimmed before the checks, so "  " counts as blank and "
            // a" matches an existing "a".
            newName = ndi.getInputText().trim();
            if ((newName == null) || (newName.equals(""))) {
                DialogDisplayer.getDefault().notify(
                    new NotifyDescriptor.Message(
                            NbBundle.getMessage(WeblogicConstants.class, "MSG_PrincipalNameCannotBeBlank"),
                            NotifyDescriptor.ERROR_MESSAGE));
            } else {
                newRow = tblModel.insertRow(newName);
                // -1 means the principal is already in the list
                if (newRow != -1) {
                    // Selecting the new row fires the principal selection listener, which enables
                    // the delete button.
                    tbl.getSelectionModel().setSelectionInterval(newRow, newRow);
                    break;
                } else {
                    DialogDisplayer.getDefault().notify(
                        new NotifyDescriptor.Message(
                               NbBundle.getMessage(WeblogicConstants.class, "MSG_DuplicatePrinicipalName", newName),
                               NotifyDescriptor.ERROR_MESSAGE));
                }
            }
        };
    };

    /** Invokes table model which delete a row in a table. */
    private void deletePrincipalName(JTable tbl) {
        PrincipalNameModel tblModel = (PrincipalNameModel)tbl.getModel();

        // Under single selection this is the selected row; the delete button is enabled only while
        // a principal row is selected.
        int    rowToDelete  = tbl.getSelectionModel().
                                   getMinSelectionIndex();
        String deleteName   = (String)tblModel.getValueAt(rowToDelete, 0);

        NotifyDescriptor nd =  new NotifyDescriptor.Confirmation(
               NbBundle.getMessage(WeblogicConstants.class, "MSG_DeletePrincipalName", deleteName));

        if (DialogDisplayer.getDefault().notify(nd).equals(NotifyDescriptor.OK_OPTION)) {
            tblModel.deleteRow(rowToDelete);

            //if we deleted the last row, set the selection to the last row
            int scrollTo = Math.min(rowToDelete, tblModel.getRowCount()-1);
            // Example: with three rows, deleting row 2 leaves two, so min(2, 1) selects row 1.
            // Deleting the only row gives min(0, -1) = -1, and nothing is selected.
            if (scrollTo >= 0) {
                tbl.setRowSelectionInterval(scrollTo, scrollTo);
                tbl.requestFocus();
            }
            // Runs after the new selection is made, so the delete button reflects whether any row
            // is still selected.
            setWidgetState();
        }
    }
    
    /** #EnhancedCustomPropertyEditor. */
    public Object getPropertyValue()
        throws IllegalStateException {

        // make sure current edits are counted
        saveLastCellValue(securityRoleTable);

        // collect all entries from the 2 tables
        ArrayList roleAssignments = new ArrayList();

        // Index i of both lists describes one role, and each role's list is the one edited through
        // the principal table.
        ArrayList roleList = securityRoleModel.getRoleList();
        ArrayList principalsList = securityRoleModel.getPrincipalsList();
        for (int i=0; i<roleList.size(); i++) {
            String roleName = (String)roleList.get(i);
            ArrayList principals = (ArrayList)principalsList.get(i);
            // Roles with no principals produce no assignment bean, so emptying a role removes its
            // mapping from the bean.
            if (principals.size() > 0) {
                // Each call builds new beans rather than editing the ones read in loadFromDD.
                BaseBean roleAssignment = createSecurityRoleAssignment();
                setRoleName(roleAssignment, roleName);
                setPrincipalName(roleAssignment, principals.toArray());
                
                // collect for dd
                roleAssignments.add(roleAssignment);
            }
        }
        
        // The whole SecurityRoleAssignment property is replaced, and with no principals at all it
        // is set to null instead of an empty array. Assignments for roles not passed to the
        // constructor are therefore not written back.
        if (roleAssignments.size() > 0)
            setSecurityRoleAssignment(dd, roleAssignments.toArray());
        else 
            setSecurityRoleAssignment(dd, null);
        
        // this return value will be set as a value of a property
        // to mark that the value was really changed
        return dd;
    }

    // dd access methods
    private BaseBean[] getSecurityRoleAssignment(BaseBean bean) {
        // These accessors read and write schema2beans properties by name; the casts assume the
        // properties hold bean and String arrays.
        return (BaseBean[])bean.getValues("SecurityRoleAssignment");
    }

    private void setSecurityRoleAssignment(BaseBean bean, Object[] value) {
        bean.setValue("SecurityRoleAssignment", value);
    }

    private String getRoleName(BaseBean bean) {
        return (String)bean.getValue("RoleName");
    }

    private void setRoleName(BaseBean bean, Object value) {
        bean.setValue("RoleName", value);
    }

    private String[] getPrincipalName(BaseBean bean) {
        return (String[])bean.getValues("PrincipalName");
    }

    private void setPrincipalName(BaseBean bean, Object[] value) {
        bean.setValue("PrincipalName", value);
    }

    private BaseBean createSecurityRoleAssignment() {
        try {
            // Instantiates the assignment class given to the constructor through its no-argument
            // constructor. On any exception the error is reported at informational level and null
            // is returned.
            return (BaseBean)securityRoleType.newInstance();
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
        return null;
    }
    
    /** Table model for handling security roles. */
    static class SecurityRoleModel extends AbstractTableModel {
        
        SecurityRoleAssignmentPanel panel;
        /**
         * roleList holds role name strings, and principalsList holds, at the same index, an
         * ArrayList of principal names for that role. Both come from loadFromDD, and the getters
         * return them as is rather than copies.
         */
        ArrayList roleList;
        ArrayList principalsList;
        
        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;
            
        SecurityRoleModel(SecurityRoleAssignmentPanel panel,
                          ArrayList roleList, ArrayList principalsList) {
            this.panel = panel;
            
            // data for creating columns
            colLongValues   = new ArrayList();
            columnNames     = new ArrayList();
            toolTips        = new ArrayList();
            
            // initialze data and create the columns
            this.roleList = roleList;
            this.principalsList = principalsList;
            
            // One sample string and one name per column; with a single column, each of these lists
            // has one entry.
            colLongValues.add("12345678901234567890");
            columnNames.add(bundle.getString("LBL_SecurityRole"));
        }

        /** Get data for table. */
        public Object getValueAt(int row, int col) {
            // The column index is ignored because the model has one column.
            return roleList.get(row);
        }
        
        /** Count of columns. Returns always 1. */
        public int getColumnCount() {
            return 1;
        }

        /** Count of rows. */
        public int getRowCount() {
            return roleList.size();
        }

        public String getColumnName(int col) {
            return (String)columnNames.get(col);
        }
        
        public ArrayList getPrincipalsAt(int row) {
            // Returns the stored list itself, which PrincipalNameModel then edits in place.
            return (ArrayList)principalsList.get(row);
        }
        
        public ArrayList getPrincipalsList() {
            return principalsList;
        }
        
        public ArrayList getRoleList() {
            return roleList;
        }
        
    }
    
    /** Table model for handling principals. */
    static class PrincipalNameModel extends AbstractTableModel {
        
        SecurityRoleAssignmentPanel panel;
        /**
         * Points at the principal list of the selected role, shared with SecurityRoleModel. Until
         * the first role is selected, it is an empty list of its own.
         */
        ArrayList principals;

        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;
            
        public PrincipalNameModel(SecurityRoleAssignmentPanel panel) {
            this.panel = panel;
            
            // data for creating columns
            colLongValues   = new ArrayList();
            columnNames     = new ArrayList();
            toolTips        = new ArrayList();
            
            // initialze data and create the columns
            principals = new ArrayList();
            colLongValues.add("12345678901234567890");
            columnNames.add(bundle.getString("LBL_PrincipalName"));
        }

        /** Get data for table. */
        public Object getValueAt(int row, int col) {
            return principals.get(row);
        }
        
        /** Sets current principals. */
        public void setPrincipals(ArrayList newPrincipals) {
            // The list is adopted without copying, and a data-changed event makes the table redraw
            // all its rows.
            principals = newPrincipals;
            fireTableDataChanged();
        }

        /** Count of columns. Returns always 1. */
        public int getColumnCount() {
            return 1;
        }

        /** Count of rows. */
        public int getRowCount() {
            return principals.size();
        }

        public String getColumnName(int col) {
            return (String)columnNames.get(col);
        }

        /** deletes a given row */
        public void deleteRow(int row) {
            // Removes the name from the shared list, so the role model sees the change too; the
            // event then updates the table.
            principals.remove(row);
            fireTableRowsDeleted(row, row);
        }

        /** insert a new row. Keeps the list sorted according to comparable of the names.
         * Only if the principal is unique, otherwise returns -1.
         */
        public int insertRow(String newPrincipal) {
            // A stored list need not be in compareTo order, so the whole list is checked for the
            // name first. With [a, c]: "b" goes in at 1, "c" returns -1, and "d" is appended at 2.
            if (principals.contains(newPrincipal)) {
                return -1;
            }
            // Inserts before the first name that sorts after the new one, which keeps the names
            // ordered when the list already is. The returned index lets the caller select the new
            // row.
            for (int i = 0; i < principals.size(); i++) {
                int compareValue = ((Comparable)newPrincipal).compareTo(principals.get(i));
                if (compareValue < 0) {
                    principals.add(i, newPrincipal);
                    fireTableRowsInserted(i, i);
                    return i;
                } else if (compareValue == 0) {
                    return -1;
                }
            }
            // No larger name was found, so the name goes at the end, and its index is size - 1.
            principals.add(newPrincipal);
            fireTableRowsInserted(principals.size() - 1, principals.size() - 1);
            return principals.size() - 1;
        }
    }


    /**
     * Init accessibility description.
     */
    private void initAccessibility () {

        // panel
        getAccessibleContext().setAccessibleName (bundle.getString("ACSN_SecurityRoleAssignmentPanel"));
        getAccessibleContext().setAccessibleDescription (bundle.getString("ACSD_SecurityRoleAssignmentPanel"));

        // tables
        principalNameTable.getAccessibleContext().setAccessibleName (bundle.getString("ACSN_PrincipalNameTable"));
        principalNameTable.getAccessibleContext().setAccessibleDescription (bundle.getString("ACSD_PrincipalNameTable"));
        
        securityRoleTable.getAccessibleContext().setAccessibleName (bundle.getString("ACSN_SecurityRoleTable"));
        securityRoleTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_SecurityRoleTable"));
        
        // buttons
        addButton.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0));
        // Each mnemonic is the first character of its bundle string, the same way as for the add
        // button above.
        deleteButton.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0));

        // table tool tips
        ArrayList toolTips = new ArrayList();
        
        // One tool tip per column, in column order; each table has one column, so each list has
        // one entry.
        toolTips.add(bundle.getString("LBL_PrincipalName_Tip"));
        setHeaderToolTips(toolTips, principalNameTable);
        
        toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_SecurityRole_Tip"));
        setHeaderToolTips(toolTips, securityRoleTable);
        
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
private void initComponents() {//GEN-BEGIN:initComponents
    // Lays the panel out with GridBagLayout. The role table is in column 0 and the principal table
    // in column 1 of row 0, each with weight 0.5 so extra space is split evenly, and the button
    // row sits under the principal table.
    java.awt.GridBagConstraints gridBagConstraints;

    securityRolePanel = new JScrollPane();
    securityRoleTable = new JTable();
    principalNamePanel = new JScrollPane();
    principalNameTable = new JTable();
    jPanel2 = new JPanel();
    addButton = new JButton();
    deleteButton = new JButton();

    setLayout(new java.awt.GridBagLayout());

    setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
    setPreferredSize(new java.awt.Dimension(500, 250));
    securityRolePanel.setPreferredSize(new java.awt.Dimension(250, 120));
    // An empty placeholder model; initTables installs SecurityRoleModel later.
    securityRoleTable.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {

    },
    new String [] {

    }
    ));
    securityRoleTable.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
    securityRoleTable.setPreferredScrollableViewportSize(new java.awt.Dimension(200, 120));
    securityRolePanel.setViewportView(securityRoleTable);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.weighty = 0.5;
    gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 6);
    add(securityRolePanel, gridBagConstraints);

    principalNamePanel.setPreferredSize(new java.awt.Dimension(250, 120));
    principalNameTable.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {

    },
    new String [] {

    }
    ));
    principalNameTable.setPreferredScrollableViewportSize(new java.awt.Dimension(200, 120));
    principalNamePanel.setViewportView(principalNameTable);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.weighty = 0.5;
    gridBagConstraints.insets = new java.awt.Insets(12, 6, 12, 12);
    add(principalNamePanel, gridBagConstraints);

    // jPanel2 keeps JPanel's default layout and holds both buttons next to each other.
    jPanel2.setPreferredSize(new java.awt.Dimension(300, 200));
    // Texts and tool tips come from a bundle named by its resource path, not through the static
    // bundle field.
    addButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddPrincipal_Tip"));
    addButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD..."));
    jPanel2.add(addButton);

    deleteButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemovePrincipal_Tip"));
    deleteButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            deleteButtonActionPerformed(evt);
        }
    });

    jPanel2.add(deleteButton);

    gridBagConstraints = new java.awt.GridBagConstraints();
    // gridy 1 puts the buttons below the principal table, and column 0 has nothing in that row.
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(0, 6, 0, 12);
    add(jPanel2, gridBagConstraints);

}//GEN-END:initComponents

    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    }//GEN-LAST:event_deleteButtonActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane securityRolePanel;
    /**
     * These fields are created by initComponents, so it must run before any other setup method
     * touches them.
     */
    private JTable principalNameTable;
    private JButton addButton;
    private JScrollPane principalNamePanel;
    private JButton deleteButton;
    private JPanel jPanel2;
    private JTable securityRoleTable;
    // End of variables declaration//GEN-END:variables

// </editor-fold>
    
}
