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
 * Provides a viewer for an application.
 */
public class ApplicationViewer extends Viewer {

  /** The display name of this viewer */
  private String displayName = null;


  /** The plots panel. */
  private JPanel plotPanel = null;


  /** The pie chart panel. */
  private JPanel piePanel = null;


  /** The application we're viewing. */
  private MBeanWrapper application = null;


  /** The application's node. */
  private MBeanNode applicationNode = null;


  /** The pie chart. */
  private PieChart pie = null;


  /** The time plot. */
  private TimePlotter plot = null;


  /** The series containing the average execution time. */
  private TimeSeries aveExecTime = null;


  /** The series containing the average call count. */
  private TimeSeries aveCallCount = null;


  /** The series containing the average error count. */
  private TimeSeries aveErrorCount = null;


  /** The time and value holder for execution time. */
  private TimeValueDataHolder aveExecTimeHolder = null;


  /** The time and value holder for call count. */
  private TimeValueDataHolder aveCallCountHolder = null;


  /** The time and value holder for error count. */
  private TimeValueDataHolder aveErrorCountHolder = null;


  /** Holds the totals across all modules. */
  private int[] totals = null;


  /** Holds the call count for each module. */
  private int[] pieCounts = null;


  /**
   * Holds the total execution times for each module.
   */
  private int[] pieTimes = null;


  /** The data table. */
  private ReportTable table = null;


  /** The table column names. */
  private String[] columnNames = new String[] {
                                     NbBundle.getMessage(ApplicationViewer.class, "MODULE"),
                                     NbBundle.getMessage(ApplicationViewer.class, "PROC_TIME_SEC"),
                                     NbBundle.getMessage(ApplicationViewer.class, "CALL_COUNT"),
                                     NbBundle.getMessage(ApplicationViewer.class, "ERROR_COUNT"),
                                     NbBundle.getMessage(ApplicationViewer.class, "AVE_RESPONSE_TIME_SEC")
                                 };


  /**
   * Must equal columnNames.length - 1: column 0 holds the module name and bar group j fills column
   * j + 1.
   */
  private final int numberOfBarGroups = 4;


  /**
   * Constructor.
   *
   * @param	applicationNode		the application node
   */
  public ApplicationViewer(MBeanNode applicationNode) {
    this.applicationNode = applicationNode;
    application = (MBeanWrapper) applicationNode.getBean();

    String type = application.getProperty("type");
    // For any other type the constructor stops here, so the viewer gets no name, series, plot or
    // GUI.
    if (!type.equals("application")) {
      return;
    }

    displayName = application.getProperty("name");
    setName(displayName);

    aveExecTime = new TimeSeries(NbBundle.getMessage(ApplicationViewer.class, "AVE_EXEC_TIME_SEC"), Color.BLUE);
    aveCallCount = new TimeSeries(NbBundle.getMessage(ApplicationViewer.class, "AVE_CALL_COUNT"), Color.GREEN);
    aveErrorCount = new TimeSeries(NbBundle.getMessage(ApplicationViewer.class, "AVE_ERROR_COUNT"), Color.RED);

    aveExecTimeHolder = new TimeValueDataHolder();
    aveCallCountHolder = new TimeValueDataHolder();
    aveErrorCountHolder = new TimeValueDataHolder();

    /* Add the data to the plot... */
    plot = new TimePlotter(aveExecTime, "", 10000L);
    plot.addTimeSeries(aveCallCount);
    plot.addTimeSeries(aveErrorCount);

    // setupGUI() has to run before redraw(), because gatherStats() writes into piePanel and table,
    // which only setupGUI() creates.
    setupGUI();
    redraw();
  }


  /**
   * The table rows, the pie chart, totals, pieCounts and pieTimes are rebuilt on every call. Only
   * the three data holders and series keep state from one call to the next.
   */
  private void gatherStats() {
    AS7StatsServer stats = new AS7StatsServer();

    BarGroup[] barGroups = new BarGroup[numberOfBarGroups];
    // This count sizes every array below. The enumeration must yield the same number of nodes,
    // since moduleCount indexes names, data, pieTimes and pieCounts.
    int numChildren = applicationNode.getChildren().getNodesCount();
    String[] names = new String[numChildren];
    for (int i = 0; i < numberOfBarGroups; i++) {
      /* Initialise the bars. */
      barGroups[i] = new BarGroup(numChildren);
    }

    Enumeration moduleNodes = applicationNode.getChildren().nodes();
    Object[][] data = new Object[numChildren][columnNames.length];

    // Four slots, one per bar group. A stats array longer than 4 would index past totals and
    // barGroups.
    totals = new int[4];
    pieCounts = new int[numChildren];
    pieTimes = new int[numChildren];

    int moduleCount = 0;
    while (moduleNodes.hasMoreElements()) {
      MBeanNode node = (MBeanNode) moduleNodes.nextElement();
      MBeanWrapper mbean = (MBeanWrapper) node.getBean();

      names[moduleCount] = mbean.getName();
      data[moduleCount][0] = names[moduleCount];

      String type = mbean.getProperty("type");

      // Only ejb-module and web-module children yield statistics; other children show zeros. The
      // array is read below as processing time at 0, call count at 1 and error count at 2.
      long[] values = new long[4];

      if (type.equals("ejb-module")) {
        values = stats.getEjbModuleStats(node);
      } else if (type.equals("web-module")) {
        values = stats.getWebModuleStats(node);
        // Web module stats start with the request count, so slots 0 and 1 are swapped.
        long count = values[0];
        values[0] = values[1];
        values[1] = count;
      }

      for (int i = 0; i < values.length; i++) {
        barGroups[i].add(new Bar(values[i], new String[] {NbBundle.getMessage(ApplicationViewer.class, "MIN"), NbBundle.getMessage(ApplicationViewer.class, "VALUE")}));
        // Totals are narrowed to int, so a long value or sum above Integer.MAX_VALUE wraps.
        totals[i] += (int) values[i];
      }

      pieTimes[moduleCount] = (int) values[0];
      pieCounts[moduleCount] = (int) values[1];
      moduleCount++;
    }

    // One timestamp, the application's last modification, is shared by the points of all three
    // series.
    long lastModified = application.getLastModified();

    /* Do the plot stuff... */
    aveExecTimeHolder.updateValues(lastModified, totals[0]);
    aveCallCountHolder.updateValues(lastModified, totals[1]);
    aveErrorCountHolder.updateValues(lastModified, totals[2]);

    aveExecTime.addPoint(lastModified, aveExecTimeHolder.getValuePerSecond());
    aveCallCount.addPoint(lastModified, aveCallCountHolder.getValuePerSecond());
    aveErrorCount.addPoint(lastModified, aveErrorCountHolder.getValuePerSecond());

    plot.repaint();

    /* do the pie chart stuff */
    pie = new PieChart(NbBundle.getMessage(ApplicationViewer.class, "EXECUTION_TIMES"), names, pieTimes);
    // Clear first so the previous pie and legend are not left alongside the new ones.
    piePanel.removeAll();
    piePanel.add(pie, BorderLayout.CENTER);
    piePanel.add(pie.getLegend(), BorderLayout.EAST);
    piePanel.revalidate();
    piePanel.repaint();

    /* Set constraints here, so we get a nice scale at each point. */
    for (int i = 0; i < numberOfBarGroups; i++) {
      // Must come after every bar has been added and before barAt() is read.
      barGroups[i].setConstraints();
    }

    /* Extract the bars from the bar groups. */
    for (int i = 0; i < numChildren; i++) {
      for (int j = 0; j < numberOfBarGroups; j++) {
        // Group 0 goes to column 1 (processing time), group 3 to column 4 (average response time).
        data[i][j + 1] = barGroups[j].barAt(i);
      }
    }

    table.updateTableData(data);
  }


  /**
   * Redraws the application's data.
   */
  public void redraw() {
    gatherStats();
  }


  private void setupGUI() {
    // The table starts with zero rows; gatherStats() supplies the real rows.
    Object[][] data = new Object[0][columnNames.length];

    table = new ReportTable(data, columnNames, null, false);
    MethodsTableRenderer renderer = new MethodsTableRenderer();
    // Table cells holding Bar objects are drawn by this renderer.
    table.setTableCellRenderer(Bar.class, renderer);

    plotPanel = new JPanel(new BorderLayout());
    plotPanel.add(plot, BorderLayout.CENTER);

    piePanel = new JPanel(new BorderLayout());

    /* Add the global table. */
    JScrollPane jsp = new JScrollPane(table, javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER, javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    JSplitPane headerPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, plotPanel, jsp);
    headerPane.setOneTouchExpandable(true);
    Dimension d = getPreferredSize();
    // The plot/table header gets a quarter of the viewer's preferred height, e.g. 100 of 400
    // pixels.
    headerPane.setPreferredSize(new Dimension(d.width, (int) (0.25 * d.height)));
    JSplitPane mainPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, headerPane, piePanel);
    mainPane.setOneTouchExpandable(true);
    /* Share the extra space evenly between the two halves */
    mainPane.setResizeWeight(0.5);
    mainPane.setBottomComponent(piePanel);

    add(mainPane);
  }
}
