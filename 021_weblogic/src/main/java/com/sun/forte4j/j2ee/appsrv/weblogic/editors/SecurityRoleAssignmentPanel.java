/*
 * Swing panel, used as a NetBeans custom property editor, that lets the user attach principal
 * names to each of a fixed set of security role names and writes the result into a schema2beans
 * descriptor bean. The constructor reads the bean's existing SecurityRoleAssignment children into
 * two parallel lists held by SecurityRoleModel: role names, and one mutable list of principal
 * names per role. Selecting a role hands that role's own list to PrincipalNameModel, so the add
 * and delete actions edit it in place with no copy-back step. getPropertyValue later turns each
 * non-empty list into a new assignment bean and replaces the descriptor's assignments with them.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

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

class SecurityRoleAssignmentPanel extends JPanelWithTable
        implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    private static final ResourceBundle bundle = NbBundle.getBundle(SecurityRoleAssignmentPanel.class);
    /**
     * Descriptor bean that is read once at construction and then modified in place and returned by
     * getPropertyValue.
     */
    private BaseBean dd;
    private PrincipalNameModel principalNameModel;
    private SecurityRoleModel securityRoleModel;
    /**
     * Class instantiated reflectively for each new assignment bean, so it must be a BaseBean
     * subtype with an accessible no-argument constructor.
     */
    private Class securityRoleType;
    private javax.swing.JScrollPane securityRolePanel;
    private javax.swing.JTable principalNameTable;
    private javax.swing.JButton addButton;
    private javax.swing.JScrollPane principalNamePanel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTable securityRoleTable;
    
    /**
     * The order of steps matters: loadFromDD must run before initComponentsMore, because
     * initTables installs the two model fields it creates, and the generated components must exist
     * before tables, listeners and accessibility text are set up.
     */
    public SecurityRoleAssignmentPanel(BaseBean dd, String[] securityRoles,
            Class securityRoleType, String helpID) {

        this.dd = dd;
        this.securityRoleType = securityRoleType;
        initComponents();
        loadFromDD(securityRoles);
        initComponentsMore();
        initAccessibility();
        HelpCtx.setHelpIDString(this, helpID);
    }

    /**
     * Only roles named in securityRoles become rows, so assignments in dd for any other role name
     * are not read and are absent from what getPropertyValue writes back.
     */
    private void loadFromDD(String[] securityRoles) {
        BaseBean[] roleAssignments =  getSecurityRoleAssignment(dd);
        // A descriptor without assignments is treated like one with zero, so every role still gets
        // an empty principal list.
        if (roleAssignments == null)
            roleAssignments = new BaseBean[0];

        // construct the security roles model for the JTable
        ArrayList roleList = new ArrayList();
        // Kept parallel to roleList: entry i is the principal list of role i, and the tables later
        // rely on that index match.
        ArrayList principalsList = new ArrayList();
        for (int i=0; i < securityRoles.length; i++) {
            String roleName = securityRoles[i];
            roleList.add(roleName);
            ArrayList principals = new ArrayList();
            principalsList.add(principals);
            for (int j=0; j < roleAssignments.length; j++) {
                BaseBean roleAssignment = roleAssignments[j];
                if (!roleName.equals(getRoleName(roleAssignment)))
                    continue;
                String[] principalNames = getPrincipalName(roleAssignment);
                for (int k=0; k < principalNames.length; k++)
                    principals.add(principalNames[k]);
                // Only the first assignment whose role name matches is used; with two assignments
                // for "admin" listing alice and bob respectively, only alice is loaded.
                break;
            }
        }

        securityRoleModel = new SecurityRoleModel(this, roleList, principalsList);

        principalNameModel = new PrincipalNameModel(this);
    }
    
    private void initComponentsMore() {
        initTables();
        
        // add listeners to signal selection changes in Tables
        addListeners();

        // set first row of SecurityRole table to be selected
        selectTableRow(securityRoleTable, 0);
    }

    private void initTables() {
        // setup security role Table
        securityRoleTable.setModel(securityRoleModel);
        // adjustTableSize, initColumnSizes and the other table helpers used in this class are
        // inherited from JPanelWithTable.
        adjustTableSize(securityRoleTable, 4, 150);        
        // Single selection lets the listeners treat the minimum selection index as the one
        // selected row.
        securityRoleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        initColumnSizes(securityRoleTable, securityRoleModel, 
                securityRoleModel.colLongValues, securityRoleModel.columnNames);
        
        // setup principal name Table
        principalNameTable.setModel(principalNameModel);
        adjustTableSize(principalNameTable, 4, 150);
        principalNameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        initColumnSizes(principalNameTable, principalNameModel, 
                principalNameModel.colLongValues, principalNameModel.columnNames);
    }
        
    private void initButtons() {
        // Both buttons get the larger of their two preferred widths and the add button's height,
        // so they appear the same size.
        int widest = (int)Math.max(addButton.getPreferredSize().getWidth(), 
                deleteButton.getPreferredSize().getWidth());
        
        Dimension best = new Dimension(widest,
                (int)addButton.getPreferredSize().getHeight());
        
        addButton.setPreferredSize(best);
        deleteButton.setPreferredSize(best);
    }

    /**
     * Add is enabled exactly when a role row is selected, and delete exactly when a principal row
     * is selected.
     */
    private void setWidgetState() {
        // set state of Buttons based on secRoleTable selection state
        if (isRowSelected(securityRoleTable)) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }
        
        // set state of Buttons based on principalName table selection state
        if (isRowSelected(principalNameTable))
            deleteButton.setEnabled(true);
        else
            deleteButton.setEnabled(false);
    }
    
   
    private void addListeners() {
        // add selection listener to table selection model
        ListSelectionModel roleSM = securityRoleTable.getSelectionModel();
        roleSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events fired while a selection is still changing are ignored; only
                // the settled selection is acted on.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                // When the role selection becomes empty, the principal table keeps showing the
                // previously selected role's list.
                if (! lsm.isSelectionEmpty()) {
                    int row = lsm.getMinSelectionIndex();
                    
                    // switch principal name table to row value model
                    principalNameModel.setPrincipals(securityRoleModel.getPrincipalsAt(row));
                    principalNameTable.revalidate();
                    setWidgetState();
                }
            }
        });

        // add selection listener to table selection model
        ListSelectionModel principalSM = principalNameTable.getSelectionModel();
        principalSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                // A non-empty selection recomputes both buttons; an empty one only needs delete
                // turned off.
                if (! lsm.isSelectionEmpty()) {
                    setWidgetState();
                } else {
                    deleteButton.setEnabled(false);
                }
            }
        });
        
        // add Listener to add button
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
                addPrincipalName(principalNameTable);
            }
        });
        
        // add Listener to delete button
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
                deletePrincipalName(principalNameTable); 
            }
        });
    }
 
    /**
     * Keeps showing the input dialog until the user cancels or a name is inserted; blank and
     * duplicate entries produce an error message and another prompt.
     */
    private void addPrincipalName(JTable tbl) {
        PrincipalNameModel tblModel = (PrincipalNameModel)tbl.getModel();

        // prompt user to enter principal name
        String prompt = NbBundle.getMessage(SecurityRoleAssignmentPanel.class,
                "LBL_EnterPrincipalName");
        String title = NbBundle.getMessage(SecurityRoleAssignmentPanel.class,
                "LBL_AddPrincipalName");
        String newName = new String("");
        int newRow = -1;
        NotifyDescriptor.InputLine ndi = new NotifyDescriptor.InputLine(prompt, title);
        // Cancel or closing the dialog ends the loop without changing the list.
        while (DialogDisplayer.getDefault().notify(ndi).equals(
                NotifyDescriptor.OK_OPTION)) {
            
            // get the principal name
            newName = ndi.getInputText().trim();
            if (newName == null || newName.equals("")) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                        NbBundle.getMessage(SecurityRoleAssignmentPanel.class,
                        "MSG_PrincipalNameCannotBeBlank"), NotifyDescriptor.ERROR_MESSAGE));
                continue;
            } // end if
            
            // insert new principal name in sorted order
            newRow = tblModel.insertRow(newName);
            if (newRow != -1) {
                // select added row
                tbl.getSelectionModel().setSelectionInterval(newRow, newRow);
                break;
            }
            
            // duplicates not allowed
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                    NbBundle.getMessage(SecurityRoleAssignmentPanel.class, 
                    "MSG_DuplicatePrinicipalName", newName),
                    NotifyDescriptor.ERROR_MESSAGE));
        } // end while
    }
  
    /**
     * Removes the selected principal row after a confirmation dialog naming it; refusing the
     * dialog leaves the list and selection untouched.
     */
    private void deletePrincipalName(JTable tbl) {
        PrincipalNameModel tblModel = (PrincipalNameModel)tbl.getModel();
        
        //get name to delete for confirmation
        int rowToDelete = tbl.getSelectionModel().getMinSelectionIndex();
        String deleteName = (String)tblModel.getValueAt(rowToDelete, 0); 
        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
                NbBundle.getMessage(SecurityRoleAssignmentPanel.class,
                                    "MSG_DeletePrincipalName", deleteName));
        if (DialogDisplayer.getDefault().notify(nd).equals(NotifyDescriptor.OK_OPTION)) {
            // user confirmed
            tblModel.deleteRow(rowToDelete);
            
            // select the row in the table that is similar to deleted row
            // i.e. if max row deleted, then select max row - 1
            int scrollTo = Math.min(rowToDelete, tblModel.getRowCount()-1);
            if (scrollTo >= 0) {
                tbl.setRowSelectionInterval(scrollTo, scrollTo);
                tbl.requestFocus();
            }
            // Rerun after the delete so the delete button reflects whether a row is still
            // selected.
            setWidgetState();
        }
    }
    
    /**
     * Rebuilds the descriptor's assignments from the edited lists and returns the same dd instance
     * that was passed to the constructor, now modified.
     */
    public Object getPropertyValue() throws IllegalStateException {
        // Inherited helper called on the role table before the model lists are read.
        saveLastCellValue(securityRoleTable);
        
        ArrayList roleAssignments = new ArrayList();
        ArrayList roleList = securityRoleModel.getRoleList();
        ArrayList principalsList = securityRoleModel.getPrincipalsList();
        
        // create a SecurityRoleAssignment bean for each security role
        for (int i=0; i < roleList.size(); i++) {
            String roleName = (String)roleList.get(i);
            ArrayList principals = (ArrayList)principalsList.get(i);
            // Roles without principals produce no bean; for admin with [alice] and guest with [],
            // only an admin assignment is written.
            if (principals.size() > 0) {
                BaseBean roleAssignment = createSecurityRoleAssignment();
                setRoleName(roleAssignment, roleName);
                setPrincipalName(roleAssignment, principals.toArray());
                roleAssignments.add(roleAssignment);
            }
        }
        // When no role has principals, null is passed instead of an empty array.
        if (roleAssignments.size() > 0)
            setSecurityRoleAssignment(dd, roleAssignments.toArray());
        else
            setSecurityRoleAssignment(dd, null);
        
        return dd;
    }
    
    private BaseBean[] getSecurityRoleAssignment(BaseBean bean) {
        // schema2beans indexed property read by name; loadFromDD handles a null result as zero
        // assignments.
        return (BaseBean[])bean.getValues("SecurityRoleAssignment");  // NOI18N
    }  // end of getSecurityRoleAssignment
        
    // Setting the BaseBean value
    private void setSecurityRoleAssignment(BaseBean bean, Object[] value) {
        bean.setValue("SecurityRoleAssignment", value);  // NOI18N
    } // end of setSecurityRoleAssignment
    
    
    private String getRoleName(BaseBean bean) {
        return (String)bean.getValue("RoleName");  // NOI18N
    }  // end of getRoleName

    // Setting the BaseBean value
    private void setRoleName(BaseBean bean, Object value) {
        bean.setValue("RoleName", value);  // NOI18N
    } // end of setRoleName
    
    private String[] getPrincipalName(BaseBean bean) {
        return (String[])bean.getValues("PrincipalName");  // NOI18N
    }  // end of getPrincipalName
        
    // Setting the BaseBean value
    private void setPrincipalName(BaseBean bean, Object[] value) {
        bean.setValue("PrincipalName", value);  // NOI18N
    } // end of setPrincipalName
    

    /**
     * On any instantiation failure the exception is reported at INFORMATIONAL level and null is
     * returned.
     */
    private BaseBean createSecurityRoleAssignment() {
        BaseBean bean = null;
        try {
            bean = (BaseBean)(securityRoleType.newInstance());
        } catch (Exception e) {
            org.openide.ErrorManager.getDefault().notify(
                    org.openide.ErrorManager.INFORMATIONAL, e);
        }
        return bean;
    }
    
    
    private void initAccessibility() {
        // accessible descriptions for accessibility
        this.getAccessibleContext().setAccessibleName(
                bundle.getString("ACSN_SecurityRoleAssignmentPanel")); // NOI18N
        this.getAccessibleContext().setAccessibleDescription(
                bundle.getString("ACSD_SecurityRoleAssignmentPanel")); // NOI18N
        
        principalNameTable.getAccessibleContext().setAccessibleName(
                bundle.getString("ACSN_PrincipalNameTable")); // NOI18N
        principalNameTable.getAccessibleContext().setAccessibleDescription(
                bundle.getString("ACSD_PrincipalNameTable")); // NOI18N
        
        securityRoleTable.getAccessibleContext().setAccessibleName(
                bundle.getString("ACSN_SecurityRoleTable")); // NOI18N
        securityRoleTable.getAccessibleContext().setAccessibleDescription(
                bundle.getString("ACSD_SecurityRoleTable")); // NOI18N
        
        // The first character of each bundle string becomes the button mnemonic.
        addButton.setMnemonic((bundle.getString("CTL_ADD_Mnemonic")).charAt(0)); // NOI18N
        deleteButton.setMnemonic((bundle.getString("CTL_REMOVE_Mnemonic")).charAt(0)); // NOI18N
        
        // add tooltips for the principal name table headers
        ArrayList toolTips = new ArrayList();
        // One tooltip entry per column; each table has a single column.
        toolTips.add(bundle.getString("LBL_PrincipalName_Tip")); // NOI18N
        setHeaderToolTips(toolTips, principalNameTable);

        // add tooltips for the security role table headers
        toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_SecurityRole_Tip")); // NOI18N
        setHeaderToolTips(toolTips, securityRoleTable);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        securityRolePanel = new javax.swing.JScrollPane();
        securityRoleTable = new javax.swing.JTable();
        principalNamePanel = new javax.swing.JScrollPane();
        principalNameTable = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();

        // Grid layout: role table at column 0, principal table at column 1 of the top row, each
        // with weight 0.5 so extra space is split evenly, and the button row below the principal
        // table.
        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        setPreferredSize(new java.awt.Dimension(500, 250));
        securityRolePanel.setPreferredSize(new java.awt.Dimension(250, 120));
        // Placeholder empty model; initTables replaces it with securityRoleModel.
        securityRoleTable.setModel(new javax.swing.table.DefaultTableModel(
        	new Object [][] {

        	},
        	new String [] {

        	}
            ));
        // Integer.MAX_VALUE in both directions, so the table's maximum size does not limit its
        // growth.
        securityRoleTable.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        securityRoleTable.setPreferredScrollableViewportSize(new java.awt.Dimension(200, 120));
        securityRolePanel.setViewportView(securityRoleTable);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 6);
        add(securityRolePanel, gridBagConstraints1);

        principalNamePanel.setPreferredSize(new java.awt.Dimension(250, 120));
        // Placeholder empty model; initTables replaces it with principalNameModel.
        principalNameTable.setModel(new javax.swing.table.DefaultTableModel(
        	new Object [][] {

        	},
        	new String [] {

        	}
            ));
        principalNameTable.setPreferredScrollableViewportSize(new java.awt.Dimension(200, 120));
        principalNamePanel.setViewportView(principalNameTable);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.weighty = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(12, 6, 12, 12);
        add(principalNamePanel, gridBagConstraints2);

        jPanel2.setPreferredSize(new java.awt.Dimension(300, 200));
        addButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddPrincipal_Tip"));
        addButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD..."));
        jPanel2.add(addButton);

        deleteButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemovePrincipal_Tip"));
        deleteButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        jPanel2.add(deleteButton);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.insets = new java.awt.Insets(0, 6, 0, 12);
        add(jPanel2, gridBagConstraints3);

        // </editor-fold>
    }//GEN-END:initComponents

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    }//GEN-LAST:event_deleteButtonActionPerformed


    // inner class SecurityRoleModel

    static class SecurityRoleModel extends AbstractTableModel {
        /**
         * Role names in the order of the constructor's securityRoles array; a row index into this
         * list also indexes principalsList.
         */
        ArrayList roleList;
        /**
         * List of ArrayLists of principal name strings, one per role; these inner lists are the
         * ones edited through PrincipalNameModel.
         */
        ArrayList principalsList;
        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;
        private final SecurityRoleAssignmentPanel owner;

        SecurityRoleModel(SecurityRoleAssignmentPanel owner, ArrayList roleList, ArrayList principalsList) {
            this.owner = owner;

            colLongValues = new ArrayList();
            columnNames = new ArrayList();
            toolTips = new ArrayList();
            
            this.roleList = roleList;
            this.principalsList = principalsList;

            // Twenty-character sample value passed to initColumnSizes for the single column.
            colLongValues.add("12345678901234567890");           // NOI18N
            columnNames.add(bundle.getString("LBL_SecurityRole"));  // NOI18N
        }

        /**
         * There is only one column, so col is not consulted and the row's role name is returned.
         */
        public Object getValueAt(int row, int col) {
            return roleList.get(row);
        }

        public int getColumnCount() {
            return 1;
        }

        public int getRowCount() {
            return roleList.size();
        }
        public String getColumnName(int col) {
            return (String)columnNames.get(col);
        }

        /**
         * Returns the live list, not a copy; callers that change it change the model's data.
         */
        public ArrayList getPrincipalsAt(int row) {
            return (ArrayList)principalsList.get(row);
        }

        public ArrayList getPrincipalsList() {
            return principalsList;
        }

        public ArrayList getRoleList() {
            return roleList;
        }
    }  // end of SecurityRoleModel


    // inner class PrincipalNameModel

    static class PrincipalNameModel extends AbstractTableModel {
        /**
         * The currently shown role's principal list, shared with SecurityRoleModel after
         * setPrincipals; starts as an empty list of its own until a role is selected.
         */
        ArrayList principals;
        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;
        private final SecurityRoleAssignmentPanel owner;

        public PrincipalNameModel(SecurityRoleAssignmentPanel owner) {
            this.owner = owner;
            colLongValues = new ArrayList();
            columnNames = new ArrayList();
            toolTips = new ArrayList();
            
            principals = new ArrayList();

            colLongValues.add("12345678901234567890");           // NOI18N
            columnNames.add(bundle.getString("LBL_PrincipalName"));  // NOI18N
        }

        public Object getValueAt(int row, int col) {
            return principals.get(row);
        }

        /**
         * Replaces the whole row set, so a full data-changed event is fired rather than row
         * events.
         */
        public void setPrincipals(ArrayList newPrincipals) {
            this.principals = newPrincipals;
            fireTableDataChanged();
        }

        public int getColumnCount() {
            return 1;
        }

        public int getRowCount() {
            return principals.size();
        }
        public String getColumnName(int col) {
            return (String)columnNames.get(col);
        }

        /**
         * Removes from the shared list, so the owning role's entry in principalsList shrinks as
         * well.
         */
        public void deleteRow(int row) {
            principals.remove(row);
            fireTableRowsDeleted(row, row);
        }

        // add a row in proper alpha order, return row number added
        public int insertRow(String newPrincipal) {
            if (principals.contains(newPrincipal)) return -1; // stored names need not be sorted
            // Inserts before the first element that compares greater; with unsorted loaded data
            // [carol, alice], "bob" goes to index 0 because carol is the first greater element.
            for (int i=0; i < principals.size(); i++) {
                int compareValue = ((Comparable)newPrincipal).compareTo(
                        principals.get(i));
                if (compareValue < 0) {
                    principals.add(i, newPrincipal);
                    fireTableRowsInserted(i, i);
                    return i;
                } else if (compareValue == 0) {
                    return -1;
                }
            }
            // No element compares greater, so the name is appended, and size()-1 after the add is
            // its new index.
            principals.add(newPrincipal);
            fireTableRowsInserted(principals.size()-1, principals.size()-1);
            return principals.size()-1;
        }
    }  // end of PrincipalNameModel
}
