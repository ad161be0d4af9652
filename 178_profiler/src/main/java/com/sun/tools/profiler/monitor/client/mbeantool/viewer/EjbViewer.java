/*
 * Builds a Swing view of one EJB MBean: a plot of three per-second rates and a per-method table
 * side by side, with a pie chart of method execution times below them. The constructor accepts
 * only nodes whose "type" ends in "bean", creates three time series with TimeValueDataHolder
 * partners, builds the layout in setupGUI and then calls redraw. Each redraw runs gatherStats,
 * which reads AS7StatsServer numbers for every child whose type is "bean-method", sums them, adds
 * one point per series at the EJB's last-modified time, replaces the pie chart and refills the
 * table.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.awt.bar.Bar;
import com.sun.tools.profiler.awt.bar.BarGroup;
import com.sun.tools.profiler.awt.dataplotter.TimePlotter;
import com.sun.tools.profiler.awt.dataplotter.TimeSeries;
import com.sun.tools.profiler.awt.datatable.ReportTable;
import com.sun.tools.profiler.awt.piechart.PieChart;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.openide.util.NbBundle;

/**
 * A viewer for an EJB.
 */
public class EjbViewer extends Viewer {

    private String displayName = null;
    private JPanel plotPanel = null;
    private JPanel piePanel = null;
    private MBeanWrapper ejb = null;
    private MBeanNode ejbNode = null;
    private PieChart pie = null;
    private TimePlotter plot = null;
    private TimeSeries aveExecTime = null;
    private TimeSeries aveCallCount = null;
    private TimeSeries aveErrorCount = null;
    private TimeValueDataHolder aveExecTimeHolder = null;
    private TimeValueDataHolder aveCallCountHolder = null;
    private TimeValueDataHolder aveErrorCountHolder = null;
    /**
     * One running sum per bar group, rebuilt on every pass; entries 0 to 2 feed the
     * execution-time, call-count and error-count holders in that order.
     */
    private int[] totals = null;
    private int[] pieCounts = null;
    /**
     * Entry 0 of each accepted method's stats array, cast to int; these values set the pie slice
     * sizes.
     */
    private int[] pieTimes = null;
    private ReportTable table = null;
    private String[] columnNames = {NbBundle.getMessage(EjbViewer.class, "METHOD"), // NOI18N
    NbBundle.getMessage(EjbViewer.class, "PROC_TIME_SEC"), // NOI18N
    NbBundle.getMessage(EjbViewer.class, "CALL_COUNT"), // NOI18N
    NbBundle.getMessage(EjbViewer.class, "ERROR_COUNT") // NOI18N
    };
    /**
     * One bar group per numeric column: the four columnNames minus the method-name column leave 3.
     */
    private final int numberOfBarGroups = 3;
    private Object[][] data = null;

    /**
     * Create an instance of the viewer for the
     * specified MBeanNode which represents
     * an EJB.
     *
     * @param ejbNode Represents the EJB to be charted / reported.
     */
    public EjbViewer(MBeanNode ejbNode) {
        this.ejbNode = ejbNode;
        ejb = (MBeanWrapper) ejbNode.getBean();
        String type = ejb.getProperty("type"); // NOI18N
        // A suffix test, so any type ending in "bean" is accepted; any other type returns before
        // the layout and first redraw happen, leaving the viewer empty.
        if (!type.endsWith("bean")) { // NOI18N
            return;
        }
        displayName = ejb.getProperty("name"); // NOI18N
        setName(displayName);
        aveExecTime = new TimeSeries(NbBundle.getMessage(EjbViewer.class, "AVE_EXEC_TIME_SEC"), // NOI18N
                Color.BLUE);
        aveCallCount = new TimeSeries(NbBundle.getMessage(EjbViewer.class, "AVE_CALL_COUNT"), // NOI18N
                Color.GREEN);
        aveErrorCount = new TimeSeries(NbBundle.getMessage(EjbViewer.class, "AVE_ERROR_COUNT"), // NOI18N
                Color.RED);
        aveExecTimeHolder = new TimeValueDataHolder();
        aveCallCountHolder = new TimeValueDataHolder();
        aveErrorCountHolder = new TimeValueDataHolder();
        // The call-count and error-count series join the execution-time series in this one
        // plotter.
        plot = new TimePlotter(aveExecTime, "", 10000L);
        plot.addTimeSeries(aveCallCount);
        plot.addTimeSeries(aveErrorCount);
        // The order matters: setupGUI needs plot, and gatherStats writes into the table and
        // piePanel that setupGUI creates.
        setupGUI();
        redraw();
    }

    /**
     * Gather statistics about the methods in the EJB.
     */
    private void gatherStats() {
        AS7StatsServer stats = new AS7StatsServer();
        BarGroup group[] = new BarGroup[numberOfBarGroups];
        // Arrays are sized by the total child count, but only children that pass the type filter
        // below fill them.
        int numChildren = ejbNode.getChildren().getNodesCount();
        String names[] = new String[numChildren];
        for (int i = 0; i < numberOfBarGroups; i++) {
            group[i] = new BarGroup(numChildren);
        }
        Enumeration e = ejbNode.getChildren().nodes();
        Object data[][] = new Object[numChildren][columnNames.length];
        // Counts only the accepted method children, so it serves as the next free row and slice
        // index.
        int moduleCount = 0;
        totals = new int[numberOfBarGroups];
        pieCounts = new int[numChildren];
        pieTimes = new int[numChildren];
        while (e.hasMoreElements()) {
            MBeanNode methodNode = (MBeanNode) e.nextElement();
            MBeanWrapper method = (MBeanWrapper) methodNode.getBean();
            // Children of any other type are skipped without taking a row, a bar or a pie slice.
            if (!method.getProperty("type").equals("bean-method")) { // NOI18N
                continue;
            }
            names[moduleCount] = method.getName();
            data[moduleCount][0] = names[moduleCount];
            // Entry i lands in bar group i and totals[i], so the array may hold at most
            // numberOfBarGroups (3) values; entries 0 and 1 are read as execution time and call
            // count.
            long t[] = stats.getMethodStats(methodNode);
            for (int i = 0; i < t.length; i++) {
                group[i].add(new Bar(t[i], new String[]{
                    NbBundle.getMessage(EjbViewer.class, "MIN"),
                    NbBundle.getMessage(EjbViewer.class, "VALUE")}));
                totals[i] += (int) t[i];
            }
            pieTimes[moduleCount] = (int) t[0];
            pieCounts[moduleCount] = (int) t[1];
            moduleCount++;
        }
        // The EJB MBean's timestamp is the x value for all three new points; the holders turn raw
        // totals into per-second values.
        long lastModified = ejb.getLastModified();
        aveExecTimeHolder.updateValues(lastModified, totals[0]);
        aveCallCountHolder.updateValues(lastModified, totals[1]);
        aveErrorCountHolder.updateValues(lastModified, totals[2]);
        aveExecTime.addPoint(lastModified, aveExecTimeHolder.getValuePerSecond());
        aveCallCount.addPoint(lastModified, aveCallCountHolder.getValuePerSecond());
        aveErrorCount.addPoint(lastModified, aveErrorCountHolder.getValuePerSecond());
        plot.repaint();
        // Each pass builds a fresh PieChart and swaps it, with its legend, into the emptied
        // piePanel.
        pie = new PieChart(NbBundle.getMessage(EjbViewer.class, "EXECUTION_TIMES"), names, pieTimes); // NOI18N
        piePanel.removeAll();
        piePanel.add(pie, BorderLayout.CENTER);
        piePanel.add(pie.getLegend(), BorderLayout.EAST);
        piePanel.revalidate();
        piePanel.repaint();
        // Update the table
        for (int i = 0; i < numberOfBarGroups; i++) {
            // Called once per group after all bars have been added and before barAt is read for
            // the table.
            group[i].setConstraints();
        }
        // Only the first moduleCount rows, one per accepted method, receive bars; column j + 1
        // takes group j's bar.
        for (int i = 0; i < moduleCount; i++) {
            for (int j = 0; j < numberOfBarGroups; j++) {
                data[i][j + 1] = group[j].barAt(i);
            }
        }
        table.updateTableData(data);
    }

    /**
     * Re-do the plots for the EJB.
     */
    public void redraw() {
       // Each call adds one new point per series, so calling it repeatedly builds up the plotted
       // history.
       gatherStats();
    }

    private void setupGUI() {
        // The table starts with no rows until the first redraw.
        Object data[][] = new Object[0][columnNames.length];
        table = new ReportTable(data, columnNames, null, false);
        MethodsTableRenderer tableRenderer = new MethodsTableRenderer();
        table.setTableCellRenderer(Bar.class, tableRenderer);
        plotPanel = new JPanel(new BorderLayout());
        plotPanel.add(plot, BorderLayout.CENTER);
        piePanel = new JPanel(new BorderLayout());
        // Unlike the module viewer, this table can scroll vertically when it has many method rows.
        JScrollPane jsp = new JScrollPane(table,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JSplitPane headerPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                plotPanel, jsp);
        headerPane.setOneTouchExpandable(true);
        Dimension d = getPreferredSize();
        // A quarter of the preferred height at setup time; for example, 600 gives a header 150
        // high.
        headerPane.setPreferredSize(new Dimension(d.width, (int) (0.25 * d.height)));
        JSplitPane mainPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                headerPane,
                piePanel);
        mainPane.setOneTouchExpandable(true);
        // Half of any extra height goes to the pie panel and half to the header.
        mainPane.setResizeWeight(0.50);
        add(mainPane);
    }
}
