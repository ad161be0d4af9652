package com.sun.tools.analytics.ui.results.view.base;

import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * Table has correct resizing issues when entering edit mode.
 */
public class CustomTable extends JTable {
    
    /**
     * Columns are not created from the model. Callers must add the TableColumns, and model
     * structure changes do not rebuild them.
     */
    public CustomTable(final TableModel tableModel) {
        super(tableModel);
        super.setRowSelectionAllowed(true);
        super.setAutoCreateColumnsFromModel(false);

        addMouseListener(twoStageEditingListener);
        addMouseMotionListener(twoStageEditingListener);

        // A keystroke moves focus into the editor component rather than leaving it on the table.
        setSurrendersFocusOnKeystroke(true);

        // add additional <TAB> KeyStroke to default focus traversal keys:
        Set<AWTKeyStroke> keys = new HashSet<AWTKeyStroke>(getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        // Copied into a HashSet because the returned set is unmodifiable. A TAB that is already
        // present is not duplicated.
        keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);

        keys = new HashSet<AWTKeyStroke>(getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
        keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, keys);
    }    
    
    @Override
    public void setRowHeight(int row, int rowHeight) {
        // Logs the previous, requested and resulting heights, because the result can differ from
        // the request.
        int rowHeightPrev = super.getRowHeight(row);
        super.setRowHeight(row, rowHeight);
        int rowHeightNew = super.getRowHeight(row);
        SourceUtilities.getLogger().log(Level.FINE, "changing row {0} height from {1} to {2} with result {3}\n", new Object[]{row, rowHeightPrev, rowHeight, rowHeightNew} );
    }

    @Override
    public int getRowHeight(int row) {
        int out = super.getRowHeight(row);
        // Only the first 10 rows are logged, because this runs for every row during painting and
        // in handleRowUpdate.
        if (row < 10) {
            SourceUtilities.getLogger().log(Level.FINE, "getRowHeight for row {0} is {1}\n", new Object[]{row, out} );
        }

        return out;
    }

    @Override
    public void setRowHeight(int rowHeight) {
        SourceUtilities.getLogger().log(Level.FINE, "global setRowHeight is {0}\n", rowHeight );        
        super.setRowHeight(rowHeight);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Only updates to a bounded row range are handled here, and they only repaint. Header
        // updates (first row -1), whole-table updates (last row MAX_VALUE), inserts and deletes go
        // to JTable.
        if (e != null && e.getType() == TableModelEvent.UPDATE && e.getFirstRow() != -1 && e.getLastRow() != Integer.MAX_VALUE) {
            handleRowUpdate(e);
        } else {
            super.tableChanged(e);
        }
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        // Ignored on purpose, so a value committed by a cell editor is never written to the model
        // through this table.
        SourceUtilities.getLogger().log(Level.FINE, "setValueAt should be skipped to prevent broken cell renderer {0}\n", new Object[]{row, aValue} );
        // TODO: skip all calls
    }
    
    /**
     * Tries to commit the active edit first and cancels it only when the editor refuses to stop.
     */
    public void cancelEditingIfNeeded() {
        if (isEditing()) {
            TableCellEditor editor = getCellEditor();
            if (editor.stopCellEditing() == false) {
                editor.cancelCellEditing();
            }
        }
    }    
    
    /**
     * Only update rows
     *
     * @param e the event to be implemented
     */
    private void handleRowUpdate(final TableModelEvent e) {
        // see BasicTableUI.java (swing)
        Rectangle dirtyRegion;

        int modelColumn = e.getColumn();
        int start = e.getFirstRow();
        int end = e.getLastRow();

        // For whole rows the region starts at the sum of the heights above start and spans the
        // full column width. Example: heights 16, 16, 20 and start 3 give y = 52. The cost grows
        // with start.
        if (modelColumn == TableModelEvent.ALL_COLUMNS) {
            // 1 or N rows changed
            int rowStart = 0;
            for (int row = 0; row < start; ++row) {
                rowStart += getRowHeight(row);
            }
            dirtyRegion = new Rectangle(0, rowStart, getColumnModel().getTotalColumnWidth(), 0);

        } else {
            // A cell or column of cells has changed.
            // Unlike the rest of the methods in this class,
            // the model column indices are converted to the
            // view indices that are used by the TableColumnModel.
            int column = convertColumnIndexToView(modelColumn);

            dirtyRegion = getCellRect(start, column, false);
        }

        // Now adjust the height of the dirty region according to the value of "end".
        // Do not call getCellRect() with includeSpacing==true: It adds interCellSpacing again in this case.
        dirtyRegion.height = 0;
        // The height is summed over start..end inclusive, so rows of different heights are
        // covered. Example: start 2, end 4 with heights 16, 20, 16 give 52.
        for (int row = start; row <= end; ++row) {
            dirtyRegion.height += getRowHeight(row);
        }

        // In fact, if the dirty region is
        // visible as part of the scroll pane,
        // then we should repaint it here. The
        // damageRegion has been reshaped so that
        // it represents the "happily constrained"
        // dirty region. How to get the visible
        // region of the associated scrollpane?
        // One can force it to be validated and then
        // intersect. This might work because we're
        // in the right thread to make that okay.
        repaint(dirtyRegion.x, dirtyRegion.y, dirtyRegion.width, dirtyRegion.height);
    }

    /**
     * Updates cell editor after each mouse movement.
     */
    private final MouseAdapterImpl twoStageEditingListener = new MouseAdapterImpl();

    /**
     * Editing follows the mouse. Moving to a different cell ends the current edit, then starts
     * editing the hovered cell if it is editable. Moving within the editing cell does nothing.
     */
    private void switchToNextRowIfNeeded(final MouseEvent e) {
        Point p = e.getPoint();
        if (p != null) {
            int row = rowAtPoint(p);
            int col = columnAtPoint(p);

            // Switching only when moving over neighbour Rows.
            // Moving over the same row (multiple columns) should not cause cancel or start cell editing.            
            if (row != this.getEditingRow() || col != this.getEditingColumn()) {
                cancelEditingIfNeeded();

                // A new edit starts only if the previous one really ended and the point lies on a
                // row (rowAtPoint returns -1 outside rows).
                if (this.isEditing() == false && row != -1 && this.isCellEditable(row, col) == true) {
                    this.editCellAt(row, col);
                }
            }
        }
    }        
    
    // TODO: what about multiple cells selection ?

    private class MouseAdapterImpl extends MouseAdapter {

        public MouseAdapterImpl() {
        }

        @Override
        public void mouseMoved(final MouseEvent e) {
            switchToNextRowIfNeeded(e);
        }

        @Override
        public void mouseEntered(final MouseEvent e) {
            switchToNextRowIfNeeded(e);
        }

        @Override
        public void mouseExited(final MouseEvent e) {
            switchToNextRowIfNeeded(e);
        }

        @Override
        public void mouseClicked(final MouseEvent e) {
            switchToNextRowIfNeeded(e);
        }
    }   
    

}
