/*
 * Shows monitored transactions in a three-column report table of execution time, transaction type
 * and the transaction node itself, and selects the row for the record currently shown. The
 * constructor sets a border layout and then builds the empty table. transactionAdded appends one
 * row per TransactionNode event, and transactionRemoved drops as many rows as the event's node
 * array holds. setData selects a row either by scanning the controller's current transactions for
 * an equal DataRecord or by searching the table for an AbstractNode.
 */
package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.awt.datatable.ReportTable;
import com.sun.tools.profiler.monitor.data.DataRecord;

import java.awt.BorderLayout;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class ServletDisplay extends DataDisplay implements TransactionListener {

    //~ Static fields/initializers ---------------------------------------------

    /**
     * Our mother tongue string table.
     */
    private static final String[] props = {
        NbBundle.getBundle(ServletDisplay.class).getString("MON_Servlet_name"),
        NbBundle.getBundle(ServletDisplay.class).getString("MON_Class_name"),
        NbBundle.getBundle(ServletDisplay.class).getString("MON_Package_name"),
        NbBundle.getBundle(ServletDisplay.class).getString("MON_Servlet_info"),
        NbBundle.getBundle(ServletDisplay.class).getString("MON_Relative_path"),
    NbBundle.getBundle(ServletDisplay.class).getString("MON_Translated_path")};

    //~ Instance fields --------------------------------------------------------

    ReportTable allServletsTable = null;

    //~ Constructors -----------------------------------------------------------

    /** Creates a new instance of ServletDisplay */
    public ServletDisplay() {
        super();
        // setupGUI must run first, because createAllServletsTable adds the table at
        // BorderLayout.CENTER, which relies on the border layout already being set.
        setupGUI();
        createAllServletsTable();
    }

    //~ Methods ----------------------------------------------------------------

    public void setData(final DataRecord md) {
        if (md == null) {
            return;
        }

        // The lookup yields -1 when no current transaction matches, and that value is passed on
        // unchanged as the row to select.
        updateAllServletsTable(getDataRecordIndex(md));

        revalidate();
    }

    public void setData(final AbstractNode node) {
        if (node == null) {
            return;
        }

        updateAllServletsTable(getDataRecordIndex(node));
        revalidate();
    }

    private void setupGUI() {
        setLayout(new BorderLayout());
    }

    private void updateGUI() {
        // Clears the panel and re-adds the table before applying the table's default sort, so the
        // table ends up as the only child.
        removeAll();
        add(allServletsTable, BorderLayout.CENTER);
        allServletsTable.defaultSort();
        revalidate();
    }

    public boolean isEmpty(final String s) {
        // A string counts as empty when it is null or holds only whitespace, so "  " gives true.
        return (s == null) || s.trim().equals("");
    }

    private boolean tableBuilt = false;

    /**
     * The result is a position in the controller's current transaction array, which the caller
     * then uses as the table row to select.
     */
    private synchronized int getDataRecordIndex(final DataRecord record) {
        final Controller controller = MonitorAction.getController();
        final Node[] requests = controller.getCurrTrans();
        final int numRequests = requests.length;

        for (int i = 0; i < numRequests; i++) {
            final DataRecord md = controller.getDataRecord((AbstractNode)requests[i]);

            // equals is called on the argument, which setData has already checked for null, so a
            // null DataRecord from the controller simply fails to match.
            if (record.equals(md)) {
                return i;
            }
        }

        return -1;
    }

    private synchronized int getDataRecordIndex(final AbstractNode node) {
        // Column 2 is searched because transactionAdded stores the TransactionNode itself there.
        return allServletsTable.findObject(node, 2);
    }

    public ReportTable getTable() {
        return allServletsTable;
    }

    private void updateAllServletsTable(final int selectedIndex) {
        allServletsTable.setSelectedRow(selectedIndex);
        allServletsTable.revalidate();
    }

    /** Create the servlets table.
     */
    private synchronized void createAllServletsTable() {
        // setup column headers
        final String[] columnHeaders = {
            NbBundle.getMessage(ServletDisplay.class, "Exec_Time"),
            NbBundle.getMessage(ServletDisplay.class, "Type"),
            NbBundle.getMessage(ServletDisplay.class, "Name")
        };

        // create the table
        final Object[][] requests = new Object[0][3];

        // The table starts with zero rows, and rows are only added later through transactionAdded.
        allServletsTable = new ReportTable(requests, columnHeaders, null, false);

        ServletTableRenderer renderer = new ServletTableRenderer();
        // The renderer is keyed by TransactionNode, which is the type of the column 2 cells.
        allServletsTable.setTableCellRenderer(TransactionNode.class, renderer);


        tableBuilt = true;

        add(allServletsTable, BorderLayout.CENTER);
    }

    public void transactionAdded(TransactionEvent e) {
        Node n = null;
        Object o = e.getSource();
        if (o instanceof Node) {
            n = (Node) e.getSource();
            Object[] request = new Object[3];
            Controller controller = MonitorAction.getController();
            DataRecord md = controller.getDataRecord((AbstractNode) n);
            String str = md.getAttributeValue("execTime");
            Long execTime = null;
            try {
                // A missing or non-numeric execTime makes the constructor throw
                // NumberFormatException, so a value such as "abc" is stored as -1.
                execTime = new Long(str);
            } catch (NumberFormatException mfne) {
                execTime = new Long(-1L);
            } finally {
                request[0] = execTime;
            }
            TransactionNode tNode = null;
            // A node that is not a TransactionNode adds no row, and its partly filled array is
            // discarded.
            if (n instanceof TransactionNode) {
                tNode = (TransactionNode) n;
                request[1] = tNode.getTransactionType();
                request[2] = tNode;
                allServletsTable.updateTableData(request);
            }
        }
    }

    public void transactionRemoved(TransactionEvent e) {
        Object source = e.getSource();
        Node[] nodes = null;
        if (source instanceof Node[]) {
            nodes = (Node[]) source;
        }
        // Removes one row for each node in the removed node array.
        allServletsTable.removeRows(nodes.length);
    }
    
    static private final boolean debug = false;
    void log(String s) {
        System.out.println("ServletDisplay::" + s);
    }
}
