package com.sun.forte4j.j2ee.lib.ui;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** This is an abstract helper superclass for a jpanel that primarily presents
  * a table through its UI.
  */

public abstract class JPanelWithTable extends JPanel {

    /**
    * 
    *  tableView must implement Scrollable interface.
    */
    public void adjustTableSize(JTable tableView, int rows,
	int width) {
	// The spacing falls between rows, so the last row adds none. For example, row height 16,
	// spacing 1 and 5 rows: unit 17, height 5*17-1 = 84. Zero rows gives -margin.
	int margin = tableView.getIntercellSpacing().height;
	int unit = tableView.getRowHeight() + margin;
	int height = rows * unit - margin;
	Dimension dim = new Dimension(width, height);
	tableView.setPreferredScrollableViewportSize(dim);
    }

    /*
    * Sets the start column widths to the maximum of the header
    * and first row contents
    */

    public void initColumnSizes(JTable table, AbstractTableModel model,
	ArrayList longValues, ArrayList colNames) {
	TableColumn column = null;
	Component comp = null;
	int headerWidth = 0;
	int cellWidth = 0;

	// colNames only sets the count. longValues and the column model need at least that many
	// entries.
	for (int i = 0; i < colNames.size(); i++) {
	    column = table.getColumnModel().getColumn(i);
            // A centered header renderer is installed when none is set, so the call below always
            // has one to measure.
            if (column.getHeaderRenderer() == null) {
                column.setHeaderRenderer(newTableCellRenderer());
            }
	    // Row -1 marks a header cell.
	    comp = column.getHeaderRenderer().getTableCellRendererComponent(
		table, column.getHeaderValue(), false, false, -1, 0);
	    headerWidth = comp.getPreferredSize().width;

	    if (table.getDefaultRenderer(model.getColumnClass(i)) == null) {
		table.setDefaultRenderer(model.getColumnClass(i), 
		    newTableCellRenderer());
	    }
	    comp = table.getDefaultRenderer(model.getColumnClass(i))
		.getTableCellRendererComponent(
		    table, longValues.get(i), false, false, 0, i);
	    cellWidth = comp.getPreferredSize().width;

	    if (LogFlags.debug)
		LogFlags.lgr.putLine(7,
		    LogFlags.module,
		    LogFlags.DBG_UI,
		    1,
		    "Initializing width of column " + i + ". " +
		    "headerWidth = " + headerWidth + "; " +
		    "cellWidth = " + cellWidth);
	    // Whichever is wider, header or sample, sets the width so neither is clipped at start.
	    column.setPreferredWidth(Math.max(headerWidth, cellWidth));
	}
    }

    /**
     * Create a centered table header cell renderer.
     *
     * see also setHeaderToolTips().
     */
    public TableCellRenderer newTableCellRenderer() {
	/** Creates <code>DefaultTableCellRenderer</code>-like labels
	 *  with centering alignment. Uses <code>TableHeader</code> colors
	 *  for providing background, foreground, and font.
	 *
	 *  @see JTable
	 */
	DefaultTableCellRenderer label =
	    new DefaultTableCellRenderer() {
		// Colors and font are copied from the header on every call, so the look follows the
		// header's current settings. A null value shows as empty text.
		public Component getTableCellRendererComponent(
		    JTable table, Object value,boolean isSelected,
		    boolean hasFocus, int row, int column
		) {
		    if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
			    setForeground(header.getForeground());
			    setBackground(header.getBackground());
			    setFont(header.getFont());
			}
		    }

		    setText((value == null) ? "" : value.toString());
		    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		    // The same label is returned on every call. setHeaderToolTips depends on this, because
		    // it sets the tooltip on that shared component.
		    return this;
		}
	    };
	label.setHorizontalAlignment(SwingConstants.CENTER);
	return label;
    }
    
    /*
     * Stops any open cell editing and saves the new data back into the
     * table model.
     */
    public void saveLastCellValue(JTable table) {
	int row = table.getEditingRow();
	int col = table.getEditingColumn();
	// getEditingRow/Column return -1 when no cell is being edited, and then nothing is written.
	if (row >= 0 && col >= 0 && col < table.getColumnCount()) {
	    TableCellEditor cellEd = table.getCellEditor(row, col);
            cellEd.stopCellEditing();
            Object o = cellEd.getCellEditorValue();
	    // The editor's value is written straight into the model at the editing row and column.
	    table.getModel().setValueAt(o, row, col);
	}
    }
   
    /**
     * Each entry must be a String (it is cast). Entries map to columns 0, 1, ... in order.
     */
    public void setHeaderToolTips (ArrayList toolTips, JTable table) {
	    for (int i = 0; i < toolTips.size(); i++) {
		TableColumn c = table.getColumnModel().getColumn(i);
		TableCellRenderer cellR = c.getHeaderRenderer();
		if (cellR == null) {
		    cellR = newTableCellRenderer();
		    c.setHeaderRenderer(cellR);
		}
		Component comp = cellR.getTableCellRendererComponent(
		    table, c.getHeaderValue(),/* isSelected=*/false,
		    /*hasFocus=*/false, /*row=*/-1, /*col=*/i);
		if (comp != null && comp instanceof JComponent) {
		    JComponent jComp = (JComponent)comp;
		    // The header shows its tooltip from the renderer component. This only sticks because
		    // the renderer returns the same component each time.
		    jComp.setToolTipText((String)toolTips.get(i));
		}
	    }
    }

    /** Tells whether the table has a selected row. */
    public boolean isRowSelected(JTable table) {
	return table.getSelectedRow() >= 0;
    }

    /** Selects the row, when the table has it. */
    public void selectTableRow(JTable table, int row) {
	if (row >= 0 && row < table.getRowCount()) {
	    table.setRowSelectionInterval(row, row);
	}
    }
}
