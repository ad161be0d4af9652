package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Two-list editor: fields move between the available table and the selected table, and
 * getPropertyValue returns the selected table's contents. Each table has a single column.
 */
public class FieldSelectionPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);
    
    //manages the list of available fields
    private DefaultTableModel availableFieldsTableModel;
    
    //manages the list of selected fields
    private DefaultTableModel selectedFieldsTableModel;
    
    /** Creates a panel in which the user can select a group of fields
     * from a given list of available fields
     * @param availableValues all the existing fields that are available to be
     * selected
     * @param selectedValues the fields that are actually selected at a given time
     */
    public FieldSelectionPanel(String[] availableValues, String[] selectedValues) {
        // initComponents must run first, because it creates the tables and buttons that initTables
        // and initAccessibility use.
        initComponents();
        initTables(availableValues, selectedValues);
        initAccessibility();
        HelpCtx.setHelpIDString(this, "weblogic7plgn_field_group_prop_ed");
    }
    
    /** Helper method to create a dialog window for selecting group of fields
     * from a given list of available fields
     * @param availableFields all the existing fields that are available to be
     * selected
     * @param currentFields the fields that are actually selected at a given time
     */
    public static String[] launchWindow(String[] availableFields, String[] currentFields) {
	// Returns the panel's selection only when the user picks OK. Any other outcome returns the
	// currentFields reference unchanged.
	FieldSelectionPanel thePanel =
	    new FieldSelectionPanel(availableFields, currentFields);
	DialogDescriptor descriptor =
	    new DialogDescriptor(thePanel,
				 bundle.getString("TTL_FieldSelection"));
	Dialog dialog = DialogDisplayer.getDefault().
	    createDialog(descriptor);
	dialog.setVisible(true);
	Object ret = descriptor.getValue();
        // The chosen option is compared by identity with OK_OPTION.
        if (ret == NotifyDescriptor.OK_OPTION) {
            return (String [])thePanel.getPropertyValue();
        } else {
            return currentFields;
        }
    }
    
    /** Populates the tables in the panel. The first table contains all the
     * field names that are available to be selected, but are not currently
     * selected, while the selected fields are in the second table described
     * by the <code>selectedValues</code> argument.
     * @param availableValues all the existing fields that are available to be
     * selected
     * @param selectedValues the fields that are actually selected at a given time
     */
    private void initTables(String[] availableValues, String [] selectedValues) {
        
        //fill in the tables
        availableFieldsTableModel =
            new AvailableFieldsTableModel(this,
                                              new Object[] {bundle.getString("LBL_AvailableFields")},
                                              0);
        // Selected fields keep the order of availableValues, not of selectedValues. Names in
        // selectedValues that are not available are dropped. For example, available {a,b,c} and
        // selected {c,a,x} give available table {b} and selected table {a,c}, and x is lost. Both
        // arrays must be non-null, and availableValues must contain no null entries, or equals
        // throws.
        ArrayList selectedFields = new ArrayList();
        for (int i=0; i < availableValues.length; i++) {
            //check value
            String fieldName = availableValues[i];
            boolean isSelected = false;
            for (int j=0; j < selectedValues.length; j++) {
                if (fieldName.equals(selectedValues[j])) {
                    selectedFields.add(fieldName);
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected)
                availableFieldsTableModel.addRow(new Object[] {fieldName});
        }
        // Replaces the placeholder model that initComponents installed.
        availableFieldsTable.setModel(availableFieldsTableModel);
        
        selectedFieldsTableModel =
            new SelectedFieldsTableModel(this, new Object[] {bundle.getString("LBL_SelectedFields")} ,0);
        
        for (int i=0; i < selectedFields.size(); i++) {
            String fieldName = (String)selectedFields.get(i);
            selectedFieldsTableModel.addRow(new Object[] {fieldName});
        }
        selectedFieldsTable.setModel(selectedFieldsTableModel);
        
        // Nothing is selected yet, so both buttons start disabled. Later updates come only from
        // the selection listeners below.
        setButtonStates();
        
        //add table selection listeners
        availableFieldsTable.getSelectionModel().addListSelectionListener
        (
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent evt) {
                    setAddButtonState();
                }
            }
        );
        
        selectedFieldsTable.getSelectionModel().addListSelectionListener
        (
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent evt) {
                    setRemoveButtonState();
                }
            }
        );
    }
    
    /** Moves the rows selected in the tableModel to the other tableModel
     * in the panel.
     */
    public void addRows() {
        // Precondition: at least one row is selected, or the last-index lookup below throws. The
        // button handler checks this. getSelectedRows gives ascending indices.
        int[] selrows = availableFieldsTable.getSelectedRows();
        // Clearing the selection fires the listener, which disables the add button until a row is
        // selected again.
        availableFieldsTable.clearSelection();
        //add the selected rows to the selected fields table
        for (int i=0; i < selrows.length; i++) {
            int row = selrows[i];
            // All values are copied before any row is removed, so the indices in selrows still
            // point at the right rows.
            selectedFieldsTableModel.addRow(new Object[] {availableFieldsTableModel.getValueAt(row, 0)});
        }
        //remove the selected rows from the available fields table
        for (int i=selrows.length - 1; i >= 0; --i)
            availableFieldsTableModel.removeRow(selrows[i]);
        // Selects the row now at the last removed index, clamped to the new last row. For example,
        // with 5 rows and rows 2 and 4 moved, 3 rows remain and min(4, 2) = 2. If the table was
        // emptied the result is -1 and nothing is selected.
        int scrollTo = Math.min(selrows[selrows.length -1], availableFieldsTableModel.getRowCount()-1);
        if (scrollTo >= 0) {
            // This selection fires the listener and re-enables the add button.
            availableFieldsTable.setRowSelectionInterval(scrollTo, scrollTo);
            availableFieldsTable.requestFocus();
        }
    }
    
    /** Moves the rows selected in the tableModel to the other tableModel
     * in the panel.
     */
    public void removeRows() {
        // Mirror of addRows with the tables swapped. It has the same precondition of a non-empty
        // selection.
        int[] selrows = selectedFieldsTable.getSelectedRows();
        selectedFieldsTable.clearSelection();
        //add the selected rows to the available fields table
        for (int i=0; i < selrows.length; i++) {
            int row = selrows[i];
            availableFieldsTableModel.addRow(new Object[] {selectedFieldsTableModel.getValueAt(row, 0)});
        }
        //remove the selected rows from the selected fields table
        for (int i=selrows.length - 1; i >= 0; --i)
            selectedFieldsTableModel.removeRow(selrows[i]);
        // Same clamping as in addRows. A result of -1 means the selected table is now empty.
        int scrollTo = Math.min(selrows[selrows.length -1], selectedFieldsTableModel.getRowCount()-1);
        if (scrollTo >= 0) {
            selectedFieldsTable.setRowSelectionInterval(scrollTo, scrollTo);
            selectedFieldsTable.requestFocus();
        }
    }
    
    //shut add button if available tableModel is empty or there is no selected row in it
    private void setAddButtonState() {
        //setup button state
        addButton.setEnabled((availableFieldsTable.getRowCount() > 0) &&
                             (availableFieldsTable.getSelectedRowCount() > 0));
    }
    
    //shut remove button if selected tableModel is empty or there is no selected row in it
    private void setRemoveButtonState() {
        //setup button state
        removeButton.setEnabled((selectedFieldsTable.getRowCount() > 0) &&
                                (selectedFieldsTable.getSelectedRowCount() > 0));
    }
    
    //initializes button states
    private void setButtonStates() {
        //setup button state
        setAddButtonState();
        setRemoveButtonState();
    }
    
    /**
     * Returns a new array in selected-table order: initial fields first, then moved fields in the
     * order they were added. With nothing selected it returns an empty array, never null.
     */
    public Object getPropertyValue() throws IllegalStateException {
        // save currently edited cell
        saveLastCellValue(selectedFieldsTable);
        //return strings selected by user
        int rowCount = selectedFieldsTableModel.getRowCount();
        String[] fields = new String[rowCount];
        for (int i=0; i < rowCount; i++) {
            fields[i] = (String)selectedFieldsTableModel.getValueAt(i, 0);
        }
        return fields;
    }
    
    public java.awt.Component getComponent() {
        return this;
    }
    
    //sets accessible names, descriptions, mnemonics and header tooltips
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_FieldSelectionPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_FieldSelectionPanel"));
        availableFieldsTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_AvailableFieldsTable"));
        availableFieldsTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_AvailableFieldsTable"));
        selectedFieldsTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_SelectedFieldsTable"));
        selectedFieldsTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_SelectedFieldsTable"));
        // The mnemonic is the first character of the bundle text, so that text must not be empty.
        addButton.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0));
        removeButton.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0));
        // A separate list is built for each table, with one tip for its single column.
        ArrayList toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_AvailableFields_Tip"));
        setHeaderToolTips(toolTips, availableFieldsTable);
        toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_SelectedFields_Tip"));
        setHeaderToolTips(toolTips, selectedFieldsTable);
    }
    
    
    /**
     * Three-column layout: available fields, buttons, selected fields. Extra width is shared
     * 100:25:100, so spare width of 225 pixels gives 100, 25 and 100.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        availableFieldsPanel = new JPanel();
        availableFieldsScrollPanel = new JScrollPane();
        availableFieldsTable = new JTable();
        buttonPanel = new JPanel();
        addButton = new JButton();
        removeButton = new JButton();
        selectedFieldsPanel = new JPanel();
        selectedFieldsScrollPanel = new JScrollPane();
        selectedFieldsTable = new JTable();

        setLayout(new GridBagLayout());

        setPreferredSize(new Dimension(530, 250));
        availableFieldsPanel.setLayout(new GridBagLayout());

        availableFieldsPanel.setPreferredSize(new Dimension(200, 130));
        availableFieldsPanel.setMinimumSize(new Dimension(192, 100));
        availableFieldsScrollPanel.setPreferredSize(new Dimension(70, 100));
        availableFieldsTable.setMaximumSize(new Dimension(32767, 32767));
        availableFieldsTable.setPreferredScrollableViewportSize(new Dimension(50, 100));
        availableFieldsTable.setMinimumSize(new Dimension(50, 100));
        availableFieldsScrollPanel.setViewportView(availableFieldsTable);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 10;
        gridBagConstraints1.ipady = 10;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        availableFieldsPanel.add(availableFieldsScrollPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        add(availableFieldsPanel, gridBagConstraints1);

        buttonPanel.setLayout(new GridBagLayout());

        buttonPanel.setPreferredSize(new Dimension(120, 130));
        buttonPanel.setMinimumSize(new Dimension(120, 100));
        addButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddFields_Tip"));
        addButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
        addButton.setMinimumSize(new Dimension(99, 27));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 100.0;
        buttonPanel.add(addButton, gridBagConstraints1);

        removeButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveFields_Tip"));
        removeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        removeButton.setMinimumSize(new Dimension(99, 27));
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
        buttonPanel.add(removeButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 25.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new Insets(12, 0, 12, 0);
        add(buttonPanel, gridBagConstraints1);

        selectedFieldsPanel.setLayout(new GridBagLayout());

        selectedFieldsPanel.setPreferredSize(new Dimension(200, 130));
        selectedFieldsPanel.setMinimumSize(new Dimension(192, 100));
        selectedFieldsScrollPanel.setPreferredSize(new Dimension(70, 100));
        // Placeholder model with no rows or columns. initTables replaces it.
        selectedFieldsTable.setModel(new DefaultTableModel(new Object[][] {
            
        }, new String [] {
            
        }));
        selectedFieldsTable.setMaximumSize(new Dimension(2147483647, 10000));
        selectedFieldsTable.setPreferredScrollableViewportSize(new Dimension(50, 100));
        selectedFieldsTable.setMinimumSize(new Dimension(50, 100));
        selectedFieldsScrollPanel.setViewportView(selectedFieldsTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 10;
        gridBagConstraints1.ipady = 10;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        selectedFieldsPanel.add(selectedFieldsScrollPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        add(selectedFieldsPanel, gridBagConstraints1);

    }//GEN-END:initComponents
    
    private void removeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
        // The button is disabled first. It comes back on only through the selection listener once
        // removeRows reselects a row.
        removeButton.setEnabled(false);
        // The guard keeps removeRows from running with an empty selection, which it cannot handle.
        if (selectedFieldsTable.getSelectedRowCount() > 0) removeRows();
    }//GEN-LAST:event_removeButtonActionPerformed
    
    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        // Same pattern as the remove button: disable first, then re-enable through the selection
        // listener.
        addButton.setEnabled(false);
        if (availableFieldsTable.getSelectedRowCount() > 0) addRows();
    }//GEN-LAST:event_addButtonActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTable availableFieldsTable;
    private JPanel availableFieldsPanel;
    private JButton removeButton;
    private JButton addButton;
    private JPanel selectedFieldsPanel;
    private JScrollPane selectedFieldsScrollPanel;
    private JPanel buttonPanel;
    private JScrollPane availableFieldsScrollPanel;
    private JTable selectedFieldsTable;
    // End of variables declaration//GEN-END:variables
}
