/*
 * Provides a Swing panel for editing the field groups of a CMP descriptor bean. The left table
 * lists group names and the right table lists the CMP field names held by the group selected on
 * the left. On construction the descriptor's groups are copied into a list that backs the group
 * table model, and selecting a group row hands that same FieldGroup object to the field table
 * model, so both models work on shared instances. The add, remove and edit buttons change that
 * list or the selected group in place, and getPropertyValue writes the list back into the
 * descriptor as an array.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * The Custom property editor 'FieldGroupPanel' provides a User Interface to
 * edit the FieldGroup bean for the CmpDD.
 *
 */
public class FieldGroupPanel extends JPanelWithTable
        implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Static so the two static nested table models can read their column headers from it;
     * initAccessibility also draws its names, mnemonics and tooltips from here.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(
            com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldGroupPanel.class);
    
    /**
     * Descriptor being edited: its groups are read once in initTables, and its group array is
     * replaced only when getPropertyValue runs.
     */
    private WeblogicRdbmsBean cmpDD;
    
    /**
     * Supplies the full set of CMP field names offered as choices when a group's fields are
     * edited.
     */
    private EjbStandardData.EntityEjb ejb;
    
    private GroupNameTableModel groupNameTableModel;
    private FieldNameTableModel fieldNameTableModel;
    private javax.swing.JTable fieldNameTable;
    private javax.swing.JTable groupNameTable;
    private javax.swing.JPanel fieldNamePanel;
    private javax.swing.JButton addButton;
    private javax.swing.JPanel groupNamePanel;
    private javax.swing.JScrollPane fieldNameScrollPanel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane groupNameScrollPanel;
    private javax.swing.JButton editButton;
    
    /**
     * initComponents must run first because initTables and initAccessibility dereference the
     * tables and buttons it creates.
     */
    public FieldGroupPanel(WeblogicRdbmsBean cmpDD, EjbStandardData.EntityEjb ejb) {
        this.cmpDD = cmpDD;
        this.ejb = ejb;
        
        initComponents();
        initTables();
        initAccessibility();
        org.openide.util.HelpCtx.setHelpIDString(this, "weblogicplgn_field_group_prop_ed");
    }
    
    /** Allows to get a edited value.
     * @return the CmpDD with the edited field groups.
     */
    public Object getPropertyValue ()
        throws IllegalStateException {
	saveLastCellValue(groupNameTable);
        int rowCount = groupNameTableModel.getRowCount();
        // The array follows the model list order; for example, three rows give groups[0..2], and
        // an empty table gives a zero-length array rather than null.
        FieldGroup[] groups = new FieldGroup[rowCount];
        for (int i = 0; i < rowCount; i++)
            groups[i] = groupNameTableModel.getFieldGroupAt(i);
	cmpDD.setFieldGroup(groups);
	return cmpDD;
    }
    
    private void initTables() {
        // Expects a non-null array; an empty one simply yields an empty group table.
        FieldGroup[] groups = cmpDD.getFieldGroup();
        // Groups go into a separate list so that adding and deleting rows leaves the descriptor's
        // array untouched until getPropertyValue.
        ArrayList groupList = new ArrayList();
        for (int i = 0; i < groups.length; i++)
            groupList.add(groups[i]);
        groupNameTableModel = new GroupNameTableModel(this, groupList);
        groupNameTable.setModel(groupNameTableModel);
        // Single selection keeps getMinSelectionIndex equal to the one selected row, which the
        // selection listener and deleteGroupName both rely on.
        groupNameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fieldNameTableModel = new FieldNameTableModel(this);
        fieldNameTable.setModel(fieldNameTableModel);
        setButtonState();
        addListeners();
        // Selecting only after addListeners lets the selection listener load the first group's
        // fields into the right-hand table.
        selectTableRow(groupNameTable, 0);
    }
    
    private void setWidgetState() {
        // Enables delete and edit together, since both act on the selected group and make no sense
        // without one.
        if (isRowSelected(groupNameTable)) {
            deleteButton.setEnabled(true);
            editButton.setEnabled(true);
        }
	else {
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
        }
    }
    
    private void addListeners() {
        // show the fields of the selected group and update the buttons
        ListSelectionModel groupSM = groupNameTable.getSelectionModel();
        groupSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips the intermediate events fired while a selection is still changing, so the
                // field table is reloaded once per final selection.
                if (e.getValueIsAdjusting()) return;
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                // When the selection becomes empty the field table keeps the last group's fields;
                // deleteGroupName blanks it itself when no row is left.
                if (!lsm.isSelectionEmpty()) {
                    int row = lsm.getMinSelectionIndex();
                    FieldGroup selFieldGroup =
                    groupNameTableModel.getFieldGroupAt(row);
                    fieldNameTableModel.setFieldGroup(
                    groupNameTableModel.getFieldGroupAt(row));
                    // Revalidated after the model gets a new group so the table's layout follows
                    // the changed row count.
                    fieldNameTable.revalidate();
                    setWidgetState();
                }
                setButtonState();
            }
        });
        
        // add a new group
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addGroupName();
            }
        });
        
        // delete the selected group
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteGroupName();
            }
        });
        
        // edit the fields of the selected group
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editFieldsNames();
            }
        });
    }
    
    /**
     * Builds the list of every CMP field name of the EJB, opens the selection window with the
     * group's current fields, and stores the returned array back on the same FieldGroup object
     * that the group list also holds.
     */
    private void editFieldsNames() {
        EjbStandardData.CmpField[] cmpFields =
        ejb.getCmpFieldCategory().getCmpFields();
        String[] allFields = new String[cmpFields.length];
        for (int i = 0; i < cmpFields.length; i++) {
            allFields[i] = cmpFields[i].getFieldName();
        }
        FieldGroup group = fieldNameTableModel.getFieldGroup();
        // No group is loaded, for example after the last group has been deleted, so there is
        // nothing to edit.
        if (group == null) return;
        group.setCmpField(FieldSelectionPanel.launchWindow(allFields, group.getCmpField()));
        // Setting the same group again fires a data-changed event so the table reads the new field
        // array and row count.
        fieldNameTableModel.setFieldGroup(group);
    }
    
    /**
     * Keeps showing the input dialog until the user enters a non-blank, unused name or cancels;
     * for example, with "a" and "c" present, entering "b" inserts it at row 1 and selects it.
     */
    private void addGroupName() {
        // enter group name
        String prompt = NbBundle.getMessage(
                com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldGroupPanel.class,
                "LBL_EnterGroupName");
        String title = NbBundle.getMessage(
                com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldGroupPanel.class,
                "LBL_AddGroupName");
        String newName = new String("");
        int newRow = -1;
        NotifyDescriptor.InputLine ndi = new NotifyDescriptor.InputLine(prompt, title);
        while (DialogDisplayer.getDefault().notify(ndi).equals(
        NotifyDescriptor.OK_OPTION)) {
            // Trimmed so surrounding spaces are not stored and an all-space entry counts as blank.
            newName = ndi.getInputText().trim();
            if (newName == null || newName.equals("")) {
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                        NbBundle.getMessage(
                        com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldGroupPanel.class,
                        "MSG_GroupNameCannotBeBlank"),
                        NotifyDescriptor.ERROR_MESSAGE));
                // Goes back to the loop condition, which shows the input dialog again.
                continue;
            }
            // insertRow returns -1 when the name is already in the list, otherwise the sorted
            // position where it was placed.
            newRow = groupNameTableModel.insertRow(newName);
            if (newRow != -1) {
                // Selecting the new row fires the selection listener, which shows the new group's
                // fields in the right-hand table, and the break ends the dialog loop.
                groupNameTable.getSelectionModel().setSelectionInterval(newRow,
                newRow);
                break;
            } else {
                // After the duplicate message the loop shows the input dialog again so the user
                // can choose another name.
                DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(NbBundle.getMessage(
                com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldGroupPanel.class,
                "MSG_DuplicateGroupName",
                newName), NotifyDescriptor.ERROR_MESSAGE));
            }
        }
    }
    
    private void deleteGroupName() {
        // Relies on single-selection mode and on the delete button being enabled only while a row
        // is selected.
        int rowToDelete = groupNameTable.getSelectionModel().getMinSelectionIndex();
        String deleteName = (String) groupNameTableModel.getValueAt(rowToDelete, 0);
        
        // Please confirm deletion
        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
        NbBundle.getMessage(SecurityRoleAssignmentPanel.class,
        "MSG_DeleteGroupName", deleteName));
        if (DialogDisplayer.getDefault().notify(nd).equals(NotifyDescriptor.OK_OPTION)) {
            groupNameTableModel.deleteRow(rowToDelete);
            // Picks the row to select next: deleting row 2 of three leaves two rows, so min(2, 1)
            // selects the new last row; deleting row 0 of three selects row 0, the former row 1;
            // deleting the only row gives -1.
            int scrollTo = Math.min(rowToDelete, groupNameTableModel.getRowCount()-1);
            if (scrollTo >= 0) {
                // Selecting a row fires the selection listener, which loads that group's fields.
                groupNameTable.setRowSelectionInterval(scrollTo, scrollTo);
                groupNameTable.requestFocus();
            }
            else
                fieldNameTableModel.setFieldGroup(null); // blank out the fields list
            // Refreshes delete and edit so they match whether a row is still selected after the
            // removal.
            setWidgetState();
        }
    }
    
    /**
     * Sets accessible names and descriptions for the panel and both tables, button mnemonics, and
     * one header tooltip per table column, all from the resource bundle.
     */
    private void initAccessibility() {
        this.getAccessibleContext().setAccessibleName(bundle.getString(
		"ACSN_FieldGroupPanel")); //NOI18N	
        this.getAccessibleContext().setAccessibleDescription(bundle.getString(
		"ACSD_FieldGroupPanel")); //NOI18N
	fieldNameTable.getAccessibleContext().setAccessibleName(bundle.getString(
		"ACSN_FieldNameTable")); //NOI18N	
        fieldNameTable.getAccessibleContext().setAccessibleDescription(bundle.getString(
		"ACSD_FieldNameTable")); //NOI18N
	groupNameTable.getAccessibleContext().setAccessibleName(bundle.getString(
		"ACSN_GroupNameTable")); //NOI18N	
        groupNameTable.getAccessibleContext().setAccessibleDescription(bundle.getString(
		"ACSD_GroupNameTable")); //NOI18N
	// Each mnemonic is the first character of its bundle string, so those strings must be
	// non-empty or charAt throws.
	addButton.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0)); //NOI18N
        deleteButton.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0)); // NOI18N
        editButton.setMnemonic(bundle.getString("CTL_EDIT_Mnemonic").charAt(0)); //NOI18N
	ArrayList toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_FieldNames_Tip"));
        setHeaderToolTips(toolTips, fieldNameTable);
	toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_GroupNames_Tip"));
        setHeaderToolTips(toolTips, groupNameTable);
    }
    
    /**
     * Lays the panel out as a two-by-two grid: the group table in column 0 and the field table in
     * column 1 on row 0, with the add/remove and edit button panels beneath them on row 1; equal
     * weights split extra space evenly between the two tables.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        groupNamePanel = new javax.swing.JPanel();
        groupNameScrollPanel = new javax.swing.JScrollPane();
        groupNameTable = new javax.swing.JTable();
        fieldNamePanel = new javax.swing.JPanel();
        fieldNameScrollPanel = new javax.swing.JScrollPane();
        fieldNameTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        editButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        setPreferredSize(new java.awt.Dimension(400, 250));
        groupNamePanel.setLayout(new java.awt.GridBagLayout());

        groupNamePanel.setPreferredSize(new java.awt.Dimension(200, 130));
        groupNamePanel.setMinimumSize(new java.awt.Dimension(192, 100));
        groupNameScrollPanel.setPreferredSize(new java.awt.Dimension(70, 100));
        groupNameTable.setMaximumSize(new java.awt.Dimension(32767, 32767));
        groupNameTable.setPreferredScrollableViewportSize(new java.awt.Dimension(50, 100));
        groupNameTable.setMinimumSize(new java.awt.Dimension(70, 100));
        groupNameScrollPanel.setViewportView(groupNameTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        groupNamePanel.add(groupNameScrollPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(groupNamePanel, gridBagConstraints);

        fieldNamePanel.setLayout(new java.awt.GridBagLayout());

        fieldNamePanel.setPreferredSize(new java.awt.Dimension(200, 130));
        fieldNamePanel.setMinimumSize(new java.awt.Dimension(192, 100));
        fieldNameScrollPanel.setPreferredSize(new java.awt.Dimension(70, 100));
        // Placeholder empty model; initTables replaces it with a FieldNameTableModel.
        fieldNameTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        fieldNameTable.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 10000));
        fieldNameTable.setPreferredScrollableViewportSize(new java.awt.Dimension(50, 100));
        fieldNameTable.setMinimumSize(new java.awt.Dimension(50, 100));
        fieldNameScrollPanel.setViewportView(fieldNameTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        fieldNamePanel.add(fieldNameScrollPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(fieldNamePanel, gridBagConstraints);

        addButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddFieldGroup_Tip"));
        addButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD..."));
        jPanel1.add(addButton);

        deleteButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveFieldGroups_Tip"));
        deleteButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        jPanel1.add(deleteButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        add(jPanel1, gridBagConstraints);

        editButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_EditFieldGroup_Tip"));
        editButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_EDIT"));
        jPanel2.add(editButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
        add(jPanel2, gridBagConstraints);

    }//GEN-END:initComponents
    
    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
//GEN-FIRST:event_deleteButtonActionPerformed
    }//GEN-LAST:event_deleteButtonActionPerformed
    
    /**
     * Delete and edit need at least one row and a selected row; getSelectedRow returns -1 when
     * nothing is selected.
     */
    private final void setButtonState() {
	final boolean hasRows = groupNameTable.getRowCount() > 0;
        deleteButton.setEnabled(hasRows && 
            groupNameTable.getSelectedRow() > -1);
	editButton.setEnabled(hasRows && 
            groupNameTable.getSelectedRow() > -1);
    }
    
    /**
     * Single-column model that displays the CMP field names of whichever FieldGroup it currently
     * holds, and no rows while it holds none.
     */
    static class FieldNameTableModel extends AbstractTableModel {
        
        /**
         * Same object as the one in the group list, so changes made through editFieldsNames are
         * what getPropertyValue writes back.
         */
        FieldGroup group;
        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;

        private final FieldGroupPanel fieldGroupPanel;
        
        FieldNameTableModel(FieldGroupPanel fieldGroupPanel) {
            this.fieldGroupPanel = fieldGroupPanel;
            colLongValues = new ArrayList();
            columnNames = new ArrayList();
            toolTips = new ArrayList();
            colLongValues.add("12345678901234567890"); // NOI18N
            // The header title is the only entry, matching the single column reported by
            // getColumnCount.
            columnNames.add(bundle.getString("LBL_FieldNames")); // NOI18N
        }
        
        /**
         * Fires a data-changed event so the table asks again for row count and values; passing
         * null empties the table.
         */
        public void setFieldGroup(FieldGroup group) {
            this.group = group;
            fireTableDataChanged();
        }
        
        public FieldGroup getFieldGroup() {
            return group;
        }
        
        public Object getValueAt(int row, int col) {
            // JTable calls this only for rows below getRowCount, which is zero while no group is
            // held, so group is non-null here.
            return group.getCmpField()[row];
        }
        
        public int getColumnCount() {
            return 1;
        }
        
        public int getRowCount() {
            if (group == null) return 0;
            return group.getCmpField().length;
        }
        
        public String getColumnName(int col) {
            return (String) columnNames.get(col);
        }
    }
    
    /**
     * Single-column model over the list of FieldGroup objects, showing each group's name; the list
     * is the same one getPropertyValue turns into the descriptor's array.
     */
    static class GroupNameTableModel extends AbstractTableModel {
        
        ArrayList groupList;
        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;
        
        private final FieldGroupPanel fieldGroupPanel;
        
        public GroupNameTableModel(FieldGroupPanel fieldGroupPanel, ArrayList groupList) {
            this.fieldGroupPanel = fieldGroupPanel;
            colLongValues = new ArrayList();
            columnNames = new ArrayList();
            toolTips = new ArrayList();
            // Keeps the caller's list itself rather than a copy, so rows added or removed here are
            // what the panel reads back.
            this.groupList = groupList;
            colLongValues.add("12345678901234567890"); // NOI18N
            columnNames.add(bundle.getString("LBL_GroupNames")); // NOI18N
        }
        
        public Object getValueAt(int row, int column) {
            FieldGroup group = (FieldGroup) groupList.get(row);
            return group.getGroupName();
        }
        
        /**
         * Returns null for an index at or past the end, for example row 3 when there are three
         * rows; a negative row reaches ArrayList.get and throws.
         */
        public FieldGroup getFieldGroupAt(int row) {
            if (row < groupList.size())
                return (FieldGroup) groupList.get(row);
            return null;
        }
        
        public int getColumnCount() {
            return 1;
        }
        
        public int getRowCount() {
            return groupList.size();
        }
        
        public String getColumnName(int col) {
            return (String) columnNames.get(col);
        }
	
	/**
	 * The deleted-rows event lets the table and its selection model shift the rows that follow.
	 */
	public void deleteRow(int row) {
            groupList.remove(row);
	    fireTableRowsDeleted(row, row);
        }
        
        // return inserted row
        public int insertRow(String newGroupName) {
            // Inserts before the first existing name that sorts after the new one by
            // case-sensitive String.compareTo; for example, with "b" and "d", "c" goes to index 1,
            // and with "d" before "b", "c" goes to index 0, because the loaded list is not sorted
            // first.
            FieldGroup newGroup = new FieldGroup();
            newGroup.setGroupName(newGroupName);
            // Exact, case-sensitive check, so "Group" and "group" are both accepted as distinct
            // names.
            for (int i = 0; i < groupList.size(); i++)
                if (newGroupName.equals(getValueAt(i, 0))) return -1; // signal duplicate entry
            
            for (int i = 0; i < groupList.size(); i++) {
                int compareValue = newGroupName.compareTo((String)getValueAt(i, 0));
                if (compareValue == 0) return -1; // signal duplicate entry
                if (compareValue < 0) {
                    groupList.add(i, newGroup);
                    fireTableRowsInserted(i, i);
                    return i;
                }
            }
            // No existing name sorts after the new one, so it is appended; for example, "z" added
            // to "a" and "b" lands at index 2.
            groupList.add(newGroup);
            fireTableRowsInserted(groupList.size()-1, groupList.size()-1);
            return groupList.size()-1;
        }
    }
    
}
