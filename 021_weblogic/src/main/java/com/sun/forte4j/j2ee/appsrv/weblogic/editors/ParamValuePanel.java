/*
 * Provides an abstract Swing editor for a descriptor's list of name/value parameter beans, shown
 * as a two-column table with Add, Edit and Remove buttons. The constructor clones the descriptor,
 * and every table change is applied to that clone; the original gets the clone's parameters only
 * when getPropertyValue is called. Each table row holds the parameter bean itself in both columns,
 * and the column renderers pick out its name or value. A lazily built map of ParamValueDescriptor
 * entries, looked up by parameter name, is passed to the edit dialog, and its selected flags are
 * switched on add, edit and remove. Subclasses supply the resource name, help IDs and how
 * parameters are created, read, added, removed and replaced on a descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CharsetParamPanel.ParamValueDescriptor;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Panel for Weblogic specific parameter name/value pairs
 */
public abstract class ParamValuePanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Filled the first time the bundle initializer runs, through classForName, and then reused.
     */
    static Class paramValuePanelClass;

    /**
     * Loaded once when the class initializes; if the class lookup fails, classForName throws
     * NoClassDefFoundError, so class loading fails.
     */
    private static final ResourceBundle bundle =
            NbBundle.getBundle(
                    paramValuePanelClass == null ?
                        (paramValuePanelClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.ParamValuePanel")) :
                        paramValuePanelClass);

    /**
     * These header strings also serve as the column identifiers that createCellEditors passes to
     * JTable.getColumn, so they must match the model's column names.
     */
    private static final String COLUMN_HEADER_PARAM_NAME   = bundle.getString("LBL_ParameterName");  // NOI18N
    private static final String COLUMN_HEADER_PARAM_VALUE  = bundle.getString("LBL_ParameterValue"); // NOI18N

    /**
     * Model column indices; both columns hold the same bean, so the name column is used to fetch a
     * row's parameter.
     */
    private static final int COLUMN_PARAM_NAME          = 0;
    private static final int COLUMN_PARAM_VALUE         = 1;

    // the deployment descriptor this panel is associated with
    private BaseBean paramDescriptor, paramDescriptorClone;
    // the TableModel that holds the data
    private DefaultTableModel paramValueTableModel;

    /**
     * Null until getParamValueMap first builds it; afterwards add, edit and remove update the
     * selected flags of its entries.
     */
    private HashMap paramValueMap;

    /**
     * The order matters: the clone must exist before initComponentsMore fills the table from it,
     * and initComponents must create the table and buttons before the later steps configure them.
     */
    public ParamValuePanel(BaseBean paramDescriptor) {
        this.paramDescriptor = paramDescriptor;
        // Working on a copy leaves the caller's descriptor unchanged until getPropertyValue copies
        // the result back.
        this.paramDescriptorClone = (BaseBean) paramDescriptor.clone();
        initComponents();
        initComponentsMore();
        initAccessibility();
        HelpCtx.setHelpIDString(this, getEditorHelpID());
    }

    /**
     * Passed to ParamValueHelper.getParamValueMap to build the map of known parameters.
     */
    protected abstract String getResourceName();
    // abstract methods to return proprietary values
    protected abstract String getEditorHelpID();
    protected abstract String getDialogBoxHelpID();
    protected abstract BaseBean newParameter();
    protected abstract void addParameter(BaseBean dd, BaseBean parameter);
    protected abstract void removeParameter(BaseBean dd, BaseBean parameter);
    /**
     * Used together with setParameters in getPropertyValue to move the whole parameter array from
     * the clone to the original.
     */
    protected abstract BaseBean[] getParameters(BaseBean dd);
    protected abstract void setParameters(BaseBean dd, BaseBean[] params);

    // Methods from EnhancedCustomPropertyEditor Interface
    public Object getPropertyValue() {
        saveLastCellValue(paramValueTable);
        // Replaces the original's parameters with the clone's array and returns the original
        // descriptor, not the clone.
        setParameters(paramDescriptor, getParameters(paramDescriptorClone));
        return this.paramDescriptor;
    }

    /**
     * Scans the original descriptor, not the clone, and returns true if any parameter's name
     * equals the given name.
     */
    private boolean checkSelected(String name) {
        BaseBean[] params = getParameters(paramDescriptor);
        for( int i = 0; i < params.length; i++ ) {
            if( getParameterName(params[i]).equals(name) )
                return true;
        }
        return false;
    }

    /**
     * On first call, fetches the map and marks an entry selected when the original descriptor
     * already holds a parameter with that entry's name; later calls return the same map without
     * rechecking.
     */
    private HashMap getParamValueMap() {
        if( paramValueMap == null ) {
            paramValueMap = ParamValueHelper.getParamValueMap(getResourceName());
            Iterator iter = paramValueMap.values().iterator();
            while( iter.hasNext() ) {
                ParamValueDescriptor desc = (ParamValueDescriptor)iter.next();
                if( checkSelected(desc.getName()) ) {
                    desc.setSelected(true);
                }
            }
        }
        return paramValueMap;
    }

    // the method called to init the component
    private void initComponentsMore() {
        // create the TableModel that will be backing the JTable
        String ColumnTitle[] = new String[]{COLUMN_HEADER_PARAM_NAME, COLUMN_HEADER_PARAM_VALUE};
        // Cells are never edited in place; all changes go through the edit dialog opened by the
        // Add and Edit buttons.
        paramValueTableModel = new DefaultTableModel(ColumnTitle, 0) {
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        // Replaces the empty placeholder model set in initComponents.
        paramValueTable.setModel(paramValueTableModel);

        // Must run after setModel, because getColumn looks columns up by the new model's header
        // names and throws IllegalArgumentException if none matches.
        createCellEditors();

        fillParamValueTable();

        // No row is selected yet, so Edit and Remove start disabled.
        setButtonState();

        // Single selection lets the edit and remove handlers work from getSelectedRow alone.
        paramValueTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        paramValueTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public final void valueChanged(ListSelectionEvent evt) {
                        setButtonState();
                    }
                }
        );
    }

    /**
     * Fill the TableModel with the data from the Deployment Descriptor
     */
    private final void fillParamValueTable() {

        BaseBean[] parameters = getParameters(paramDescriptorClone);

        for( int i = 0; i < parameters.length; i++ ) {
            BaseBean row = parameters[i];
            // The same bean goes in both cells, so later changes to the bean's fields appear after
            // a repaint without touching the model.
            paramValueTableModel.addRow(new Object[]{row, row});
        }
    }

    /**
     * These accessors read and write the bean properties "ParamName" and "ParamValue"; the getters
     * cast the stored value to String.
     */
    public static String getParameterName(BaseBean param) {
        return (String) param.getValue("ParamName"); // NOI18N
    }
    public static String getParameterValue(BaseBean param) {
        return (String) param.getValue("ParamValue"); // NOI18N
    }
    public static void setParameterName(BaseBean param, String name) {
        param.setValue("ParamName", name); // NOI18N
    }
    public static void setParameterValue(BaseBean param, String value) {
        param.setValue("ParamValue", value); // NOI18N
    }

    /**
     * Set up the cell renderers for the parameter name and value columns
     */
    private final void createCellEditors() {

        // add the Pararmeter Name cell renderer
        TableColumn column = paramValueTable.getColumn(COLUMN_HEADER_PARAM_NAME);

        // Stops any cell edit in progress before its column's renderer is replaced.
        if (paramValueTable.isEditing())
            paramValueTable.editingStopped(new ChangeEvent(this));

        column.setCellRenderer(new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table,
                                                                 Object value, boolean isSelected, boolean hasFocus,
                                                                 int row, int column) {
                // Cell values that are not BaseBean instances are rendered unchanged.
                if (value != null && value instanceof BaseBean)
                    value = getParameterName((BaseBean)value);
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        });

        // add the Parameter Value cell renderer
        column = paramValueTable.getColumn(COLUMN_HEADER_PARAM_VALUE);

        if (paramValueTable.isEditing())
            paramValueTable.editingStopped(new ChangeEvent(this));

        column.setCellRenderer(new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table,
                                                                 Object value, boolean isSelected, boolean hasFocus,
                                                                 int row, int column) {
                if (value != null && value instanceof BaseBean)
                    value = getParameterValue((BaseBean)value);
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        });
    }

    private final void setButtonState() {
        // Both buttons need a selected row; for example, an empty table reports a selected row of
        // -1, so both stay disabled.
        boolean enable = paramValueTable.getRowCount() > 0 && paramValueTable.getSelectedRow() > -1;

        editButton.setEnabled(enable);
        removeButton.setEnabled(enable);
    }

    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_ParamValuePanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_ParamValuePanel")); // NOI18N
        paramValueTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_ParamValueTable")); // NOI18N
        paramValueTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_ParamValueTable")); // NOI18N
        // Each mnemonic is the first character of its bundle string, so an empty string there
        // would throw.
        addButton.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0)); // NOI18N
        removeButton.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0)); // NOI18N
        editButton.setMnemonic(bundle.getString("CTL_EDIT_Mnemonic").charAt(0)); // NOI18N
        addButton.setToolTipText(bundle.getString("LBL_AddParameter_Tip")); // NOI18N
        removeButton.setToolTipText(bundle.getString("LBL_RemoveParameter_Tip")); // NOI18N
        editButton.setToolTipText(bundle.getString("LBL_EditParameter_Tip")); // NOI18N
        // Set the tooltips for the headers of the table
        ArrayList toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_ParameterName_Tip")); // NOI18N
        toolTips.add(bundle.getString("LBL_ParameterValue_Tip")); // NOI18N
        // Tooltips are given in column order: name first, then value.
        setHeaderToolTips(toolTips, paramValueTable);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        paramValuePanel = new JPanel();
        paramValueScrollPane = new JScrollPane();
        paramValueTable = new JTable();
        buttonPanel = new JPanel();
        addButton = new JButton();
        editButton = new JButton();
        removeButton = new JButton();

        GridBagConstraints gridBagConstraints1;

        setLayout(new GridBagLayout());

        paramValuePanel.setLayout(new GridBagLayout());

        paramValuePanel.setPreferredSize(new Dimension(424, 200));
        paramValueScrollPane.setPreferredSize(new Dimension(400, 200));
        // Placeholder model; initComponentsMore replaces it with the two-column model.
        paramValueTable.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
        // A width of Integer.MAX_VALUE leaves the width unbounded, while the height is capped at
        // 600.
        paramValueTable.setMaximumSize(new Dimension(2147483647, 600));
        paramValueTable.setPreferredScrollableViewportSize(new Dimension(450, 350));
        paramValueScrollPane.setViewportView(paramValueTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // Leaves a 12-pixel margin around the scroll pane inside the inner panel.
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        paramValuePanel.add(paramValueScrollPane, gridBagConstraints1);

        addButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddParameter_Tip"));
        addButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD..."));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(addButton);

        editButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_EditParameter_Tip"));
        editButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_EDIT"));
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(editButton);

        removeButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveParameter_Tip"));
        removeButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(removeButton);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 6);
        // Places the button row under the table and lets it stretch vertically only.
        paramValuePanel.add(buttonPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.5;
        // The inner panel fills the whole editor and takes the extra space in both directions.
        add(paramValuePanel, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Handles the action of the removeButton JButton
     */
    private void removeButtonActionPerformed(ActionEvent evt) {
        // deselect the row, or the deleted cell will still be visible
        int row = paramValueTable.getSelectedRow();
        paramValueTable.clearSelection();
        // get the row object by asking the TableModel for that value in column COLUMN_PARAM_NAME - this will
        // be the Parameter object in the deployement descriptor
        BaseBean param = (BaseBean) paramValueTableModel.getValueAt(row, COLUMN_PARAM_NAME);
        // Update the Map's selected state for this TableModel
        ((ParamValueDescriptor) getParamValueMap().get(getParameterName(param))).setSelected(false);
        // remove the Parameter object from the DD
        removeParameter(paramDescriptorClone, param);

        // delete the TableModel
        paramValueTableModel.removeRow(row);
        // see if the selection needs to go up (say delete in the middle), or down (and delte that last row)
        int scrollTo = Math.min(row, paramValueTableModel.getRowCount() - 1);
        // Worked example: with three rows, removing row 2 leaves two rows, so min(2, 1) selects
        // the new last row; removing the only row gives min(0, -1) = -1, so no row is selected.
        if ( scrollTo >= 0 ) {
            paramValueTable.setRowSelectionInterval(scrollTo, scrollTo);
            paramValueTable.requestFocus();
        }
    } // end of removeButtonActionPerformed

    /**
     * Handles the action of the editButton JButton
     */
    private void editButtonActionPerformed(ActionEvent evt) {
        // Relies on Edit being enabled only while a row is selected, so the row index is not -1
        // here.
        int row = paramValueTable.getSelectedRow();
        BaseBean param = (BaseBean) paramValueTableModel.getValueAt(row, COLUMN_PARAM_NAME);
        // The dialog edits a copy, so a null result (dialog dismissed) leaves the row's bean
        // unchanged.
        BaseBean paramClone = (BaseBean) param.clone();
        Object rval = ParamValueEditPanel.launchWindow(paramClone, getParamValueMap(), getDialogBoxHelpID());
        if( rval != null ) {
            // check if we need to update the selection state
            String newName = getParameterName(paramClone);
            String oldName = getParameterName(param);
            // When the name changes, the old entry is cleared and the new one set, so the flags
            // follow which names are in use; both names are expected to be keys in the map.
            if( !newName.equals(oldName) ) {
                ((ParamValueDescriptor) getParamValueMap().get(oldName)).setSelected(false);
                ((ParamValueDescriptor) getParamValueMap().get(newName)).setSelected(true);
            }
            // Copies the fields back into the same bean instance that the table row and the cloned
            // descriptor both hold, so no row needs replacing.
            setParameterName(param, getParameterName(paramClone));
            setParameterValue(param, getParameterValue(paramClone));
            // The model's cell references do not change, so the table must be told explicitly to
            // repaint.
            paramValueTableModel.fireTableDataChanged();
        }
    } // end of editButtonActionPerformed

    /**
     * Handles the action of the addButton JButton
     */
    private void addButtonActionPerformed(ActionEvent evt) {
        // post a panel to get the parameter name and value
        BaseBean param = newParameter();
        // The new bean is added to the clone and the table only if the dialog returns a non-null
        // result.
        Object rval = ParamValueEditPanel.launchWindow(param, getParamValueMap(), getDialogBoxHelpID());
        if( rval != null ) {
            // add param to DD
            addParameter(paramDescriptorClone, param);
            // Add to TabelModel, tells the table to repaint
            paramValueTableModel.addRow(new Object[]{param, param});
            // Update the Map's selected state for this TableModel
            ((ParamValueDescriptor) getParamValueMap().get(getParameterName(param))).setSelected(true);
        }
    } // end of addButtonActionPerformed

    /**
     * Turns the checked ClassNotFoundException into an Error so the lookup can run inside a static
     * field initializer.
     */
    static Class classForName(String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return clazz;
    }

    //GEN-BEGIN:variables
    private JPanel buttonPanel;
    private JScrollPane paramValueScrollPane;
    /**
     * Shared by the renderers, the selection listener and every button handler; the model behind
     * it is paramValueTableModel once initComponentsMore has run.
     */
    private JTable paramValueTable;
    private JButton addButton;
    private JPanel paramValuePanel;
    private JButton editButton;
    private JButton removeButton;
    //GEN-END:variables
}
