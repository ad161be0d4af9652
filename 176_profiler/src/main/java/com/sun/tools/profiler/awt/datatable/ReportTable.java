/*
 * Builds a scrolling JTable whose rows come from a MyTableModel viewed through a TableSorter, so
 * clicking a header sorts the display. All data changes go to the model, while the JTable works in
 * sorted view order. Selection calls convert between the two with the sorter's getUnmappedIndex
 * and getMappedIndex. TableHeaderRenderer reads the sort column and direction back from this class
 * to draw the header arrows. A title appears either as a titled border or as a centered label
 * above the table.
 */
package com.sun.tools.profiler.awt.datatable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.openide.util.NbBundle;

/**
 *Controller that sorts data before sending it to the generic table.
 */
public class ReportTable extends JComponent {

    private final boolean debug = false;
    private String[] columnNames = null;
    private String title = null;
    private JTable reportTable = null;
    private TableSorter sorter = null;
    private MyTableModel model = null;
    private JScrollPane scrollPane=null;
    private JPopupMenu popup = null;

    /**
     * Shows the title as a titled border.
     */
    public ReportTable(Object[][] data, String[] columnNames, String title) {
        this(data, columnNames, title, true);
    }

    public ReportTable(Object[][] data, String[] columnNames, String title, boolean border) {
        this.title = title;
        this.columnNames = columnNames;
        setLayout(new BorderLayout());
        model = new MyTableModel(data, columnNames);
        // The JTable shows the sorter rather than the model, so row indexes reported by the table
        // are sorted view indexes.
        sorter = new TableSorter(model);
        reportTable = new JTable(sorter);
        sorter.addMouseListenerToHeaderInTable(reportTable);
        reportTable.getTableHeader().setToolTipText(NbBundle.getMessage(ReportTable.class, "click_to_sort"));
        // The renderer keeps this component so it can query getSortColumn and isSortedAscending
        // while painting each header.
        reportTable.getTableHeader().setDefaultRenderer(new TableHeaderRenderer(this));
        scrollPane=new JScrollPane(reportTable);
        add(scrollPane, BorderLayout.CENTER);
        scrollPane.setBackground(Color.WHITE);
        // With no title, neither a border nor a label is added.
        if (title == null) {
            return;
        }
        if (border) {
            setBorder(BorderFactory.createTitledBorder(title));
        } else {
            JLabel j = new JLabel(title);
            j.setHorizontalAlignment(SwingConstants.CENTER);
            add(j, BorderLayout.NORTH);
        }
    }

    /**
     *@param o Corresponds to the columnToCompare-th column.
     */
    public int findObject(Object o, int columnToCompare) {
        if (o == null) {
            return -1;
        }
        if ((columnToCompare < 0)
                || (columnToCompare > getColumnCount() - 1)) {
            return -1;
        }
        // The type test needs exact class equality with row 0's cell class, so a subclass instance
        // returns -1. The loop scans the model, so the result is a model row index, not a view
        // row.
        Class c = model.getColumnClass(columnToCompare);
        if (!o.getClass().equals(c)) {
            return -1;
        }
        int n = model.getRowCount();
        for (int i = 0; i < n; i++) {
            if (model.getValueAt(i, columnToCompare).equals(o)) {
                return i;
            }
        }
        return -1;
    }

    public JTable getTable() {
        return reportTable;
    }

    public ListSelectionModel getSelectionModel() {
        return reportTable.getSelectionModel();
    }

    public int getColumnCount() {
        // These counts and getValueAt below use the JTable's view, so coordinates follow the
        // displayed sort order.
        return reportTable.getColumnCount();
    }

    public int getRowCount() {
        return reportTable.getRowCount();
    }

    public String[] getColumnNames() {
        return this.columnNames;
    }

    public String getTitle() {
        return this.title;
    }

    public Object getValueAt(int i, int j) {
        return reportTable.getValueAt(i, j);
    }

    public void addListSelectionListener(ListSelectionListener listener){
        reportTable.getSelectionModel().addListSelectionListener(listener);
    }
    /**
     *Start removing rows at index and remove numRows going down.
     */
    public void removeRows(int index, int numRows) {
        // index counts model rows in insertion order, not the sorted rows on screen.
        model.removeRows(index, numRows);
    }

    /**
     *Remove objs.size() rows, starting at the row whose columnIndex cell holds the first of objs.
     */
    public void removeRows(Vector objs, int columnIndex) {
        model.removeRows(objs, columnIndex);
    }

    public void removeRows(int numberOfRows) {
        // The selected view row is mapped back to its model row. The rows then removed follow it
        // in model order, which can differ from what is displayed.
        int index = sorter.getUnmappedIndex(reportTable.getSelectedRow());
        model.removeRows(index, numberOfRows);
    }

    public void addRow(Object[] row) {
        model.updateTableData(row);
    }

    public void updateTableData(Object[][] tableData) {
        model.updateTableData(tableData);
    }

    /**
     *Appends row at the end of the table.
     */
    public void updateTableData(Object[] row) {
        model.updateTableData(row);
    }

    public void setTableCellRenderer(Class c, TableCellRenderer renderer) {
        reportTable.setDefaultRenderer(c, renderer);
    }

    public TableColumn getColumn(int index) {
        return reportTable.getColumnModel().getColumn(index);
    }

    public int getSortColumn() {
        return sorter.getColumn();
    }

    public boolean isSortedAscending() {
        return sorter.isAscending();
    }

    public void setTableCellRenderer(TableCellRenderer renderer) {
        for (int i = 0; i < this.getColumnCount(); i++) {
            // Renderers are registered by column class, so columns sharing a class share the last
            // renderer set.
            reportTable.setDefaultRenderer(reportTable.getColumnClass(i), renderer);
        }
    }

    public void setTableHeader(JTableHeader header) {
        reportTable.setTableHeader(header);
    }

    public int getSelectedRow() {
        return reportTable.getSelectedRow();
    }

    /**
     * Selects the row and scrolls it into view if needed.
     */
    public void setSelectedRow(int index) {
        // index is a model row; the sorter maps it to the displayed row, and -1 clears the
        // selection.
        if (reportTable == null){ return; }
        if (index == -1) {
            reportTable.clearSelection();
            return;
        }
        try {
            int mappedIndex = sorter.getMappedIndex(index);
            // An already selected row returns early, so no scrolling happens.
            if (mappedIndex == reportTable.getSelectedRow()){ return;}
            reportTable.setRowSelectionInterval(mappedIndex, mappedIndex);
            Rectangle visrect = scrollPane.getVisibleRect();
            JScrollBar vscroll = scrollPane.getVerticalScrollBar();
            int incr = reportTable.getScrollableUnitIncrement(visrect, 1, 1);
            // Example: with a unit increment of 16, mapped row 10 gives starty 160. If the scroll
            // value is 0 and the visible amount is 100, then 160 > 100 and the view scrolls to
            // 160.
            int starty = mappedIndex * incr;
            if (starty < vscroll.getValue() ||
                starty > vscroll.getValue() + vscroll.getVisibleAmount()) {
                scrollPane.getVerticalScrollBar().setValue(starty);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    public void setColumnSortable(int ic, boolean sortable){
        sorter.setColumnSortable(ic, sortable);
    }

    public void defaultSort(){ sorter.defaultSort(); }

    public void setPopup(JPopupMenu pm){
        popup=pm;
    }

    public void showPopup(MouseEvent e){
        // With no popup set, the event is ignored.
        if (popup!=null){
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    
    public void addMouseListener(MouseListener ml){ 
        // The listener is attached to the inner table, not this component, so events report the
        // JTable as their source.
        reportTable.setFocusable(true);
        reportTable.addMouseListener(ml); 
    }

    void log(String s) {
        System.out.println("ReportTable::" + s);
    }
}
