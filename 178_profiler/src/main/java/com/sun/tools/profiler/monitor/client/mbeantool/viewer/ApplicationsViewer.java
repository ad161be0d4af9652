package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.awt.bar.Bar;
import com.sun.tools.profiler.awt.bar.BarGroup;
import com.sun.tools.profiler.awt.datatable.ReportTable;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.util.NbBundle;

/**
 * Provides a viewer for the applications.  Currently displays any data that
 * exists on the server at the time of the 'open()' method was called.
 */
public class ApplicationsViewer extends Viewer {

  /** The display name of this viewer */
  private String displayName = null;


  /** The panel. */
  private JPanel panel = null;


  /** The applications we're viewing. */
  private MBeanWrapper applications = null;


  /** The applications's node. */
  private MBeanNode applicationsNode = null;


  /** The data table. */
  private ReportTable table = null;


  /** The table column names. */
  private String[] columnNames = new String[] {
                                     NbBundle.getMessage(ApplicationsViewer.class, "APPLICATION"),
                                     NbBundle.getMessage(ApplicationsViewer.class, "PROC_TIME_SEC"),
                                     NbBundle.getMessage(ApplicationsViewer.class, "CALL_COUNT"),
                                     NbBundle.getMessage(ApplicationsViewer.class, "ERROR_COUNT"),
                                     NbBundle.getMessage(ApplicationsViewer.class, "AVE_RESPONSE_TIME_SEC")
                                 };


  /**
   * Must equal columnNames.length - 1: column 0 holds the application name and bar group j fills
   * column j + 1.
   */
  private final int numberOfBarGroups = 4;


  /**
   * Constructor.
   *
   * @param	applicationsNode		the applications node
   */
  public ApplicationsViewer(MBeanNode applicationsNode) {
    this.applicationsNode = applicationsNode;
    applications = (MBeanWrapper) applicationsNode.getBean();

    applications.getProperty("type");
    displayName = applications.getProperty("name");
    // The tab name is the applications node's name followed by the localised suffix.
    setName(displayName + NbBundle.getMessage(ApplicationsViewer.class, "APPLICATIONS"));

    // setupGUI() creates the table that gatherStats() fills, so it must run first.
    setupGUI();
    gatherStats();
  }


  /**
   * Rebuilds the whole table from the current children on every call. Nothing is carried over
   * between calls.
   */
  private void gatherStats() {
    AS7StatsServer stats = new AS7StatsServer();

    // Holds only the application-type children, found in a first pass so their count is known
    // before any array is sized.
    Vector applicationNodes = new Vector(10, 10);

    BarGroup[] barGroups = new BarGroup[numberOfBarGroups];

    int numChildren = 0;

    Enumeration appNodes = applicationsNode.getChildren().nodes();
    while (appNodes.hasMoreElements()) {
      MBeanNode node = (MBeanNode) appNodes.nextElement();
      MBeanWrapper mbean = (MBeanWrapper) node.getBean();

      if (!mbean.getProperty("type").equals("application")) {
        continue;
      }

      /* Keep only the application nodes. */
      applicationNodes.addElement(node);
    }

    // Non-application children are excluded from this count, so they get no table row.
    numChildren = applicationNodes.size();

    for (int i = 0; i < numberOfBarGroups; i++) {
      /* Initialise the bars. */
      barGroups[i] = new BarGroup(numChildren);
    }

    appNodes = applicationNodes.elements();

    Object[][] data = new Object[numChildren][columnNames.length];
    int appCount = 0;


    while (appNodes.hasMoreElements()) {
      MBeanNode node = (MBeanNode) appNodes.nextElement();
      MBeanWrapper mbean = (MBeanWrapper) node.getBean();
      if (!mbean.getProperty("type").equals("application")) {
        continue;
      }

      data[appCount][0] = mbean.getName();

      long[] values = null;

      /* Retrieve values for the application. */
      values = stats.getApplicationStats(node);

      // The stats array may hold at most four values, one per bar group.
      for (int i = 0; i < values.length; i++) {
        barGroups[i].add(new Bar(values[i], new String[] {NbBundle.getMessage(ApplicationsViewer.class, "MIN"), NbBundle.getMessage(ApplicationsViewer.class, "VALUE")}));
      }
      appCount++;
    }

    /* Set constraints here, so we get a nice scale at each point. */
    for (int i = 0; i < numberOfBarGroups; i++) {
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
   * Redraws the applications' data.
   */
  public void redraw() {
    gatherStats();
  }


  private void setupGUI() {
    Object[][] data = new Object[0][columnNames.length];

    /* Add the global table. */
    table = new ReportTable(data, columnNames, null, false);
    table.setBackground(Color.WHITE);
    MethodsTableRenderer renderer = new MethodsTableRenderer();
    table.setTableCellRenderer(Bar.class, renderer);

    JScrollPane jsp = new JScrollPane(table, javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER, javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    add(jsp, BorderLayout.CENTER);
  }


  /**
   * Each open re-reads the statistics, so the table shows the server data at the time of opening.
   */
  public void open() {
    gatherStats();
  }
}
