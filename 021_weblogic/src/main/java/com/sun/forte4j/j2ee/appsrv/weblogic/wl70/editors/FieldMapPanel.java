/*
 * Provides a panel for editing how the CMP fields of an entity bean map to database columns in a
 * WebLogic 7.0 RDBMS deployment descriptor. The table gets one row per CMP field, and each row
 * holds a new FieldMap that is copied from the descriptor. The same FieldMap sits in both columns,
 * and the cell editors, the Unmap button and the Auto Map button change it in place. The
 * descriptor's table map only changes when getPropertyValue rebuilds it from the rows. The mapping
 * column uses a combo box of schema column names when a schema and table name are known, and a
 * free-text field otherwise.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ComboBoxTableCellEditor;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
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

/** Weblogic 7.0 CMP field mapping property editor panel. 
 *
 */
public class FieldMapPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, WeblogicConstants {
    
    /**
     * Resource bundle found through WeblogicConstants; it supplies the column headers, the
     * Unmapped label and the accessibility strings.
     */
    private static final ResourceBundle bundle =  NbBundle.getBundle (WeblogicConstants.class);

    // Instance member definitions
    private WeblogicRdbmsBean cmpDD;
    /**
     * Entity bean whose CMP field list decides which rows the table shows and in what order.
     */
    private EjbStandardData.EntityEjb ejb;
    
    // Attributes of mapping table
    private static final String COLUMN_HEADER_FIELD_NAME = bundle.getString ("LBL_FieldName");   // NOI18N
    private static final String COLUMN_HEADER_MAPPING = bundle.getString ("LBL_MappedColumns");   // NOI18N
    /**
     * The table model built in buildMappingTable has only two columns, so this header and
     * COLUMN_EDIT_MAPPING are not part of the table.
     */
    private static final String COLUMN_HEADER_EDIT_MAPPING = "";    // NOI18N
    
    /**
     * Model column indices; both columns of a row hold the same FieldMap object, so either index
     * reaches the same mapping.
     */
    private static final int COLUMN_FIELD_NAME = 0;
    private static final int COLUMN_MAPPING = 1;
    private static final int COLUMN_EDIT_MAPPING = 2;
    
    // Special "Unmapped" value for ComboBox model
    static final String VALUE_UNMAPPED = bundle.getString ("TXT_Unmapped"); // NOI18N
    
    // Other instance member definitions
    private DefaultTableModel mappingTableModel;
    
    /**
     * Raised by fillMappingTable while it adds rows and lowered in a finally block, so an
     * exception while filling cannot leave it stuck at true.
     */
    private boolean tableListenerDisabled = false;
            
    /** Creates new form FieldMapPanel */
    public FieldMapPanel(WeblogicRdbmsBean cmpDD, EjbStandardData.EntityEjb ejb) {
    
        // cmpDD is both the descriptor edited here and the object returned by getPropertyValue.
        this.cmpDD = cmpDD;
        this.ejb = ejb;
        
        // Init UI stuff
        initComponents ();
        // initComponents has to run first because buildMappingTable and initAccessibility use the
        // table and buttons it creates.
        buildMappingTable();
        initAccessibility();
                
        // Set the HelpCtx
        HelpCtx.setHelpIDString(this, "weblogic7plgn_field_map_prop_ed");
    }

    /**
     * Commits the panel's rows into the descriptor and returns the descriptor itself as the
     * property value.
     */
    public Object getPropertyValue() {
        
        // Flush any changes that are being edited at the moment.
        saveLastCellValue(mappingTable);
        
        // Commit / update table model with new values
        int rowCount = mappingTableModel.getRowCount(); 
               
        // When the descriptor has no table map, nothing is written and cmpDD comes back unchanged.
        TableMap tm = Wl70EjbItem.getTableMap(cmpDD);
        if (tm != null) {
            // Clearing every existing field map first makes the rows the full replacement, so a
            // mapping removed in the panel also disappears from the descriptor.
            tm.setFieldMap(null);
            for(int i = 0; i < rowCount; i++) {
                FieldMap fieldMap = (FieldMap)mappingTableModel.getValueAt(i, COLUMN_MAPPING);
                // Only rows with a column are kept, so unmapped fields leave no entry at all; for
                // example, fields a→COL_A, b unmapped and c→COL_C produce two field maps.
                if (fieldMap.getDbmsColumn()!=null) tm.addFieldMap(fieldMap);
            }
        }
        // Returns the same descriptor instance that was passed to the constructor, now changed in
        // place.
        return cmpDD;
    }

    /**
     * Replaces the table's model, installs renderers and editors, loads the rows and sets the
     * buttons. The order matters because the renderers and editors look up columns by header, so
     * the model has to be set first.
     */
    public void buildMappingTable() {
        
        String[] columns = new String[] {COLUMN_HEADER_FIELD_NAME, COLUMN_HEADER_MAPPING};
                
        // Starts with zero rows; fillMappingTable adds one row for each CMP field.
        mappingTableModel = new DefaultTableModel(columns, 0) {
                public boolean isCellEditable(int row, int col) {
                    // The field-name column is read-only; every other column accepts edits.
                    return col!=COLUMN_FIELD_NAME;
                }
        };
        mappingTable.setModel(mappingTableModel);

        // register editors & renderers
        createCellEditors();
        
        // Init mapping table & corresponding cell editors
        fillMappingTable();

        // Set button availability depending on mapping
        setButtonState();
                
        // Add appropriate listeners
        mappingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent evt) {
                // The Unmap button depends on whether a row is selected, so it is re-evaluated on
                // each selection change.
                setButtonState();
            }
        });
    }
    
    /**
     * Installs renderers for both columns and an editor for the mapping column. The editor is a
     * schema combo box or a text field, chosen by whether a table name and a schema are
     * configured.
     */
    private final void createCellEditors() {
     
        TableColumn column;
        
        // Field Name column's TableCellRenderer
        column = mappingTable.getColumn(COLUMN_HEADER_FIELD_NAME);
        
        // Close editing before changing renderer
        if (mappingTable.isEditing()) mappingTable.editingStopped(new ChangeEvent(this));

        column.setCellRenderer(new DefaultTableCellRenderer() {
        
            public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col) {
                // Cells hold FieldMap objects, so the CMP field name is pulled out for display.
                if (value!=null && value instanceof FieldMap) value= ((FieldMap)value).getCmpField();
                return super.getTableCellRendererComponent(table, value, selected, focus, row, col);
            }
            
        });
        
        // Mapping column's TableCellRenderer
        column = mappingTable.getColumn(COLUMN_HEADER_MAPPING);
        
        column.setCellRenderer(new DefaultTableCellRenderer() {
        
            public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col) {
                // A null cell or a FieldMap with no column both show the Unmapped label, so an
                // empty mapping is never shown as a blank cell.
                if (value==null) value= VALUE_UNMAPPED;
                else if (value instanceof FieldMap) {
                    value= ((FieldMap)value).getDbmsColumn();
                    if (value==null) value= VALUE_UNMAPPED;
                }
                return super.getTableCellRendererComponent(table, value, selected, focus, row, col);
            }
            
        });
        
        // Mapping table has different editor depending on if table exists in the corresponding database
        TableMap tm = Wl70EjbItem.getTableMap(cmpDD);
                
        // Schema column names can only be offered when there is a table map with a table name and
        // the descriptor names a schema.
        if (tm!=null && tm.getTableName()!=null && cmpDD.getDbSchema()!=null) {
            
            // The choices come from getColumnNames, where the Unmapped entry comes first and is
            // followed by the table's columns.
            column.setCellEditor(new ComboBoxTableCellEditor(getColumnNames(), new DefaultListCellRenderer()) {
                
                public Object getCellEditorValue() {
                    String value= ((String)super.getCellEditorValue());
                    // Choosing the Unmapped entry turns into a null column, which getPropertyValue
                    // then leaves out.
                    if (VALUE_UNMAPPED.equals(value)) value= null;
                    
                    // The FieldMap that was being edited is changed and returned, so the model
                    // keeps the same object in both columns.
                    FieldMap row= (FieldMap)this.getInitialValue();
                    row.setDbmsColumn(value);
                    return row;
                }
                
                protected void setSelectedItem(Object item) {
                    FieldMap fm= (FieldMap)item;
                    // Shows the current column, or Unmapped when the FieldMap or its column is
                    // null.
                    String selected= fm!=null && fm.getDbmsColumn()!=null? fm.getDbmsColumn(): VALUE_UNMAPPED;
                    // The check uses reference identity, so an equal string held in a different
                    // object still causes the selection to be set again.
                    if (getComboBox().getSelectedItem()!=selected) {
                        // Action events from the combo box are suspended while its selection is
                        // set from the cell value and resumed right after.
                        suspendComboBoxActionEvent();
                        getComboBox().setSelectedItem(selected);
                        resumeComboBoxActionEvent();
                    }
                }
                
            });
            
        } else {
            
            column.setCellEditor(new DefaultCellEditor(new JTextField()) {
                // The row being edited, saved when editing starts so that getCellEditorValue can
                // write the typed column into it.
                private FieldMap currentRow;
                
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                    currentRow= (FieldMap)value;
                    // The text field is filled with the column name and not the FieldMap, so the
                    // user edits only the column text.
                    JTextField jtf= (JTextField)super.getTableCellEditorComponent(table, currentRow.getDbmsColumn(), isSelected, row, column);
                    jtf.selectAll();
                    return jtf;
                }
                
                public Object getCellEditorValue() {
                    String value= ((String)super.getCellEditorValue());
                    // Surrounding blanks are removed, and an empty result means unmapped; for
                    // example, "  ID " becomes "ID" and "   " becomes null.
                    value= value.trim();
                    if (value.length()==0) value= null;
                    currentRow.setDbmsColumn(value);
                    return currentRow;
                }
            });
        }
    }
    
    /**
     * Builds the combo box choices: the Unmapped entry followed by the table's column names in
     * schema order. For example, a table with columns ID and NAME gives [Unmapped, ID, NAME].
     * Returns null when there is no schema, no table map or no such table in the schema.
     */
    private String[] getColumnNames() {
        SchemaElement schema= SchemaElement.forName(cmpDD.getDbSchema());
        TableMap tm = Wl70EjbItem.getTableMap(cmpDD);
        
        if (tm!=null && schema!=null) {
        
            TableElement table= schema.getTable(DBIdentifier.create(tm.getTableName()));
            
            if (table!=null) {
                ColumnElement[] columns= table.getColumns();
                // One extra slot holds the Unmapped entry at index 0.
                String[] columnNames= new String[columns.length+1];
                columnNames[0]= VALUE_UNMAPPED;
                for(int i= 0; i<columns.length; i++) {
                    columnNames[i+1]= columns[i].getName().getName();
                }
                return columnNames;
            }
        }
        // No database schema, table name or table found
        return null; 
    }
    
    /**
     * Adds one row for each CMP field of the bean, filling in the column from the descriptor's
     * field maps when the field already has one.
     */
    private final void fillMappingTable() {
        setTableListenerDisabled(true);
        try {
        
            EjbStandardData.CmpField[] cmpFields = ejb.getCmpFieldCategory().getCmpFields(); 
            
            TableMap tableMap = Wl70EjbItem.getTableMap(cmpDD);
            FieldMap[] fieldMaps = new FieldMap[0];
            // Without a table map or any field maps, the empty array lets every field load as
            // unmapped.
            if (tableMap!=null && tableMap.sizeFieldMap() > 0) fieldMaps = tableMap.getFieldMap();
       
            // Init table model & then mapping table contents
            for (int i=0; i<cmpFields.length; i++) {
                String fieldName = cmpFields[i].getFieldName();
                String columnName = null;
  
                // Iterate through all existing field mappings in DD
                for (int j = 0; j < fieldMaps.length; j++) {
                    FieldMap fieldMap = fieldMaps[j];
                    // Is particular CMP field already mapping in weblogic-rdbms-jar.xml ?
                    if (fieldName.equals(fieldMap.getCmpField())) {
                        columnName = fieldMap.getDbmsColumn();
                        break;
                    }
                }
                // A new FieldMap is used instead of the descriptor's own object, so edits stay in
                // the panel until getPropertyValue commits them.
                FieldMap row= new FieldMap();
                row.setCmpField(fieldName);
                row.setDbmsColumn(columnName);
                // The same object goes into both columns, so a change made through either column
                // is seen by both.
                mappingTableModel.addRow(new Object[]{row, row});                
            }

        } finally {
            setTableListenerDisabled(false);
        }
    }
        
    /**
     * Enables Unmap only when the table has rows and at least one is selected. Enables Auto Map
     * only when schema column names can be resolved, which does a schema lookup each time this
     * runs.
     */
    private final void setButtonState() {
        
        boolean hasRows= mappingTable.getRowCount()>0;
        
        // Enable / Disable Map/Unmap buttons
        unmapButton.setEnabled(hasRows && mappingTable.getSelectedRow()>-1);
        
        // If table doesn't exist in DB, map is disabled
        autoMapButton.setEnabled(getColumnNames()!=null);
    }

    private final boolean isTableListenerDisabled() {
        return tableListenerDisabled;
    }

    private final void setTableListenerDisabled(boolean disable) {
        this.tableListenerDisabled = disable;
    }
    
    private void initAccessibility() {
        // Accessible descriptions
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_FieldMapPanel"));
        // Sets the accessible name and description of the panel and of the mapping table from the
        // bundle.
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_FieldMapPanel"));
        mappingTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_MappingTable"));
        mappingTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_MappingTable"));

        // Mnemonics
        autoMapButton.setMnemonic(bundle.getString("CTL_AutoMap_Mnemonic").charAt(0));
        // Each mnemonic is the first character of its bundle string, so the string must not be
        // empty.
        unmapButton.setMnemonic(bundle.getString("CTL_Unmap_Mnemonic").charAt(0));

        // Tool tips
        ArrayList<String> toolTips = new ArrayList<String>();
        toolTips.add(bundle.getString("LBL_FieldName_Tip"));
        toolTips.add(bundle.getString("LBL_MappedColumn_Tip"));
        // The tooltips are given in column order: field name first, mapped column second.
        setHeaderToolTips(toolTips, mappingTable);
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the FormEditor.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        // Builds a grid with the label above the table in column 0 and the button panel to the
        // right of the table in column 1.
        mappingTableLabel = new JLabel ();
        MappingTableScrollField = new JScrollPane ();
        mappingTable = new JTable ();
        MappingButtonsPanel = new JPanel ();
        autoMapButton = new JButton ();
        unmapButton = new JButton ();

        setLayout (new GridBagLayout ());
        // Preferred size of the whole panel, 522 by 220 pixels.
        setPreferredSize (new Dimension (522, 220));
        mappingTableLabel.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_FieldMapping"));
        mappingTableLabel.setLabelFor (mappingTable);
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets (12, 12, 0, 12);
        add (mappingTableLabel, gridBagConstraints1);

        MappingTableScrollField.setMinimumSize (new Dimension (350, 200));
        // The table asks for a 350 by 200 viewport inside the scroll pane.
        mappingTable.setPreferredScrollableViewportSize (new Dimension (350, 200));
        mappingTable.setMinimumSize (new Dimension (300, 150));
        MappingTableScrollField.setViewportView (mappingTable);

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        // Only the scroll pane has weight, so it takes all extra space when the panel is resized.
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets (0, 12, 12, 12);
        add (MappingTableScrollField, gridBagConstraints1);

        MappingButtonsPanel.setLayout (new GridBagLayout ());
        autoMapButton.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_AutoMap_Tip"));
        autoMapButton.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("CTL_AutoMap"));
        // Auto Map clicks go to autoMapButtonActionPerformed.
        autoMapButton.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                autoMapButtonActionPerformed (evt);
            }
        }
        );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new Insets (0, 12, 12, 12);
        MappingButtonsPanel.add (autoMapButton, gridBagConstraints1);

        unmapButton.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_Unmap_Tip"));
        unmapButton.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("CTL_Unmap"));
        // Unmap clicks go to unmapButtonActionPerformed.
        unmapButton.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                unmapButtonActionPerformed (evt);
            }
        }
        );

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        // The vertical weight on the lower button takes the spare height, which keeps both buttons
        // near the top.
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets (0, 12, 20, 12);
        MappingButtonsPanel.add (unmapButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets (0, 12, 12, 12);
        // The button panel sits in the same row as the table's scroll pane, to its right.
        add (MappingButtonsPanel, gridBagConstraints1);

    }//GEN-END:initComponents
    
    /**
     * Clears the column of every selected row.
     */
    private void unmapButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_unmapButtonActionPerformed
        
        // An active edit is stopped first; if it stayed open, the editor could write its value
        // back over the unmapped row.
        if (mappingTable.isEditing()) mappingTable.editingStopped(new ChangeEvent(this));
        
        int selrows[]= mappingTable.getSelectedRows();
        int n= selrows!=null? selrows.length: 0;
        
        for(int i= 0; i<n; i++) {
            int row= selrows[i];
            // The FieldMap is read from the name column, which holds the same object as the
            // mapping column.
            FieldMap fieldMap= (FieldMap)mappingTableModel.getValueAt(row, COLUMN_FIELD_NAME);
            fieldMap.setDbmsColumn(null);
            // Setting the value through the table updates the model, so the cell is redrawn as
            // Unmapped.
            mappingTable.setValueAt(fieldMap, row, COLUMN_MAPPING);
        }
    }//GEN-LAST:event_unmapButtonActionPerformed
    
    /**
     * Fills in only the rows that have no column, using a case-insensitive match between the CMP
     * field name and each schema column name, tried both directly and after
     * WeblogicUtil.trimUnderScore. The first matching column wins, and rows that are already
     * mapped are left alone. For example, field "name" matches column "NAME". Does nothing when no
     * column names can be resolved.
     */
    private void autoMapButtonActionPerformed (ActionEvent evt) {//GEN-FIRST:event_autoMapButtonActionPerformed
                
        // An open edit is stopped first so its value is stored before the rows are scanned.
        if (mappingTable.isEditing()) mappingTable.editingStopped(new ChangeEvent(this));
        
        int n = mappingTable.getRowCount();
        String[] columnNames= getColumnNames();
        
        if (columnNames!=null) { 
            for (int i= 0; i<n; i++) {
                FieldMap fieldMap= (FieldMap)mappingTableModel.getValueAt(i, COLUMN_FIELD_NAME);

                if (fieldMap.getDbmsColumn()==null) {
                    String fieldName= fieldMap.getCmpField();
                    
                    for(int j= 0; j<columnNames.length; j++) {
                        if (fieldName.equalsIgnoreCase(columnNames[j]) || fieldName.equalsIgnoreCase(WeblogicUtil.trimUnderScore(columnNames[j]))) {
                            fieldMap.setDbmsColumn(columnNames[j]);
                            // Setting the value through the table refreshes the row so the new
                            // column appears.
                            mappingTable.setValueAt(fieldMap, i, COLUMN_MAPPING);                        
                            break;
                        }
                    }
                }
            }
        }
    }//GEN-LAST:event_autoMapButtonActionPerformed
    
    /**
     * Sends focus to the mapping table instead of the panel.
     */
    public void requestFocus() {
        mappingTable.requestFocus();
    }

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTable mappingTable;
    private JScrollPane MappingTableScrollField;
    private JButton autoMapButton;
    private JPanel MappingButtonsPanel;
    private JLabel mappingTableLabel;
    private JButton unmapButton;
    // End of variables declaration//GEN-END:variables
    
}
