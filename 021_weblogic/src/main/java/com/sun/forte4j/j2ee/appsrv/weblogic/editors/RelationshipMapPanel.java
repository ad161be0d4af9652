/*
 * A property-editor panel that lists relations in a table and lets the user open a mapping dialog
 * for each one, then writes the results back when the property value is requested. Each row holds
 * one MappingData that pairs a descriptor bean with the WebLogic relation at the same array index;
 * that object sits in all three columns, and each column's renderer shows a different part of it.
 * The edit button opens RelationshipMapEditPanel on a clone of the row's relation, and an accepted
 * result replaces the row's relation. getPropertyValue then copies the table name, roles and
 * mapped flag of each replaced relation into the original objects and returns the original array.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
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

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RelationshipMapPanel extends JPanelWithTable
		implements EnhancedCustomPropertyEditor, WeblogicConstants {

    private static final ResourceBundle bundle = NbBundle.getBundle(
			RelationshipMapPanel.class);

	/**
	 * Parallel to weblogicRelations: row i of the table pairs relations[i] with
	 * weblogicRelations[i].
	 */
	private StandardDDBean[] relations;
	/**
	 * Returned by getPropertyValue; its elements are updated in place rather than swapped out.
	 */
	private WeblogicRdbmsRelation[] weblogicRelations;
	/**
	 * Not read here; passed unchanged to the mapping dialog each time it is launched.
	 */
	private HashMap weblogicRdbmsBeanMap;  //for accessing real data

    // Localized strings for table column header
    private static final String COLUMN_HEADER_FIELD_NAME =
		bundle.getString("LBL_RelationName");
    private static final String COLUMN_HEADER_MAPPING =
		bundle.getString("LBL_Mapping");
    /**
     * Columns are looked up by header text in createCellEditors, so the button column is found by
     * this empty header, and the three headers must differ from one another.
     */
    private static final String COLUMN_HEADER_EDIT_MAPPING = ""; // NOI18N

    /**
     * Only COLUMN_EDIT_MAPPING and COLUMN_MAPPING are used by index; every row stores the same
     * object in all columns, so column 0 is read for row data.
     */
    private static final int COLUMN_FIELD_NAME = 0;
    private static final int COLUMN_MAPPING = 1;
    private static final int COLUMN_EDIT_MAPPING = 2;

	/**
	 * Package-visible display strings chosen by the Mapping column renderer from
	 * MappingData.isMapped().
	 */
	static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");
	static final String VALUE_MAPPED = bundle.getString("TXT_Mapped");

	private DefaultTableModel mappingTableModel;

	/** True if table listeners are temporarily disabled. */
	private boolean tableListenerDisabled = false;

	/**
	 * Creates new form RelationshipMapPanel
	 */
	public RelationshipMapPanel(
			StandardDDBean[] relations,
			WeblogicRdbmsRelation[] weblogicRelations,
			HashMap weblogicRdbmsBeanMap)
	{
		// Fields must be set before buildMappingTable, because fillMappingTable reads both arrays.
		this.relations = relations;
		this.weblogicRelations = weblogicRelations;
		this.weblogicRdbmsBeanMap = weblogicRdbmsBeanMap;
		// Creates mappingTable and the buttons; buildMappingTable and the button hiding below
		// would fail on null components if this ran later.
		initComponents();
		buildMappingTable();
		initAccessibility();
		HelpCtx.setHelpIDString(this, "weblogicplgn_relationship_map_prop_ed");

		// auto mapping and unmapping are not implemented; hide buttons
		autoMapButton.setVisible(false);
		unmapButton.setVisible(false);
	}

    /*------------------------------------------------------------------------*
    * EnhancedCustomPropertyEditor implementation
    *------------------------------------------------------------------------*/

    /**
     * Gets the property value.
     *
     * @return  array of WeblogicRdbmsRelation objects
     */
	public Object getPropertyValue() {
		// end editing to save last-edited input
		saveLastCellValue(mappingTable);

		// copy edited relation data back to the original relations
        int rowCount = mappingTableModel.getRowCount();
		// Row i is matched to weblogicRelations[i] because fillMappingTable added rows in array
		// order and the model is never re-sorted here.
		for (int i = 0; i < rowCount; i++) {
			MappingData row = (MappingData) mappingTableModel.getValueAt(i, 0);
			WeblogicRdbmsRelation newRelation = row.getWeblogicRelation();
			// Reference comparison: a row still holding its original object was never accepted in
			// the dialog, since the dialog always receives a clone.
			WeblogicRdbmsRelation origRelation = weblogicRelations[i];
			// relation was replaced by the mapping editor
			if (newRelation != origRelation) {
				// Fields are copied onto the original object instead of storing newRelation in the
				// array, so any other holder of the original reference sees the edits.
				origRelation.setTableName(newRelation.getTableName());
				origRelation.setWeblogicRelationshipRole(
						newRelation.getWeblogicRelationshipRole());
				origRelation.setIsMapped(newRelation.getIsMapped());
			}
		}
        // The same array instance passed to the constructor, now with updated elements.
        return weblogicRelations;
	}

	/**
	 * Installs a fresh model, so calling this again discards all rows and their unsaved dialog
	 * results.
	 */
	public void buildMappingTable() {
        // Initialize table model for its renderer
        String[] columns = {
			COLUMN_HEADER_FIELD_NAME, COLUMN_HEADER_MAPPING,
			COLUMN_HEADER_EDIT_MAPPING
		};
        // Starts with zero rows; fillMappingTable adds one row per relation.
        mappingTableModel = new DefaultTableModel(columns, 0) {
            public boolean isCellEditable(int row, int col) {
                // only the edit button is editable
                return (col == COLUMN_EDIT_MAPPING);
            }
        };
		// Must precede createCellEditors, since getColumn searches the columns of the model
		// currently installed.
		mappingTable.setModel(mappingTableModel);

        // Set up cell renderers and editors
        createCellEditors();

        // Fill rows
        fillMappingTable();

		// Called once after filling so button enablement reflects the initial row count, before
		// any selection event has fired.
		setButtonState();

        // Row selection listener
		mappingTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
        // notify panel when user selects a row
        ListSelectionModel selection =
            mappingTable.getSelectionModel();
        selection.addListSelectionListener(
            new ListSelectionListener() {
                public final void valueChanged(ListSelectionEvent evt) {
					setButtonState();
                }
            }
        );
	}

	/**
     * Create cell editors for table columns
	 */
	private final void createCellEditors() {

		TableColumn column;
		// Relation name column
		column = mappingTable.getColumn(
				COLUMN_HEADER_FIELD_NAME);
        // Stop editing before changing renderer
        if (mappingTable.isEditing())
            mappingTable.editingStopped(new ChangeEvent(this));
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public final Component  getTableCellRendererComponent(
				JTable table, Object value, boolean selected,
				boolean focus, int row, int col) {
				// Show relation name
				if (value != null && value instanceof MappingData) {
					value = ((MappingData) value).getRelationName();
				}
				return super.getTableCellRendererComponent(
					table, value, selected, focus, row, col);
			}
		});

		// Mapping column
		column = mappingTable.getColumn(COLUMN_HEADER_MAPPING);
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public final Component  getTableCellRendererComponent(
				JTable table, Object value, boolean selected,
				boolean focus, int row, int col) {
				// A null cell stays null and renders blank; otherwise the text depends only on the
				// exact string check in MappingData.isMapped.
				if (value != null) {
					MappingData data = (MappingData)value;
					if (data.isMapped()) {
						value = VALUE_MAPPED;
					} else {
						value = VALUE_UNMAPPED;
					}
				}
				return super.getTableCellRendererComponent(
					table, value, selected, focus, row, col);
			}
		});

		// Edit button column
		column = mappingTable.getColumn(COLUMN_HEADER_EDIT_MAPPING);
        // Editor listener activates the Mapping Editor
		ActionListener al = new ActionListener() {
			// Prevent re-entrant calls to launch mapping editor
            boolean launching = false;

            public final void actionPerformed(ActionEvent evt) {
				if (!launching) {
					launching = true;
					launchMappingEditor();
					launching = false;
				}
            }
        };
        // Editor button label from the bundle
        String label = bundle.getString("CTL_...");
        ButtonTableCellRenderer renderer = new ButtonTableCellRenderer(label);
        // Restrict size of table cell
        renderer.setMargin(new Insets(2, 2, 2, 2));
        column.setCellRenderer(renderer);
        column.setCellEditor(new ButtonTableCellEditor(label, al));
        // Set column size to the minimum size
        int width = renderer.getPreferredSize().width;
        column.setPreferredWidth(width);
        column.setMinWidth(width);
        column.setMaxWidth(width);
	}

	private final void launchMappingEditor() {
        // find out which row was clicked
        int row = mappingTable.getEditingRow();
		// fetch relation data for the clicked row
		MappingData rowData = (MappingData) mappingTableModel.getValueAt(row, 0);
        WeblogicRdbmsRelation newRelation =
			RelationshipMapEditPanel.launchWindow(
				rowData.getRelation(),
				(WeblogicRdbmsRelation)rowData.getWeblogicRelation().clone(),
				weblogicRdbmsBeanMap);
		// if dialog was cancelled, new relation will be null
		if (newRelation != null) {
			// Replacing the row's reference updates all three columns at once, because every
			// column holds this same MappingData.
			rowData.setWeblogicRelation(newRelation);
		}
	}

    private String[] getColumnNames() {
        return null;
    }

	private final void fillMappingTable() {

		// Disable listener until all rows are populated
		setTableListenerDisabled(true);
		try {
			// set up data structure for editing the two lists in tandem (one list for dd
			// beans, the other list for data-type-specific beans)
			for (int i = 0; i < relations.length; i++) {
				MappingData row = new MappingData(weblogicRelations[i], relations[i]);
				// The same object is placed in every column; each renderer extracts its own view
				// of it, so there is no per-column state to keep in sync.
				mappingTableModel.addRow(new Object[] {row, row, row});
			}
		}
		finally {
			// Enable listener after all rows populated
			setTableListenerDisabled(false);
		}
    }

	private final void setButtonState() {
		// Unmap needs rows and a selection (getSelectedRow returns -1 when none); auto-map needs
		// only rows.
		boolean hasRows = mappingTable.getRowCount() > 0;
		unmapButton.setEnabled(
			hasRows  &&  mappingTable.getSelectedRow() > -1);
		autoMapButton.setEnabled(hasRows);
	}

	private final boolean isTableListenerDisabled() {
		return tableListenerDisabled;
	}

	private final void setTableListenerDisabled(
		boolean disable
	) {
		tableListenerDisabled = disable;
	}


	
	// initialize accessibility properties for panel
	private void initAccessibility() {
		getAccessibleContext().setAccessibleName(
			bundle.getString("ACSN_RelationshipMapPanel"));
		getAccessibleContext().setAccessibleDescription(
			bundle.getString("ACSD_RelationshipMapPanel"));
		 mappingTable.getAccessibleContext().setAccessibleName(
			 bundle.getString("ACSN_RelationshipMappingTable"));
		 mappingTable.getAccessibleContext().setAccessibleDescription(
			 bundle.getString("ACSD_RelationshipMappingTable"));

		// init table header tool tips
		ArrayList toolTips = new ArrayList();
		toolTips.add(bundle.getString("LBL_RelationshipName_Tip"));
		toolTips.add(bundle.getString("LBL_Mapping_Tip"));
		setHeaderToolTips(toolTips, mappingTable);
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        mappingTableLabel = new javax.swing.JLabel();
        MappingTableScrollField = new javax.swing.JScrollPane();
        mappingTable = new javax.swing.JTable();
        MappingButtonsPanel = new javax.swing.JPanel();
        autoMapButton = new javax.swing.JButton();
        unmapButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        // Preferred and minimum sizes keep the table at least 350 by 200 pixels inside a scroll
        // pane that takes all extra space (weights 1.0).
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
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(MappingTableScrollField, gridBagConstraints);

        MappingButtonsPanel.setLayout(new java.awt.GridBagLayout());
        autoMapButton.setText(bundle.getString("CTL_AutoMap"));
        autoMapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoMapButtonActionPerformed(evt);
            }
        }
);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 10);
        // The buttons stack in a side panel to the right of the table; weighty on the second
        // button pushes both to the top.
        MappingButtonsPanel.add(autoMapButton, gridBagConstraints);

        unmapButton.setText(bundle.getString("CTL_Unmap"));
        unmapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unmapButtonActionPerformed(evt);
            }
        }
);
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
		// end editor and find out which rows were selected
		if (mappingTable.isEditing()) {
			// Ends any active cell edit so pending input is committed before rows are changed.
			mappingTable.editingStopped(new ChangeEvent(this));
		}
		// unmap all selected fields
		int[] selrows = mappingTable.getSelectedRows();
		// Treats a null selection array as an empty one, so the loop then runs zero times.
		int n = (selrows != null ? selrows.length : 0);
		for (int i = 0; i < n; i++) {
			int row = selrows[i];
			// Selected field map from field map set
			FieldMap fieldMap = (FieldMap) mappingTableModel.getValueAt(row, 0);
			fieldMap.setDbmsColumn(null);
			// Set field map in Mapping column
			// This causes DefaultTableCellRenderer to display new value
			mappingTable.setValueAt(fieldMap, row, COLUMN_MAPPING);
		}

    }//GEN-LAST:event_unmapButtonActionPerformed

    private void autoMapButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoMapButtonActionPerformed

    }//GEN-LAST:event_autoMapButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton autoMapButton;
    private javax.swing.JScrollPane MappingTableScrollField;
    private javax.swing.JPanel MappingButtonsPanel;
    private javax.swing.JLabel mappingTableLabel;
    private JTable mappingTable;
    private javax.swing.JButton unmapButton;
    // End of variables declaration//GEN-END:variables



	public void requestFocus() {
		// Focus goes straight to the table, so keyboard users land on the rows rather than on the
		// panel.
		mappingTable.requestFocus();
	}

	//--------------------------------------------------------------------------
	// Helper class to hide relationship data in row table model
	//--------------------------------------------------------------------------

	class MappingData {

		private WeblogicRdbmsRelation weblogicRelation;
		private StandardDDBean relation;

		public MappingData(
			WeblogicRdbmsRelation weblogicRelation,
			StandardDDBean relation
		) {
			this.weblogicRelation  = weblogicRelation;
			this.relation = relation;
		}

		public boolean isMapped() {
			String isMapped = weblogicRelation.getIsMapped();
			// Only the exact string "True" counts as mapped; null, "true" or any other value reads
			// as unmapped.
			if (isMapped != null && isMapped.equals("True")) { //NOI18N
				return true;
			} else {
				return false;
			}
		}

		public String getRelationName() {
			return weblogicRelation.getRelationName();
		}

		public void setWeblogicRelation(WeblogicRdbmsRelation newWeblogicRelation) {
			this.weblogicRelation = newWeblogicRelation;
		}

		public WeblogicRdbmsRelation getWeblogicRelation() {
			return weblogicRelation;
		}

		public StandardDDBean getRelation() {
			return relation;
		}

	} // inner class: MappingData


}
