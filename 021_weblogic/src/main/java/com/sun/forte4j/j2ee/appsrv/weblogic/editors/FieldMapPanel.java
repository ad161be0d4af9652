package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Panel which allows the user to define which fields within a cmp-bean
 * are mapped to database columns.
 */
public class FieldMapPanel extends JPanelWithTable
        implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * The ResourceBundle for this class.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(FieldMapPanel.class);

    /**
     * The CmpDD for which the field-map is configured
     */
    private WeblogicRdbmsBean cmpDD;

    /**
     * DataModel for the bean in which the field-map is configured
     */
    private EjbStandardData.EntityEjb ejb;

    // String constants for table column headers
    private static final String COLUMN_HEADER_FIELD_NAME = bundle.getString("LBL_FieldName");
    private static final String COLUMN_HEADER_MAPPING = bundle.getString("LBL_MappedColumns");
    private static final String COLUMN_HEADER_EDIT_MAPPING = ""; //NOI18N

    // Indexes of value columns
    private static final int COLUMN_FIELD_NAME = 0;
    private static final int COLUMN_MAPPING = 1;
    private static final int COLUMN_EDIT_MAPPING = 2;

    /**
     * String used to display unbound fields
     */
    static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");

    /**
     * The mapping table model.
     */
    private DefaultTableModel mappingTableModel;

    /**
     * Set to true if the table listener should ignore events.
     */
    private boolean tableListenerDisabled = false;


    /**
     * Sets up the FieldMapPanel for the specified bean.
     *
     * @param cmpDD the CmpDD for which the field-map is configured
     * @param ejb the EntityEjb under which the field-map is configured
     */
    public FieldMapPanel(WeblogicRdbmsBean cmpDD, EjbStandardData.EntityEjb ejb) {
        this.cmpDD = cmpDD;
        this.ejb = ejb;

        // Init the GUI components and layout
        initComponents();

        // Build the set of data for the table
        buildMappingTable();

        // Setup accessibility info
        initAccessibility();

        HelpCtx.setHelpIDString(this, "weblogicplgn_field_map_prop_ed");
    }

    /**
     * @return the object being edited.
     */
    public Object getPropertyValue() {
        // make sure the current cell also is saved
        saveLastCellValue(mappingTable);

        // get the number of rows
        int rowCount = mappingTableModel.getRowCount();

        // first clear the existing refs
        cmpDD.setFieldMap(null);

        for (int i = 0; i < rowCount; i++) {
            FieldMap fieldMap = (FieldMap) mappingTableModel.getValueAt(i,  COLUMN_MAPPING);
            // add only mapped fields
            if (fieldMap.getDbmsColumn() != null) {
                cmpDD.addFieldMap(fieldMap);
            }
        }

        return cmpDD;
    }

    /**
     * Sets up the DefaultTableModel for the mappingTable and fills it with
     * data.
     */
    public void buildMappingTable() {
        String[] columns = new String[] { COLUMN_HEADER_FIELD_NAME,
                                          COLUMN_HEADER_MAPPING};

        // Set up the DefaultTableModel and assign it to the table.
        mappingTableModel = new DefaultTableModel(columns, 0) {
            public boolean isCellEditable(int row, int col) {
                return col != 0;
            }
        };
        mappingTable.setModel(mappingTableModel);

        // Create the cell editors and renderers
        createCellEditors();

        // Fill the table with data
        fillMappingTable();

        setButtonState();

        // Monitor the table to enable/disable the unmap button
        mappingTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public final void valueChanged(ListSelectionEvent evt) {
                    setButtonState();
                }
        });
    }

    /**
     * Creates and registers the cell editors for the mapping table.
     */
    private final void createCellEditors() {
        TableColumn column = mappingTable.getColumn(COLUMN_HEADER_FIELD_NAME);
        if (mappingTable.isEditing()) {
            // Make the table stop editing again
            mappingTable.editingStopped(new ChangeEvent(this));//cell editing sequence doesn't stops from UI
        }
        // renderer
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table,
                                                                 Object value,
                                                                 boolean selected,
                                                                 boolean focus,
                                                                 int row,
                                                                 int col) {
                // With this renderer we always just let the original
                // implementation handle the rendering, but with data set
                // to the original values.
                    if(value instanceof FieldMap) {
                        value = ((FieldMap) value).getCmpField();
                    }
                    return super.getTableCellRendererComponent(table,
                       value,selected,focus,row,col);
            }
        });
        column = mappingTable.getColumn(COLUMN_HEADER_MAPPING);
        // renderer
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table,
                                                                 Object value,
                                                                 boolean selected,
                                                                 boolean focus,
                                                                 int row,
                                                                 int col) {
                if (value == null) {
                    value = VALUE_UNMAPPED;
                } else {
                    if(value instanceof FieldMap) {
                        value = ((FieldMap) value).getDbmsColumn();
                        if (value == null)
                            value = VALUE_UNMAPPED;
                    }
                }
                return super.getTableCellRendererComponent(table,
                   value,selected,focus,row,col);
            }
        });
        // Editor, builds a JComboBox with available columns, or a text field
        if ((cmpDD.getTableName() != null) && (cmpDD.getDbSchema() != null)) {
            column.setCellEditor(
                new ComboBoxTableCellEditor(getColumnNames(), new DefaultListCellRenderer()){
                    public Object getCellEditorValue() {
                        String value = (String) super.getCellEditorValue();
                        if(VALUE_UNMAPPED.equals(value)) {
                            value = null;
                        }
                        FieldMap row = (FieldMap) getInitialValue();
                        row.setDbmsColumn(value);
                        return row;
                    }
                    protected void setSelectedItem(Object item) {
                        FieldMap fm=(FieldMap) item;
                        String selected =
                             (fm == null || fm.getDbmsColumn() == null) ? VALUE_UNMAPPED : fm.getDbmsColumn();
                        if(this.getComboBox().getSelectedItem() != selected) {
                            suspendComboBoxActionEvent();
                            getComboBox().setSelectedItem(selected);
                            resumeComboBoxActionEvent();
                        }
                    }
                }
            );
        } else {
            DefaultCellEditor cellEditor = new DefaultCellEditor(new JTextField()){
                private FieldMap currentRow;
                public Component getTableCellEditorComponent(JTable table, Object value,
                                                             boolean isSelected, int row,
                                                             int column){
                    currentRow = (FieldMap) value;
                    JTextField jtf = (JTextField) super.getTableCellEditorComponent(table,
                                      currentRow.getDbmsColumn(), isSelected, row, column);
                    jtf.selectAll();
                    return jtf;
                }
                public Object getCellEditorValue() {
                    String value = (String) super.getCellEditorValue();
                    value = value.trim();
                    if(value.length() == 0) {
                        value = null;
                    }
                    currentRow.setDbmsColumn(value);
                    return currentRow;
                }
            };
            column.setCellEditor(cellEditor);
        }
    }

    /**
     * Retrieves the column names from the database schema.
     *
     * @return the column names or null if the schema or the
     *         table is not found.
     */
    private String[] getColumnNames() {
        SchemaElement schema = SchemaElement.forName(cmpDD.getDbSchema());
        if(schema != null) {
            TableElement table = schema.getTable(DBIdentifier.create(cmpDD.getTableName()));
            if(table != null) {
                ColumnElement[] columns = table.getColumns();
                String[] columnNames = new String[columns.length + 1];
                columnNames[0] = VALUE_UNMAPPED;
                for(int i = 0; i < columns.length; i++) {
                    columnNames[i+1] = columns[i].getName().getName();
                }
                return columnNames;
            }
        }
        return null;
    }

    /**
     * Fills the table with data, based on the one's retrieved whe the dialog
     * was constructed, and the modifications made up to this point.
     */
    private final void fillMappingTable() {

        setTableListenerDisabled(true);

        try {
            // Get a list of all the cmp fields declared in the bean
            EjbStandardData.CmpField cmpFields[] = ejb.getCmpFieldCategory().getCmpFields();

            // Get a list of all field-maps for the bean
            FieldMap[] fieldMaps = cmpDD.getFieldMap();

            for (int i = 0; i < cmpFields.length; i++) {
                String fieldName = cmpFields[i].getFieldName();

                String columnName = null;
                // Set mapping to null if reference not found
                for (int j = 0; j < fieldMaps.length; j++) {
                        FieldMap fieldMap = fieldMaps[j];
                    if (fieldName.equals(fieldMap.getCmpField())) {
                        columnName = fieldMap.getDbmsColumn();
                        break;
                    }
                }

                FieldMap row = new FieldMap();
                row.setCmpField(fieldName);
                row.setDbmsColumn(columnName);

                mappingTableModel.addRow(new Object[] {row,
                                                    row});
            }
        } finally {
            setTableListenerDisabled(false);
        }
    }

    /**
     * Set the enabled state for the unmap and auto-map buttons based on the
     * contents of the table.
     */
    private final void setButtonState() {
        boolean hasRows = mappingTable.getRowCount() > 0;

        unmapButton.setEnabled(hasRows && (mappingTable.getSelectedRow() > -1));
        autoMapButton.setEnabled(getColumnNames() != null);
    }

    /**
     * True if the table listener should ignore events, else false.
     */
    private final boolean isTableListenerDisabled() {
        return tableListenerDisabled;
    }

    /**
     * True if the table listener should ignore events, else false.
     */
    private final void setTableListenerDisabled(boolean disable) {
        tableListenerDisabled = disable;
    }

    /**
     * Setup accessibility info
     */
    private void initAccessibility() {
        // Setup table accessibility context
        this.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_FieldMapPanel"));
        this.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_FieldMapPanel"));

        // Setup table accessibility info
        mappingTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_MappingTable"));
        mappingTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_MappingTable"));

        // Setup button accessibility info
        autoMapButton.setMnemonic(bundle.getString("CTL_AutoMap_Mnemonic").charAt(0));
        unmapButton.setMnemonic(bundle.getString("CTL_Unmap_Mnemonic").charAt(0));

        // Add tooltips to table column headers
        ArrayList toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_FieldName_Tip"));
        toolTips.add(bundle.getString("LBL_MappedColumn_Tip"));

        // Add tool tips to column headers in mapping table
        setHeaderToolTips(toolTips, mappingTable);
    }
    
/* -------------------------------------------------------- */    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the FormEditor.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        mappingTableLabel = new javax.swing.JLabel();
        MappingTableScrollField = new javax.swing.JScrollPane();
        mappingTable = new javax.swing.JTable();
        MappingButtonsPanel = new javax.swing.JPanel();
        autoMapButton = new javax.swing.JButton();
        unmapButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        setPreferredSize(new java.awt.Dimension(522, 220));
        mappingTableLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FieldMapping"));
        mappingTableLabel.setLabelFor(mappingTable);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets (12, 12, 0, 12);
        add(mappingTableLabel, gridBagConstraints1);

        MappingTableScrollField.setMinimumSize(new java.awt.Dimension(350, 200));
        mappingTable.setPreferredScrollableViewportSize(new java.awt.Dimension(350, 200));
        mappingTable.setMinimumSize(new java.awt.Dimension(300, 150));
        MappingTableScrollField.setViewportView(mappingTable);

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets (0, 12, 12, 12);
        add(MappingTableScrollField, gridBagConstraints1);

        MappingButtonsPanel.setLayout(new GridBagLayout());
        autoMapButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AutoMap_Tip"));
        autoMapButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_AutoMap"));
        autoMapButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoMapButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTH;
        gridBagConstraints2.insets = new Insets (0, 12, 12, 12);
        MappingButtonsPanel.add(autoMapButton, gridBagConstraints2);

        unmapButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Unmap_Tip"));
        unmapButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_Unmap"));
        unmapButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                unmapButtonActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTH;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets (0, 12, 20, 12);
        MappingButtonsPanel.add(unmapButton, gridBagConstraints2);

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets (0, 12, 12, 12);
        add(MappingButtonsPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    private void unmapButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_unmapButtonActionPerformed
        if (mappingTable.isEditing()) {
            // Make the table stop editing again
            mappingTable.editingStopped(new ChangeEvent(this));//cell editing sequence doesn't stops from UI
        }

        // Get the rows selected in the table
        int[] selrows = mappingTable.getSelectedRows();
        // Test for selection. Unmap is a no-op if no selection is made
        int n = (selrows != null) ? selrows.length : 0;
        for (int i = 0; i < n; i++) {
            // Get the FieldMap stored in the row
            int row = selrows[i];
            FieldMap fieldMap = (FieldMap) mappingTableModel.getValueAt(row, 0);
            fieldMap.setDbmsColumn(null);
            // set value to mapping column
            mappingTable.setValueAt(fieldMap, row, 1);
        }
    }//GEN-LAST:event_unmapButtonActionPerformed

    private void autoMapButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_autoMapButtonActionPerformed
        if (mappingTable.isEditing()) {
            // Make the table stop editing again
            mappingTable.editingStopped(new ChangeEvent(this));//cell editing sequence doesn't stops from UI
        }
        int n = mappingTable.getRowCount();
        String[] cols =  getColumnNames();
        if (cols != null) {
            for (int i = 0; i < n; i++) {
                FieldMap fieldMap = (FieldMap) mappingTableModel.getValueAt(i, 0);
                // only map fields that are still unmapped
                if (fieldMap.getDbmsColumn() == null) {
                    String fieldName = fieldMap.getCmpField();
                    for (int j = 0; j < cols.length; j ++) {
                        if (fieldName.equalsIgnoreCase(cols[j]) ||
                            fieldName.equalsIgnoreCase(WeblogicUtil.trimUnderScore(cols[j]))) {
                            fieldMap.setDbmsColumn(cols[j]);
                            // set value to mapping column
                            mappingTable.setValueAt(fieldMap, i, 1);
                            break;
                        }
                    }
                }
            }
        }
    }//GEN-LAST:event_autoMapButtonActionPerformed

/* -------------------------------------------------------- */

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane MappingTableScrollField;
    private javax.swing.JButton autoMapButton;
    private javax.swing.JPanel MappingButtonsPanel;
    private javax.swing.JLabel mappingTableLabel;
    private javax.swing.JButton unmapButton;
    private javax.swing.JTable mappingTable;
    // End of variables declaration//GEN-END:variables

    public void requestFocus () {
        mappingTable.requestFocus();
    }
}
