/*
 * Lets the user pick a subset of a list of field names by moving rows between two one-column,
 * read-only tables: available fields on the left and selected fields on the right. The constructor
 * builds the layout and splits the full list between the two tables. It also wires selection
 * listeners that keep the Add and Remove buttons enabled only while their table has a selected
 * row. launchWindow shows the panel in a dialog and, after OK, reads the selected table back
 * through getPropertyValue; any other outcome returns the caller's original array. The two table
 * models hold the state that all the other methods read and change.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import java.awt.Component;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Serves as the custom editor component itself: getComponent returns the panel, and
 * getPropertyValue returns the chosen names as a String array.
 */
public class FieldSelectionPanel extends JPanelWithTable implements org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor, WeblogicConstants 
{
    
    /**
     * Caches the class used to locate the resource bundle; the bundle initializer below fills it
     * in on first use.
     */
    static Class fieldGroupPanelClass; 

    /**
     * Messages come from the bundle NbBundle finds for FieldGroupPanel, a class in this same
     * package. classForName turns a missing class into an unchecked error, so the lookup can run
     * inside a static initializer.
     */
    private static final java.util.ResourceBundle bundle = NbBundle.getBundle(fieldGroupPanelClass == null
            ? (fieldGroupPanelClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.FieldGroupPanel"))
            : fieldGroupPanelClass);
    
    /**
     * allFields is the full candidate list and fields the current selection; both must be
     * non-null. initComponents must run first, because initTables and initAccessibility set models
     * and labels on the tables and buttons it creates.
     */
    public  FieldSelectionPanel(String [] allFields, String [] fields)
    {
        initComponents();
        initTables(allFields, fields);
        initAccessibility();
        
        org.openide.util.HelpCtx.setHelpIDString(this, "weblogicplgn_field_group_prop_ed"); //NOI18N
    }
    
    /**
     * Returns the edited selection only when the dialog ends with OK. Cancel or closing the window
     * returns the fields argument itself, unchanged. The choice is read from the descriptor after
     * setVisible returns.
     */
    public static String [] launchWindow(String [] allFields, String [] fields)
    {
        final FieldSelectionPanel thePanel = new FieldSelectionPanel(allFields, fields);
        DialogDescriptor descriptor = new DialogDescriptor(thePanel, bundle.getString("TTL_FieldSelection")); //NOI18N
        DialogDisplayer.getDefault().createDialog(descriptor).setVisible(true);
        
        Object ret = descriptor.getValue();
        
         if (ret == NotifyDescriptor.OK_OPTION) 
         {
             return (String [])thePanel.getPropertyValue();
         }
         else
         {
             return fields;
         }
    }
    
    /**
     * Splits allFields between the two models: a name goes to the selected table when it equals
     * some entry of fields, otherwise to the available table. Both tables keep allFields order, so
     * for allFields {a, b, c} and fields {c, a, x} the selected table shows a, c and the available
     * table b; x is dropped because it is not a candidate.
     */
    private void initTables(String [] allFields, String [] fields)
    {
        availableFieldsTableModel = new DefaultTableModel(new Object [] {bundle.getString("LBL_AvailableFields")} , 0) { //NOI18N
                // Disabling direct updates through JTable
                public boolean isCellEditable(int row, int column)
                {
                    return false;
                }
            };

        ArrayList selectedFields = new ArrayList();

        for (int i=0; i<allFields.length; i++)
        {
            String fieldName = allFields[i];
            boolean isSelected = false;

            for (int j=0; j<fields.length; j++)
            {
                if (fieldName.equals(fields[j]))
                {
                    selectedFields.add(fieldName);
                    isSelected = true;
                    break;
                }
            }

            if (!isSelected)
            {
                availableFieldsTableModel.addRow(new Object [] {fieldName});
            }
        }

        availableFieldsTable.setModel(availableFieldsTableModel);


        selectedFieldsTableModel = new DefaultTableModel(new Object [] {bundle.getString("LBL_SelectedFields")} , 0) { //NOI18N
                // Disabling direct updates through JTable
                public boolean isCellEditable(int row, int column)
                {
                    return false;
                }
            };

        for (int i=0; i<selectedFields.size(); i++)
        {
            String fieldName = (String)selectedFields.get(i);
            selectedFieldsTableModel.addRow(new Object [] {fieldName});
        }

        selectedFieldsTable.setModel(selectedFieldsTableModel);

        // Sets the starting button states; with no row selected yet, both buttons begin disabled.
        setButtonStates();

        // Each selection change re-evaluates only the button that acts on that table.
        availableFieldsTable.getSelectionModel().addListSelectionListener(
                 new ListSelectionListener()
                 {
                     public void valueChanged(ListSelectionEvent evt)
                     {
                         setAddButtonState();
                     }

                 });
        
         selectedFieldsTable.getSelectionModel().addListSelectionListener(
                 new ListSelectionListener()
                 {
                     public void valueChanged(ListSelectionEvent evt)
                     {
                         setRemoveButtonState();
                     }
                 });
    }

    
    /**
     * Moves the highlighted rows of the available table to the end of the selected table, keeping
     * their relative order. It needs at least one selected row, because selrows[selrows.length -
     * 1] is read unconditionally; the Add button handler checks this before calling.
     */
    public void addRows()
    {
        int [] selrows = availableFieldsTable.getSelectedRows();
        // Clearing the selection fires the selection listener, which disables Add until a row is
        // selected again below.
        availableFieldsTable.clearSelection();

        for (int i=0; i<selrows.length; i++)
        {
            int row= selrows[i];
            selectedFieldsTableModel.addRow(new Object [] {availableFieldsTableModel.getValueAt(row, 0)});
        }

        // Rows are removed from the highest index down, so each removal leaves the smaller indices
        // still to be removed in place. With selrows {1, 3}, removing row 1 first would shift the
        // old row 3 to index 2.
        for (int i = selrows.length - 1; i >= 0; i--)
        {
            availableFieldsTableModel.removeRow(selrows[i]);
        }

        // Selects the row that now sits where the last moved row was, or the new last row if that
        // index is past the end. With 5 rows and {1, 3} moved, 3 rows remain and min(3, 2) selects
        // row 2. An emptied table gives -1, so nothing is selected and Add stays disabled.
        int scrollTo = Math.min(selrows[selrows.length - 1], availableFieldsTableModel.getRowCount() - 1);

        if (scrollTo >= 0)
        {
            availableFieldsTable.setRowSelectionInterval(scrollTo, scrollTo);
            availableFieldsTable.requestFocus();
        }
    }

    /**
     * Mirror of addRows from the selected table back to the available one. Moved names are
     * appended at the end, not put back at their position in allFields, and the same non-empty
     * selection precondition applies.
     */
    public void removeRows()
    {
        int [] selrows = selectedFieldsTable.getSelectedRows();
        selectedFieldsTable.clearSelection();

        for (int i=0; i<selrows.length; i++)
        {
            int row = selrows[i];
            availableFieldsTableModel.addRow(new Object [] {selectedFieldsTableModel.getValueAt(row, 0)});
        }

        for (int i = selrows.length - 1; i >= 0; i--)
        {
            selectedFieldsTableModel.removeRow(selrows[i]);
        }

        // Same clamping as in addRows; -1 for an emptied selected table leaves Remove disabled.
        int scrollTo = Math.min(selrows[selrows.length - 1], selectedFieldsTableModel.getRowCount() - 1);

        if (scrollTo >= 0)
        {
            selectedFieldsTable.setRowSelectionInterval(scrollTo, scrollTo);
            selectedFieldsTable.requestFocus();
        }
    }


    /**
     * Enabled only while the available table has rows and at least one of them is selected.
     */
    private void setAddButtonState()
    {
        addButton.setEnabled(((availableFieldsTable.getRowCount() > 0) && (availableFieldsTable.getSelectedRowCount() > 0)));
    }

    private void setRemoveButtonState()
    {
        removeButton.setEnabled(((selectedFieldsTable.getRowCount() > 0) && (selectedFieldsTable.getSelectedRowCount() > 0)));
    }
    
    private void setButtonStates()
    {
        setAddButtonState();
        setRemoveButtonState();
    }

    
    /**
     * Builds a new array from the selected model in its row order, so names added later come after
     * the initial ones. An empty selection yields a zero-length array, not null.
     */
    public Object getPropertyValue() throws IllegalStateException
    {
        saveLastCellValue(selectedFieldsTable);
        int rowCount = selectedFieldsTableModel.getRowCount();
        String [] fields = new String[rowCount];

        for (int i=0; i<rowCount; i++)
        {
            fields[i] = (String)selectedFieldsTableModel.getValueAt(i,0);
        }
        
        return fields;
    }
    
    public Component getComponent()
    {
        return this;
    }
    
    /**
     * Each mnemonic is the first character of its bundle string, so those entries must be
     * non-empty. Each header tooltip list holds one entry because each table has a single column.
     */
    private void initAccessibility()
    {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_FieldSelectionPanel"));//NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_FieldSelectionPanel"));//NOI18N
        availableFieldsTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_AvailableFieldsTable"));//NOI18N
        availableFieldsTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_AvailableFieldsTable"));//NOI18N
        selectedFieldsTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_SelectedFieldsTable"));//NOI18N
        selectedFieldsTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_SelectedFieldsTable"));//NOI18N
        addButton.setMnemonic((bundle.getString("CTL_ADD_Mnemonic")).charAt(0));      //NOI18N
        removeButton.setMnemonic((bundle.getString("CTL_REMOVE_Mnemonic")).charAt(0));      //NOI18N

        ArrayList toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_AvailableFields_Tip"));
        setHeaderToolTips(toolTips,availableFieldsTable);

        toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_SelectedFields_Tip"));
        setHeaderToolTips(toolTips,selectedFieldsTable);
    }
       
    /**
     * Places three cells in one row of a GridBagLayout: the available table at gridx 0, the button
     * column at gridx 1 and the selected table at gridx 2. The side panels take weightx 100
     * against the button panel's 25, so most extra width goes to the tables.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        availableFieldsPanel = new javax.swing.JPanel();
        availableFieldsScrollPanel = new javax.swing.JScrollPane();
        availableFieldsTable = new javax.swing.JTable();
        buttonPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        selectedFieldsPanel = new javax.swing.JPanel();
        selectedFieldsScrollPanel = new javax.swing.JScrollPane();
        selectedFieldsTable = new javax.swing.JTable();

        setLayout(new java.awt.GridBagLayout());

        setPreferredSize(new java.awt.Dimension(530, 250));
        availableFieldsPanel.setLayout(new java.awt.GridBagLayout());

        availableFieldsPanel.setPreferredSize(new java.awt.Dimension(200, 130));
        availableFieldsPanel.setMinimumSize(new java.awt.Dimension(192, 100));
        availableFieldsScrollPanel.setPreferredSize(new java.awt.Dimension(70, 100));
        availableFieldsTable.setMaximumSize(new java.awt.Dimension(32767, 32767));
        availableFieldsTable.setPreferredScrollableViewportSize(new java.awt.Dimension(50, 100));
        availableFieldsTable.setMinimumSize(new java.awt.Dimension(50, 100));
        availableFieldsScrollPanel.setViewportView(availableFieldsTable);

        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 10;
        gridBagConstraints1.ipady = 10;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        availableFieldsPanel.add(availableFieldsScrollPanel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(availableFieldsPanel, gridBagConstraints1);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        buttonPanel.setPreferredSize(new java.awt.Dimension(120, 130));
        buttonPanel.setMinimumSize(new java.awt.Dimension(120, 100));
        // Button text and tooltips are looked up by the Bundle resource path on each call, apart
        // from the bundle field.
        addButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddFields_Tip"));
        addButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
        addButton.setMinimumSize(new java.awt.Dimension(99, 27));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Both buttons anchor NORTH with HORIZONTAL fill, so they stay at the top of the column at
        // equal width, with Remove 10 pixels below Add.
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 100.0;
        buttonPanel.add(addButton, gridBagConstraints1);

        removeButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveFields_Tip"));
        removeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        removeButton.setMinimumSize(new java.awt.Dimension(99, 27));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 0, 0, 0);
        buttonPanel.add(removeButton, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 25.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 0);
        add(buttonPanel, gridBagConstraints1);

        selectedFieldsPanel.setLayout(new java.awt.GridBagLayout());

        selectedFieldsPanel.setPreferredSize(new java.awt.Dimension(200, 130));
        selectedFieldsPanel.setMinimumSize(new java.awt.Dimension(192, 100));
        selectedFieldsScrollPanel.setPreferredSize(new java.awt.Dimension(70, 100));
        // This empty model is a placeholder; initTables replaces it with the one-column selected
        // model right after initComponents returns.
        selectedFieldsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        selectedFieldsTable.setMaximumSize(new java.awt.Dimension(2147483647, 10000));
        selectedFieldsTable.setPreferredScrollableViewportSize(new java.awt.Dimension(50, 100));
        selectedFieldsTable.setMinimumSize(new java.awt.Dimension(50, 100));
        selectedFieldsScrollPanel.setViewportView(selectedFieldsTable);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 10;
        gridBagConstraints1.ipady = 10;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        selectedFieldsPanel.add(selectedFieldsScrollPanel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(selectedFieldsPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Disables the button at once. It comes back only through the selection listener, when
     * removeRows selects a remaining row. The count check guards removeRows, which needs a
     * non-empty selection.
     */
    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
        removeButton.setEnabled(false);

        if (selectedFieldsTable.getSelectedRowCount() > 0)
        {
            removeRows();
        }
    }//GEN-LAST:event_removeButtonActionPerformed

    /**
     * Same pattern as the Remove handler, guarding addRows against an empty selection.
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        addButton.setEnabled(false);

        if (availableFieldsTable.getSelectedRowCount() > 0)
        {
            addRows();
        }
    }//GEN-LAST:event_addButtonActionPerformed


    // Variables declaration - do not modify
    private javax.swing.JButton addButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel selectedFieldsPanel;
    private javax.swing.JScrollPane selectedFieldsScrollPanel;
    private javax.swing.JButton removeButton;
    private javax.swing.JScrollPane availableFieldsScrollPanel;
    private javax.swing.JTable availableFieldsTable;
    private javax.swing.JTable selectedFieldsTable;
    /**
     * The two models hold the only record of the split: every move edits them directly, and
     * getPropertyValue reads the selected one back.
     */
    private javax.swing.table.DefaultTableModel availableFieldsTableModel;
    private javax.swing.table.DefaultTableModel selectedFieldsTableModel;
    private javax.swing.JPanel availableFieldsPanel;
    // End of variables declaration

    static Class classForName(String className) {
        // Wraps the checked ClassNotFoundException in NoClassDefFoundError, so callers inside
        // static initializers need no try block.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
