/*
 * Builds a Swing view of one EJB module MBean: a plot of three per-second rates and a table of
 * per-EJB statistics side by side, with a pie chart of execution times below them. The constructor
 * checks the node's "type" property, creates the three time series with their TimeValueDataHolder
 * partners, lays out the panels in setupGUI and then calls redraw. Each redraw runs gatherStats,
 * which walks the module node's children, asks AS7StatsServer for each EJB's numbers, sums them
 * into totals, adds one point per series at the module's last-modified time, replaces the pie
 * chart and refills the table.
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
 * A viewer for an EJB module.
 * Charts the aggregated statistics for the module,
 * and shows the statistics of each EJB in the module.
 */
public class EjbModuleViewer extends Viewer {

    private String displayName = null;
    private JPanel plotPanel = null;
    private JPanel piePanel = null;
    private MBeanWrapper ejbModule = null;
    private MBeanNode ejbModuleNode = null;
    private PieChart pie = null;
    private TimePlotter plot = null;
    private TimeSeries aveExecTime = null;
    private TimeSeries aveCallCount = null;
    private TimeSeries aveErrorCount = null;
    private TimeValueDataHolder aveExecTimeHolder = null;
    private TimeValueDataHolder aveCallCountHolder = null;
    private TimeValueDataHolder aveErrorCountHolder = null;
    /**
     * One running sum per bar group, rebuilt on every gatherStats pass; entries 0 to 2 feed the
     * three rate holders.
     */
    private int[] totals = null;
    private int[] pieCounts = null;
    /**
     * Entry 0 of each EJB's stats array, cast to int, one slot per child node; these values size
     * the pie slices.
     */
    private int[] pieTimes = null;
    private ReportTable table = null;
    private String[] columnNames = {NbBundle.getMessage(EjbModuleViewer.class, "EJB"), // NOI18N
    NbBundle.getMessage(EjbModuleViewer.class, "PROC_TIME_SEC"), // NOI18N
    NbBundle.getMessage(EjbModuleViewer.class, "CALL_COUNT"), // NOI18N
    NbBundle.getMessage(EjbModuleViewer.class, "ERROR_COUNT"), // NOI18N
    NbBundle.getMessage(EjbModuleViewer.class, "AVE_RESPONSE_TIME_SEC") // NOI18N
    };
    /**
     * One bar group per numeric table column, so it equals columnNames.length minus the name
     * column: 5 - 1 = 4.
     */
    private final int numberOfBarGroups = 4;
    private Object[][] data = null;

    /**
     * Create an instance of the viewer for the
     * specified MBeanNode which represents
     * an EJB module.
     *
     * @param ejbModuleNode Represents the EJB module whose
     * stats are to be charted / reported.
     */
    public EjbModuleViewer(MBeanNode ejbModuleNode) {
        this.ejbModuleNode = ejbModuleNode;
        ejbModule = (MBeanWrapper) ejbModuleNode.getBean();
        String type = ejbModule.getProperty("type"); // NOI18N
        // Any other type returns at once, so setupGUI and redraw never run and the viewer stays
        // empty.
        if (!type.equals("ejb-module")) { // NOI18N
            return;
        }
        displayName = ejbModule.getProperty("name"); // NOI18N
        setName(displayName);
        aveExecTime = new TimeSeries(NbBundle.getMessage(EjbModuleViewer.class, "AVE_EXEC_TIME_SEC"), // NOI18N
                Color.BLUE);
        aveCallCount = new TimeSeries(NbBundle.getMessage(EjbModuleViewer.class, "AVE_CALL_COUNT"), // NOI18N
                Color.GREEN);
        aveErrorCount = new TimeSeries(NbBundle.getMessage(EjbModuleViewer.class, "AVE_ERROR_COUNT"), // NOI18N
                Color.RED);
        aveExecTimeHolder = new TimeValueDataHolder();
        aveCallCountHolder = new TimeValueDataHolder();
        aveErrorCountHolder = new TimeValueDataHolder();
        // Adding the other two series to the same plotter puts all three rates in one chart.
        plot = new TimePlotter(aveExecTime, "", 10000L);
        plot.addTimeSeries(aveCallCount);
        plot.addTimeSeries(aveErrorCount);
        // setupGUI has to run before redraw, because gatherStats writes into piePanel and table,
        // which setupGUI creates, and setupGUI places plot, which must already exist.
        setupGUI();
        redraw();
    }

    /**
     * Gather statistics about the EJBs in the module.
     */
    private void gatherStats() {
        AS7StatsServer stats = new AS7StatsServer();
        BarGroup group[] = new BarGroup[numberOfBarGroups];
        // The child count sizes every per-EJB array below, and each child is expected to be an
        // MBeanNode.
        int numChildren = ejbModuleNode.getChildren().getNodesCount();
        String names[] = new String[numChildren];
        for (int i = 0; i < numberOfBarGroups; i++) {
            // Each group keeps one bar per EJB in child order, so barAt(i) later matches table row
            // i.
            group[i] = new BarGroup(numChildren);
        }
        Enumeration e = ejbModuleNode.getChildren().nodes();
        Object data[][] = new Object[numChildren][columnNames.length];
        int moduleCount = 0;
        totals = new int[numberOfBarGroups];
        pieCounts = new int[numChildren];
        pieTimes = new int[numChildren];
        while (e.hasMoreElements()) {
            MBeanNode ejbNode = (MBeanNode) e.nextElement();
            MBeanWrapper ejb = (MBeanWrapper) ejbNode.getBean();
            names[moduleCount] = ejb.getName();
            data[moduleCount][0] = names[moduleCount];
            // Entry i of this array goes into bar group i and totals[i], so the array may hold at
            // most numberOfBarGroups (4) values; entry 0 is taken as execution time and entry 1 as
            // call count.
            long t[] = stats.getEjbStats(ejbNode);
            for (int i = 0; i < t.length; i++) {
                group[i].add(new Bar(t[i], new String[]{
                    NbBundle.getMessage(EjbModuleViewer.class, "MIN"),
                    NbBundle.getMessage(EjbModuleViewer.class, "VALUE")}));
                totals[i] += (int) t[i];
            }
            pieTimes[moduleCount] = (int) t[0];
            pieCounts[moduleCount] = (int) t[1];
            moduleCount++;
        }   
        // One timestamp from the module MBean is the x value for all three new points; each holder
        // takes the raw total and reports a per-second value.
        long lastModified = ejbModule.getLastModified();
        aveExecTimeHolder.updateValues(lastModified, totals[0]);
        aveCallCountHolder.updateValues(lastModified, totals[1]);
        aveErrorCountHolder.updateValues(lastModified, totals[2]);
        aveExecTime.addPoint(lastModified, aveExecTimeHolder.getValuePerSecond());        
        aveCallCount.addPoint(lastModified, aveCallCountHolder.getValuePerSecond());
        aveErrorCount.addPoint(lastModified, aveErrorCountHolder.getValuePerSecond());         
        plot.repaint();                
        // A new PieChart is built on every pass; emptying piePanel first drops the old chart and
        // legend, and revalidate lays out the replacements.
        pie = new PieChart(NbBundle.getMessage(EjbModuleViewer.class, "EXECUTION_TIMES"), names, pieTimes); // NOI18N
        piePanel.removeAll();
        piePanel.add(pie, BorderLayout.CENTER);
        piePanel.add(pie.getLegend(), BorderLayout.EAST);
        piePanel.revalidate();
        piePanel.repaint();
        // Update the table
        for (int i = 0; i < numberOfBarGroups; i++) {
            // Runs only after every bar has been added to its group, and before any bar is read
            // into a table cell.
            group[i].setConstraints();
        }
        // Column 0 already holds the EJB name, and column j + 1 takes group j's bar; for example,
        // row 2, column 3 gets group[2].barAt(2).
        for (int i = 0; i < numChildren; i++) {
            for (int j = 0; j < numberOfBarGroups; j++) {
                data[i][j + 1] = group[j].barAt(i);
            }
        }
        table.updateTableData(data);
    }

    /**
     * Re-do the plots for the EJB module.
     */
    public void redraw() {
       // Each call reads the current MBean state again and appends one new point to each of the
       // three series.
       gatherStats();
    }

    private void setupGUI() {
        // The table starts with zero rows, and the first redraw fills it.
        Object data[][] = new Object[0][columnNames.length];
        table = new ReportTable(data, columnNames, null, false);
        MethodsTableRenderer tableRenderer = new MethodsTableRenderer();
        // Cells holding Bar objects are drawn by MethodsTableRenderer and not as plain text.
        table.setTableCellRenderer(Bar.class, tableRenderer);
        plotPanel = new JPanel(new BorderLayout());
        plotPanel.add(plot, BorderLayout.CENTER);
        piePanel = new JPanel(new BorderLayout());
        JScrollPane jsp = new JScrollPane(table,
                JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JSplitPane headerPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                plotPanel, jsp);
        headerPane.setOneTouchExpandable(true);
        // The header takes a quarter of the viewer's preferred height at setup time; for example,
        // a preferred height of 800 gives 200.
        Dimension d = getPreferredSize();
        headerPane.setPreferredSize(new Dimension(d.width, (int) (0.25 * d.height)));
        JSplitPane mainPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                headerPane,
                piePanel);
        mainPane.setOneTouchExpandable(true);
        // A weight of 0.5 shares extra height evenly between the header and the pie panel.
        mainPane.setResizeWeight(0.50);
        add(mainPane);
    }
}
