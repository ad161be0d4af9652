/*
 * Shows a pie chart of total time per application, with one slice for each node passed to the
 * constructor. Values come from AS7StatsServer.getApplicationStats and slice names from each
 * bean's "name" property. redraw rebuilds the chart from fresh readings on every call.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.awt.piechart.PieChart;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanWrapper;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.openide.util.NbBundle;

public class ApplicationOverviewPanel extends JPanel {
    
    private PieChart pie = null;
    private AS7StatsServer stats = null;
    private MBeanNode[] applicationNodes = null;
    private String[] labels = new String[] {NbBundle.getMessage(ApplicationOverviewPanel.class, "EXECUTION_TIMES"), NbBundle.getMessage(ApplicationOverviewPanel.class, "CALL_COUNT"), NbBundle.getMessage(ApplicationOverviewPanel.class, "ERROR_COUNT")};
    
    private String[] nodeNames = null;
    private int[] execTimes = null;
    private int[] callCounts = null;
    private int[] errors = null;
    
    private int numberOfApplications = 0;
    
    /**
     * With no application nodes the arrays stay null and nothing is drawn. Otherwise they are
     * sized once to the node count, and later redraws reuse the same nodes.
     */
    public ApplicationOverviewPanel(MBeanNode[] applicationNodes) {
        setLayout(new BorderLayout());
        stats = new AS7StatsServer();
        this.applicationNodes = applicationNodes;
        numberOfApplications = applicationNodes.length;
        if (numberOfApplications != 0) {
            nodeNames = new String[numberOfApplications];
            execTimes = new int[numberOfApplications];
            callCounts = new int[numberOfApplications];
            errors = new int[numberOfApplications];
            redraw();
        }
    }
    
    public void redraw() {
        // Clears the previous chart and legend first, so repeated calls do not stack components.
        removeAll();
        // 1. Get the stats
        gatherStats();
        // 2. Build the view and display
        pie = new PieChart(NbBundle.getMessage(ApplicationOverviewPanel.class, "TOTAL_EXEC_TIME"), nodeNames, execTimes);
        add(pie, BorderLayout.CENTER);
        add(pie.getLegend(), BorderLayout.EAST);
        revalidate();
        repaint();
    }
    
    private void gatherStats() {
        for (int i=0;i<numberOfApplications; i++) {            
            long[] t = stats.getApplicationStats(applicationNodes[i]);
            nodeNames[i] = ((MBeanWrapper)applicationNodes[i].getBean()).getProperty("name");
            // Slot 0 of getApplicationStats is the summed time. The cast to int keeps only the low
            // 32 bits, so a total above Integer.MAX_VALUE wraps.
            execTimes[i] = (int)t[0];
            callCounts[i] = (int)t[1];
            errors[i] = (int)t[2];
        }
    }
}
