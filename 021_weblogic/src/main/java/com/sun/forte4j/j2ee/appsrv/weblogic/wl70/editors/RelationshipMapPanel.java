/*
 * A property-editor panel that lists each WebLogic RDBMS relation in a three-column table, with
 * its name, a mapped or unmapped label, and a button that opens an edit dialog for that relation.
 * The constructor stores parallel arrays of standard and WebLogic relations, builds the Swing
 * components, and then fills the table. Each row holds one MappingData object, and the renderers
 * of every column draw from it. The edit button swaps a cloned, edited relation into that row
 * object. getPropertyValue later copies any swapped-in values back into the original relation
 * objects and returns the original array.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ButtonTableCellEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ButtonTableCellRenderer;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbModuleItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

public class RelationshipMapPanel extends JPanelWithTable
implements EnhancedCustomPropertyEditor, WeblogicConstants {

    private static final ResourceBundle bundle = NbBundle.getBundle
           (WeblogicConstants.class);

    /**
     * Parallel to weblogicRelations: entry i of both arrays describes the same relation, and
     * fillMappingTable pairs them by index.
     */
    private StandardDDBean [] relations;
    /**
     * The array handed back by getPropertyValue. It must be at least as long as relations, because
     * rows are built by indexing both arrays with the same counter.
     */
    private WeblogicRdbmsRelation [] weblogicRelations;
    /**
     * Not read by this panel; it is passed unchanged to the edit dialog on every launch.
     */
    private HashMap weblogicRdbmsBeanMap;

    // Mapping panel
    private static final String COLUMN_HEADER_FIELD_NAME =
                bundle.getString("LBL_RelationName");
    private static final String COLUMN_HEADER_MAPPING =
           bundle.getString("LBL_Mapping");
    private static final String COLUMN_HEADER_EDIT_MAPPING = "";

    /**
     * Model index used to read a row's MappingData; every column of a row holds the same object,
     * so column 0 is enough.
     */
    private static final int COLUMN_FIELD_NAME = 0;
    private static final int COLUMN_MAPPING = 1;
    private static final int COLUMN_EDIT_MAPPING  = 2;

    static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");
    static final String VALUE_MAPPED = bundle.getString("TXT_Mapped");

    private DefaultTableModel mappingTableModel;

    /**
     * Set only while fillMappingTable adds rows; the finally block there resets it even if adding
     * a row throws.
     */
    private boolean tableListenerDisabled = false;

    public RelationshipMapPanel(
        StandardDDBean[] relations,
        WeblogicRdbmsRelation [] weblogicRelations,
        HashMap weblogicRdbmsBeanMap) {
        // The arrays are stored before initComponents and buildMappingTable run, because
        // fillMappingTable reads them while the constructor is still running.
        this.relations = relations;
        this.weblogicRelations = weblogicRelations;
        this.weblogicRdbmsBeanMap = weblogicRdbmsBeanMap;
        // Creates mappingTable and the buttons, so it must run before buildMappingTable and
        // initAccessibility, which use those fields.
        initComponents();
        buildMappingTable();
        initAccessibility();
        org.openide.util.HelpCtx.setHelpIDString(this, "weblogic7plgn_relationship_map_prop_ed"); // NOI18N

        // hidden at present
        autoMapButton.setVisible(false);
        unmapButton.setVisible(false);
    }

    public Object getPropertyValue() {
        // Runs before the rows are read, so whatever saveLastCellValue does to the table happens
        // before the copy loop.
        saveLastCellValue(mappingTable);

        // Copy edited values back into the original relation objects.
        int rowCount = mappingTableModel.getRowCount();
	// Row i matches weblogicRelations[i] because fillMappingTable adds rows in array order and
	// nothing shown here removes or reorders model rows.
	for (int i = 0; i < rowCount; i++) {
	    RelationshipMapPanel.MappingData row =
                (RelationshipMapPanel.MappingData)mappingTableModel.getValueAt(i, 0);
            WeblogicRdbmsRelation newRelation = row.getWeblogicRelation();
            WeblogicRdbmsRelation origRelation = weblogicRelations[i];
            // This is a reference comparison. A row that was never edited, or whose dialog
            // returned null, still holds the original object and is skipped. An edited row holds
            // the clone returned by the dialog, and its three fields are copied into the original.
            if (newRelation != origRelation) {
                origRelation.setTableName(newRelation.getTableName());
                origRelation.setWeblogicRelationshipRole(newRelation.getWeblogicRelationshipRole());
                origRelation.setIsMapped(newRelation.getIsMapped());
            }
        }

        // The original array is returned, not a new one, and it now carries the edited values.
        return weblogicRelations;
    }

    public void buildMappingTable() {
        String [] columns = new String [] {
            COLUMN_HEADER_FIELD_NAME,
                COLUMN_HEADER_MAPPING,
                COLUMN_HEADER_EDIT_MAPPING
                };
        // Only the button column is editable, so clicking the name or mapping cells never opens an
        // editor, and launchMappingEditor can rely on the editing row being the row whose button
        // was pressed.
        mappingTableModel = new DefaultTableModel(columns, 0) {
                public boolean isCellEditable(int row, int col) {
                    return col == COLUMN_EDIT_MAPPING;
                }
            };
        mappingTable.setModel(mappingTableModel);
        // Renderers are installed after setModel because setting a new model rebuilds the table
        // columns. A renderer set before that point would be lost.
        createCellEditors();
        fillMappingTable();
        setButtonState();

        // Listen for selection changes
        mappingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mappingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                /**
                 * Update the buttons when the table selection changes.
                 *
                 * @param evt  event signalling a table selection change.
                 */
                public final void valueChanged(ListSelectionEvent evt) {
                    setButtonState();
                }
            });
    }


    private final void createCellEditors() {
        // relation name column
        TableColumn column = mappingTable.getColumn(COLUMN_HEADER_FIELD_NAME);
        // Any edit in progress is stopped before the column renderers and editors are replaced.
        if (mappingTable.isEditing()) {
            mappingTable.editingStopped(new ChangeEvent(this));
        }
        column.setCellRenderer(new DefaultTableCellRenderer() {
                public final Component getTableCellRendererComponent
                    (JTable table, Object value, boolean selected, boolean focus,
                     int row, int col) {
                    // Each row stores the same MappingData in all three cells, so each renderer
                    // turns that one object into its own column's display value.
                    if (value != null && value instanceof RelationshipMapPanel.MappingData) {
                        value = ((RelationshipMapPanel.MappingData)value).getRelationName();
                    }
                    return super.getTableCellRendererComponent(table, value, selected, focus, row, col);
                }
            });

        // mapping column
        column = mappingTable.getColumn(COLUMN_HEADER_MAPPING);
        column.setCellRenderer(new DefaultTableCellRenderer() {
                public final Component getTableCellRendererComponent
                    (JTable table, Object value, boolean selected, boolean focus,
                     int row, int col) {
                    // The label is recomputed on every paint from the row's current relation.
                    // After the dialog replaces a row's relation, the next repaint shows the new
                    // mapped state.
                    if (value != null) {
                        RelationshipMapPanel.MappingData data = (RelationshipMapPanel.MappingData) value;
                        if (data.isMapped())
                            value = VALUE_MAPPED;
                        else
                            value = VALUE_UNMAPPED;
                    }
                    return super.getTableCellRendererComponent
                        (table, value, selected, focus, row, col);
                }
            });

        // edit mapping column
        column = mappingTable.getColumn(COLUMN_HEADER_EDIT_MAPPING);
        // Prevent recursive calls of launchMappingEditor
        final ActionListener al = new ActionListener() {
                // The flag is true only while launchMappingEditor runs. A second button action
                // delivered during that time, for example while the dialog is open, is ignored
                // rather than opening another dialog.
                boolean launching = false;
                public final void actionPerformed(ActionEvent evt) {
                    if (!launching) {
                        launching = true;
                        launchMappingEditor();
                        launching = false;
                    }
                }
            };

        String label = bundle.getString("CTL_...");
        ButtonTableCellRenderer renderer = new ButtonTableCellRenderer(label);
        renderer.setMargin(new Insets(2, 2, 2, 2));
        column.setCellRenderer(renderer);
        column.setCellEditor(new ButtonTableCellEditor(label, al));
        // Setting the preferred, minimum and maximum width to the renderer's button width keeps
        // this column fixed, so extra space goes to the other two columns.
        int width = renderer.getPreferredSize().width;
        column.setPreferredWidth(width);
        column.setMinWidth(width);
        column.setMaxWidth(width);
    }

    private final void launchMappingEditor() {
        // The button cell editor makes the clicked row the editing row, which identifies the
        // relation to edit.
        int row = mappingTable.getEditingRow();
	RelationshipMapPanel.MappingData rowData =
	    (RelationshipMapPanel.MappingData)mappingTableModel.getValueAt(row, COLUMN_FIELD_NAME);
        WeblogicRdbmsRelation newRelation =
            rowData.getWeblogicRelation();
        // The dialog receives a clone, so edits made in it do not reach the original relation
        // here. The originals change only when getPropertyValue copies the fields back.
        newRelation =
            RelationshipMapEditPanel.launchWindow(rowData.getRelation(),
                                                 (WeblogicRdbmsRelation) newRelation.clone(),
                                                  weblogicRdbmsBeanMap);
        // A null result leaves the row pointing at its previous relation, so getPropertyValue
        // copies nothing for this row.
        if (newRelation != null) {
            rowData.setWeblogicRelation(newRelation);
	}
    }

    private String [] getColumnNames() {
        return null;
    }

    private final void fillMappingTable() {
        // don't process table change events while filling
        setTableListenerDisabled(true);
	try {
	    // Loops over relations.length and indexes weblogicRelations with the same i. An empty
	    // array produces an empty table.
	    for (int i = 0; i < relations.length; i++) {
		RelationshipMapPanel.MappingData row = new RelationshipMapPanel.MappingData(weblogicRelations[i],
                                                   relations[i]);
                // The same object goes in all three cells, so a change made through
                // setWeblogicRelation shows in every column of that row.
                mappingTableModel.addRow(new Object[] {row, row, row});
	    }
	} finally {
	    setTableListenerDisabled(false);
	}
    }

    /**
     * Sets the state of the table buttons.
     */
    private final void setButtonState() {
        boolean hasRows = mappingTable.getRowCount() > 0;
        // Unmap needs both rows and a current selection. getSelectedRow returns -1 when no row is
        // selected.
        unmapButton.setEnabled(hasRows && mappingTable.getSelectedRow() > -1);
        autoMapButton.setEnabled(hasRows);
    }

    private final boolean isTableListenerDisabled() {
        return tableListenerDisabled;
    }

    private final void setTableListenerDisabled(boolean disable) {
        tableListenerDisabled = disable;
    }

    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_RelationshipMapPanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_RelationshipMapPanel")); // NOI18N

        mappingTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_RelationshipMappingTable")); // NOI18N
        mappingTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_RelationshipMappingTable")); // NOI18N

        // Tooltips are added in column order, one for the name column and one for the mapping
        // column. The button column gets no entry.
        ArrayList toolTips = new ArrayList();
        toolTips.add(bundle.getString("LBL_RelationshipName_Tip")); // NOI18N
        toolTips.add(bundle.getString("LBL_Mapping_Tip")); // NOI18N
        setHeaderToolTips(toolTips, mappingTable);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        mappingTableLabel = new javax.swing.JLabel();
        MappingTableScrollField = new javax.swing.JScrollPane();
        mappingTable = new javax.swing.JTable();
        MappingButtonsPanel = new javax.swing.JPanel();
        autoMapButton = new javax.swing.JButton();
        unmapButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        // Fixed sizes for the panel, the scroll pane and the table viewport, laid out in a
        // GridBagLayout: the label is in row 1, the table in row 2, and the button panel to the
        // right of the table.
        setPreferredSize(new java.awt.Dimension(400, 200));
        mappingTableLabel.setText(bundle.getString("LBL_RelationshipMapping"));
        mappingTableLabel.setLabelFor(mappingTable);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        add(mappingTableLabel, gridBagConstraints);

        MappingTableScrollField.setPreferredSize(new java.awt.Dimension(350, 203));
        MappingTableScrollField.setMinimumSize(new java.awt.Dimension(350, 200));
        mappingTable.setPreferredScrollableViewportSize(new java.awt.Dimension(350, 200));
        mappingTable.setMinimumSize(new java.awt.Dimension(300, 150));
        MappingTableScrollField.setViewportView(mappingTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Only the scroll pane has weight, so when the panel is resized the table absorbs the
        // extra space.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(MappingTableScrollField, gridBagConstraints);

        MappingButtonsPanel.setLayout(new java.awt.GridBagLayout());

        autoMapButton.setText(bundle.getString("CTL_AutoMap"));
        autoMapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoMapButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 10);
        MappingButtonsPanel.add(autoMapButton, gridBagConstraints);

        unmapButton.setText(bundle.getString("CTL_Unmap"));
        unmapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unmapButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 20, 10);
        MappingButtonsPanel.add(unmapButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(MappingButtonsPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void unmapButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unmapButtonActionPerformed
        if (mappingTable.isEditing()) {
            mappingTable.editingStopped(new ChangeEvent(this));
        }
        int [] selrows = mappingTable.getSelectedRows();
        // A null selection array is treated as zero selected rows.
        int iter = (selrows != null) ? selrows.length : 0;
        for (int i = 0; i < iter; i++) {
            int row = selrows[i];
            com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap fieldMap = (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap)mappingTableModel.getValueAt(row, COLUMN_FIELD_NAME);
            // Unbind the column mapping but do not actually remove the object
            // from the dd
            fieldMap.setDbmsColumn(null);
            mappingTable.setValueAt(fieldMap, row, COLUMN_MAPPING);
        }
    }//GEN-LAST:event_unmapButtonActionPerformed

    private void autoMapButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoMapButtonActionPerformed
    } //GEN-LAST:event_autoMapButtonActionPerformed

    // Variables declaration - do not modify
    private javax.swing.JPanel MappingButtonsPanel;
    private javax.swing.JScrollPane MappingTableScrollField;
    private javax.swing.JButton autoMapButton;
    private javax.swing.JLabel mappingTableLabel;
    private javax.swing.JTable mappingTable;
    private javax.swing.JButton unmapButton;
    // End of variables declaration

    public void requestFocus() {
        mappingTable.requestFocus();
    }

    /**
     * Row object shared by all three cells of one table row. It pairs the standard relation with
     * the WebLogic relation currently shown, and that relation can be replaced after an edit.
     */
    class MappingData {
        private WeblogicRdbmsRelation weblogicRelation;
        private StandardDDBean relation;


        public MappingData(WeblogicRdbmsRelation weblogicRelation,
                           StandardDDBean relation) {
            this.weblogicRelation = weblogicRelation;
            this.relation = relation;
        }

        public boolean isMapped() {
            // The mapped state is worked out on each call by Wl70EjbModuleItem rather than stored
            // here.
            return Wl70EjbModuleItem.isMapped(weblogicRelation);
        }

        public String getRelationName() {
            return weblogicRelation.getRelationName();
        }

        public void setWeblogicRelation(WeblogicRdbmsRelation newWeblogicRelation) {
            weblogicRelation = newWeblogicRelation;
        }

        public WeblogicRdbmsRelation getWeblogicRelation() {
            return weblogicRelation;
        }

        public StandardDDBean getRelation() {
            return relation;
        }

    } //end MappingData
}
